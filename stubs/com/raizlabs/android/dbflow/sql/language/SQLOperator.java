/*
 * STAND-IN for the DBFlow database library: one part of a query (a condition or an assignment),
 * written as SQL with its values as parameters.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    /**
     * DBFlow's own interface instead appends to a QueryBuilder.
     */
    void appendTo(StringBuilder sql, List<Object> args);
}
