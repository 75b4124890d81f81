/*
 * Header, item and footer cards of a feed block; their order fixes the view type numbers.
 */
package com.game.app.base.card;

/**
 * The main feed's card types; the ordinal is the view type.
 */
public enum CardType {
    BlockHeader, BlockItem, BlockFooter
}
