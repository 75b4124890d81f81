/*
 * Contract shared by both main card adapters: managing a batch of extra cards, and finding or
 * removing cards by block type, card type, key or name.
 */
package com.game.app.base.card;

import com.pelteno.card.CardAdapterApi;

import java.util.List;

public interface MainCardAdapterApi extends CardAdapterApi<CardDataItemForMain> {

    void insertExtraItems();

    void removeExtraItems();

    void setExtraItems(List<CardDataItemForMain> list);

    boolean hasBlockType(BlockType type);

    CardDataItemForMain findCardByType(CardType cardType);

    void removeCardByType(CardType cardType);

    CardDataItemForMain findCardByKey(String key);

    CardDataItemForMain findCardByName(String name);

    @Override
    List<CardDataItemForMain> getCardDataItemList();
}
