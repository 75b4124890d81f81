/*
 * STAND-IN for the DBFlow database library: the start of a delete or an update.
 * SQLite.delete().from(Model.class).where(...).execute() deletes;
 * SQLite.update(Model.class).set(...).where(...).execute() updates.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.FlowStore;

import java.util.ArrayList;
import java.util.List;

public final class SQLite {

    private SQLite() {
    }

    /** A delete; its table comes next. */
    public static Query delete() {
        // DBFlow returns a Delete here, whose from() gives a From; this stub uses one Query for
        // every step.
        return new Query(null, true);
    }

    /** An update of the model's table. */
    public static Query update(Class<?> model) {
        return new Query(model, false);
    }

    public static final class Query {
        private Class<?> model;
        private final boolean delete;
        private final List<SQLOperator> sets = new ArrayList<>();
        private final List<SQLOperator> conditions = new ArrayList<>();

        Query(Class<?> model, boolean delete) {
            this.model = model;
            this.delete = delete;
        }

        /** The table to delete from. */
        public Query from(Class<?> table) {
            this.model = table;
            return this;
        }

        /** An assignment of the update. */
        public Query set(SQLOperator set) {
            sets.add(set);
            return this;
        }

        /** The conditions, all of which must hold. */
        public Query where(SQLOperator[] where) {
            for (SQLOperator condition : where) {
                conditions.add(condition);
            }
            return this;
        }

        /** Runs it. */
        public void execute() {
            StringBuilder sql = new StringBuilder(delete ? "DELETE FROM " : "UPDATE ").append(FlowStore.table(model));
            List<Object> args = new ArrayList<>();
            if (!delete) {
                sql.append(" SET ");
                for (int i = 0; i < sets.size(); i++) {
                    if (i > 0) {
                        sql.append(", ");
                    }
                    sets.get(i).appendTo(sql, args);
                }
            }
            for (int i = 0; i < conditions.size(); i++) {
                sql.append(i == 0 ? " WHERE " : " AND ");
                conditions.get(i).appendTo(sql, args);
            }
            FlowStore.open(model).execSQL(sql.toString(), args.toArray());
        }
    }
}
