/*
 * STAND-IN for the DBFlow database library: a column of a model's table.
 */
package com.raizlabs.android.dbflow.sql.language;

public class Property<T> {

    private final String column;

    /**
     * DBFlow's constructors also take the table class; this one takes only the column.
     */
    public Property(String column) {
        this.column = column;
    }

    /** column = value */
    public SQLOperator eq(T value) {
        return (sql, args) -> {
            sql.append(column).append(" = ?");
            args.add(value);
        };
    }

    /** column + value */
    public SQLOperator plus(T value) {
        return (sql, args) -> {
            sql.append(column).append(" + ?");
            args.add(value);
        };
    }

    /** column = (expression) */
    public SQLOperator eq(SQLOperator expression) {
        return (sql, args) -> {
            sql.append(column).append(" = ");
            expression.appendTo(sql, args);
        };
    }
}
