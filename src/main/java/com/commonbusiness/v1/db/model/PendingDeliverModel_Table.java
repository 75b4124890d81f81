/*
 * Column constants for DBFlow queries on this table. Each Property name matches a
 * PendingDeliverModel field, and only id and retryCount are exposed.
 */
package com.commonbusiness.v1.db.model;

import com.raizlabs.android.dbflow.sql.language.Property;

/**
 * The columns of {@link PendingDeliverModel}'s table.
 */
public final class PendingDeliverModel_Table {

    public static final Property<Integer> id = new Property<>("id");
    public static final Property<Integer> retryCount = new Property<>("retryCount");

    private PendingDeliverModel_Table() {
    }
}
