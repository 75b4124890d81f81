/*
 * Base view for main-list cards: it narrows the generic card binding to CardDataItemForMain and
 * turns user actions into CardEventParams. Subclasses override bindMainItem to draw their data.
 * Each postEvent variant builds a fresh CardEventParams for the given CardEvent, fills only the
 * fields it takes, and passes it to bindMainItemEvent.
 */
package com.game.app.base.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pelteno.card.AbsCardItemView;
import com.pelteno.card.CardDataItem;
import com.pelteno.card.CardItemViewApi;

import maincard.MainCardView;

public abstract class AbsCardItemViewForMain extends AbsCardItemView
        implements CardItemViewApi, MainCardView {

    /**
     * Both shorter constructors chain into the three-argument one, passing null attributes and a
     * zero default style.
     */
    public AbsCardItemViewForMain(Context context) {
        this(context, null);
    }

    public AbsCardItemViewForMain(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsCardItemViewForMain(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void bindData(CardDataItem cardDataItem) {
        // The cast throws ClassCastException if this view is handed any item that is not a
        // CardDataItemForMain.
        bindMainItem((CardDataItemForMain) cardDataItem);
    }

    /**
     * Empty by default, so a subclass that does not override it binds nothing.
     */
    protected void bindMainItem(CardDataItemForMain itemDataForMain) {
    }

    public final void postEvent(CardEvent event) {
        CardEventParams eventParams = new CardEventParams(event);
        bindMainItemEvent(eventParams);
    }

    public final void postEventWithValue(CardEvent event, int value) {
        CardEventParams eventParams = new CardEventParams(event);
        eventParams.setValue(value);
        bindMainItemEvent(eventParams);
    }

    public final void postEventWithValues(CardEvent event, int value, int extra) {
        CardEventParams eventParams = new CardEventParams(event);
        eventParams.setValue(value);
        eventParams.setExtra(extra);
        bindMainItemEvent(eventParams);
    }

    public final void postEventWithView(CardEvent event, View view, int value, int extra) {
        CardEventParams eventParams = new CardEventParams(event);
        eventParams.setValue(value);
        eventParams.setExtra(extra);
        // The view rides in the untyped object slot and comes back from getObject as a plain
        // Object.
        eventParams.setObject(view);
        bindMainItemEvent(eventParams);
    }

    public final void postEventWithFlag(CardEvent event, boolean flag) {
        CardEventParams eventParams = new CardEventParams(event);
        // The flag travels as value, with true becoming 1 and false becoming 0; extra and code
        // stay at their default 0.
        eventParams.setValue(flag ? 1 : 0);
        bindMainItemEvent(eventParams);
    }

    public final void postEventWithCode(CardEvent event, int code) {
        CardEventParams eventParams = new CardEventParams(event);
        eventParams.setCode(code);
        bindMainItemEvent(eventParams);
    }

    @Override
    public void attachView(View view) {
    }

    @Override
    public void release() {
    }
}
