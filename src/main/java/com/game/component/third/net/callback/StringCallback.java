/*
 * Returns the response body unchanged, so onSuccess receives the raw text.
 */
package com.game.component.third.net.callback;

/**
 * Takes the answer as text.
 */
public abstract class StringCallback extends NetCallback<String> {

    @Override
    public String convert(String body) {
        return body;
    }
}
