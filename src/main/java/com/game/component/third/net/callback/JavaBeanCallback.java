/*
 * Parses a response body with Gson into the type argument that the subclass gives where it extends
 * JavaBeanCallback.
 */
package com.game.component.third.net.callback;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the answer's JSON into the type this callback is declared with, generics included
 * ({@code new JavaBeanCallback<ApiResponse<UpdateInfo>>() {...}}).
 */
public abstract class JavaBeanCallback<T> extends NetCallback<T> {

    private static final Gson GSON = new Gson();

    @Override
    public T convert(String body) {
        return GSON.fromJson(body, beanType());
    }

    private Type beanType() {
        Class<?> type = getClass();
        // Walks up from the concrete subclass to the class that directly extends JavaBeanCallback,
        // because that class's generic superclass holds the type argument. If that class extended
        // JavaBeanCallback raw, Object is used, and Gson then yields maps and lists.
        while (type.getSuperclass() != JavaBeanCallback.class) {
            type = type.getSuperclass();
        }
        Type declared = type.getGenericSuperclass();
        if (declared instanceof ParameterizedType) {
            return ((ParameterizedType) declared).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
