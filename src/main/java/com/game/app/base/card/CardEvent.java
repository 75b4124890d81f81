/*
 * The three actions a main-feed card reports to its listener: click, long click and close.
 */
package com.game.app.base.card;

/**
 * What a main-feed card tells its listener.
 */
public enum CardEvent {
    Click, LongClick, Close
}
