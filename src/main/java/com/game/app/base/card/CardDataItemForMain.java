/*
 * Main-feed card that gives CardDataItem its CardType's ordinal as the view type and keeps the
 * BlockType it sits in.
 */
package com.game.app.base.card;

import com.pelteno.card.CardDataItem;

/**
 * A card of the main feed: its card type and the feed block it belongs to.
 */
public class CardDataItemForMain extends CardDataItem {

    private final BlockType blockType;

    public CardDataItemForMain(CardType cardType, BlockType blockType) {
        super(cardType.ordinal());
        this.blockType = blockType;
    }

    public BlockType getBlockType() {
        return blockType;
    }
}
