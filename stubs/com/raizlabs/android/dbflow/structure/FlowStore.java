/*
 * STAND-IN for the DBFlow database library (not on any registry this build can reach): a small
 * store on Android's SQLite for the app's models. A model's table is named after its class and has
 * one column per field; a field named "id" is the row id.
 */
package com.raizlabs.android.dbflow.structure;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FlowStore {

    private static SQLiteDatabase database;
    private static final Set<Class<?>> created = new HashSet<>();

    private FlowStore() {
    }

    private static Context context() throws Exception {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }

    /** The database, with the model's table made when it is first used. */
    public static synchronized SQLiteDatabase open(Class<?> model) {
        try {
            if (database == null || !database.isOpen()) {
                database = context().openOrCreateDatabase("dbflow_store.db", Context.MODE_PRIVATE, null);
                created.clear();
            }
        } catch (Exception e) {
            throw new IllegalStateException("no application to open the database with", e);
        }
        if (created.add(model)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(model))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(model)) {
                if (!field.getName().equals("id")) {
                    sql.append(", ").append(field.getName());
                }
            }
            database.execSQL(sql.append(")").toString());
        }
        return database;
    }

    public static String table(Class<?> model) {
        return model.getSimpleName();
    }

    public static List<Field> columns(Class<?> model) {
        List<Field> fields = new ArrayList<>();
        for (Field field : model.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
