package com.game.app.model;

/**
 * A delivery answer of an ad server.
 */
public class AdDeliverInfo {

}
