/*
 * STAND-IN for the DBFlow database library: a model that saves itself into its table.
 */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import java.lang.reflect.Field;

public abstract class BaseModel {

    /** Inserts the model as a new row. */
    public void save() {
        // Always inserts here; DBFlow's save() updates an existing row and returns a boolean.
        ContentValues values = new ContentValues();
        try {
            for (Field field : FlowStore.columns(getClass())) {
                Object value = field.get(this);
                if (field.getName().equals("id") || value == null) {
                    continue;
                }
                values.put(field.getName(), String.valueOf(value));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        FlowStore.open(getClass()).insertOrThrow(FlowStore.table(getClass()), null, values);
    }
}
