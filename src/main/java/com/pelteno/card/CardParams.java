/*
 * Holds a fixed event id that a card view passes to its listener.
 */
package com.pelteno.card;

/**
 * What a card view tells its listener: an event id, for cards of view type T.
 */
public class CardParams<T> {

    private final int id;

    public CardParams(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
