/*
 * Carries one card event from a view to its listener. It holds the CardEvent itself plus an int
 * value, extra and code and an untyped object, each left at 0 or null unless a setter fills it.
 */
package com.game.app.base.card;

import android.support.annotation.NonNull;

import com.pelteno.card.CardParams;

import maincard.MainCardView;

public class CardEventParams extends CardParams<MainCardView> {

    private Object object;
    private CardEvent event;
    private int value;
    private int extra;
    private int code;

    public static final String COMMAND_COMMENT_DETAIL = "cmd_commentDetail";

    public CardEventParams(@NonNull CardEvent event) {
        // The base class receives the enum ordinal, so reordering CardEvent constants changes the
        // number each event is known by.
        super(event.ordinal());
        this.event = event;
    }


    public CardEvent getEvent() {
        return event;
    }


    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public int getExtra() {
        return extra;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
