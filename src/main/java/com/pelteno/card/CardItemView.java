/*
 * Base FrameLayout for a card. Subclasses fill it from their item in bindData and post events to
 * the listener set through setCardEventListener.
 */
package com.pelteno.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The view of one card: it is bound to its item and posts its events to the listener.
 */
public abstract class CardItemView<D extends CardDataItem, P extends CardParams> extends FrameLayout {

    /**
     * Null until setCardEventListener is called; AbsCardItemView checks for null before using it.
     */
    protected CardEventListener<D, P> cardEventListener;

    public CardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCardEventListener(CardEventListener<D, P> listener) {
        this.cardEventListener = listener;
    }

    public View getView() {
        return this;
    }

    protected abstract void bindData(D item);
}
