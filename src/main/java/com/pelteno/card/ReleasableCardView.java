/*
 * A card view that frees what it holds when release is called.
 */
package com.pelteno.card;

/**
 * A card view that holds resources to give back when it is recycled.
 */
public interface ReleasableCardView {

    void release();
}
