/*
 * Base of concrete card views, adding one helper that sends a card event to the listener set on
 * CardItemView.
 */
package com.pelteno.card;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The base of concrete card views: it delivers their events to the listener.
 */
public abstract class AbsCardItemView<D extends CardDataItem, P extends CardParams> extends CardItemView<D, P> {

    public AbsCardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Hands an event about this card to the listener. */
    protected void bindMainItemEvent(P params) {
        // When no listener is set, the event is dropped without notice.
        if (cardEventListener != null) {
            cardEventListener.onCardEvent(this, params);
        }
    }
}
