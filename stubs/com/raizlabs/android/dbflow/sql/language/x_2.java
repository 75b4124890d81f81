/*
 * STAND-IN for the DBFlow database library: the start of a delete or an update.
 * x_2.a().a(Model.class).a(where...).q() deletes; x_2.a(Model.class).a(set).a(where...).q() updates.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.FlowStore;

import java.util.ArrayList;
import java.util.List;

public final class x_2 {

    private x_2() {
    }

    /** A delete; its table comes next. */
    public static Query a() {
        return new Query(null, true);
    }

    /** An update of the model's table. */
    public static Query a(Class<?> model) {
        return new Query(model, false);
    }

    public static final class Query {
        private Class<?> model;
        private final boolean delete;
        private final List<w_2> sets = new ArrayList<>();
        private final List<w_2> conditions = new ArrayList<>();

        Query(Class<?> model, boolean delete) {
            this.model = model;
            this.delete = delete;
        }

        /** The table to delete from. */
        public Query a(Class<?> table) {
            this.model = table;
            return this;
        }

        /** An assignment of the update. */
        public Query a(w_2 set) {
            sets.add(set);
            return this;
        }

        /** The conditions, all of which must hold. */
        public Query a(w_2[] where) {
            for (w_2 condition : where) {
                conditions.add(condition);
            }
            return this;
        }

        /** Runs it. */
        public void q() {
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
