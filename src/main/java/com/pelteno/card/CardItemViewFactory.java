/*
 * Makes a card view for each card type; getViewTypeCount says how many types exist.
 */
package com.pelteno.card;

import android.content.Context;

/**
 * Makes the view for a card type.
 */
public interface CardItemViewFactory<D extends CardDataItem, P extends CardParams> {

    CardItemView<D, P> createCardItemView(Context context, int cardType);

    /** How many card types there are (types run from 0 to this count - 1). */
    int getViewTypeCount();
}
