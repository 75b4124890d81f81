/*
 * Event naming the page to open (privacy, service or about), fixed at construction.
 */
package com.game.app.event;

/**
 * Asks the game screen to open one of the app's agreement pages.
 */
public class OpenWebViewEvent {

    public enum EventType {
        PRIVACY, SERVICE, ABOUT
    }

    public final EventType type;

    public OpenWebViewEvent(EventType type) {
        this.type = type;
    }
}
