/*
 * Callback for card events, given the view that posted each event and its params.
 */
package com.pelteno.card;

/**
 * Hears the events the card views post, with the view that posted each.
 */
public interface CardEventListener<D extends CardDataItem, P extends CardParams> {

    void onCardEvent(CardItemView<D, P> view, P params);
}
