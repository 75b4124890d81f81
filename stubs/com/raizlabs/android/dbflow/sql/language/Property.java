/*
 * STAND-IN for the DBFlow database library: a column of a model's table.
 */
package com.raizlabs.android.dbflow.sql.language;

public class Property<T> {

    private final String column;

    public Property(String column) {
        this.column = column;
    }

    /** column = value */
    public w_2 b(T value) {
        return (sql, args) -> {
            sql.append(column).append(" = ?");
            args.add(value);
        };
    }

    /** column + value */
    public w_2 k(T value) {
        return (sql, args) -> {
            sql.append(column).append(" + ?");
            args.add(value);
        };
    }

    /** column = (expression) */
    public w_2 b(w_2 expression) {
        return (sql, args) -> {
            sql.append(column).append(" = ");
            expression.appendTo(sql, args);
        };
    }
}
