/*
 * Adapter on RecyclerCardAdapter that implements the same extra-card and lookup contract over its
 * own list. Unlike the BaseCardAdapter version, it keeps the local-video footer and inserts the
 * extras in front of it. It also scans the list itself to find or remove a card by type. Every
 * list change is followed by a notify call and updateItemPositions.
 */
package com.game.app.base.card;

import android.content.Context;

import com.pelteno.card.CardEventListener;
import com.pelteno.card.CardItemViewFactory;
import com.pelteno.card.RecyclerCardAdapter;

import java.util.ArrayList;
import java.util.List;

import maincard.MainCardViewFactory;

public class MainCardAdapter extends RecyclerCardAdapter<CardDataItemForMain, CardEventParams> implements
        MainCardAdapterApi {

    private static final String TAG = "CardAdapter";

    private boolean extraAdded;

    private List<CardDataItemForMain> extraItems = new ArrayList<>(16);

    public MainCardAdapter(Context context, CardEventListener<CardDataItemForMain, CardEventParams> eventListener) {
        this(context, eventListener, MainCardViewFactory.getInstance());
    }

    public MainCardAdapter(Context context, CardEventListener<CardDataItemForMain, CardEventParams> eventListener,
                           CardItemViewFactory<CardDataItemForMain, CardEventParams> cardItemViewFactory) {
        super(context, eventListener, cardItemViewFactory);
    }

    @Override
    public void insertExtraItems() {
        int insertIndex = -1;
        for (CardDataItemForMain item : cardDataItemList) {
            insertIndex++;
            if (item.getBlockType() == BlockType.LocalVideo
                    && item.getCardType() == CardType.BlockFooter.ordinal()) {
                break;
            }
        }
        // The scan leaves insertIndex at the footer's position, or at size - 1 if no footer
        // matched; an empty list leaves -1, which is clamped here to 0. Example: [A, footer, B]
        // with extras [X, Y] becomes [A, X, Y, footer, B], while [A, B, C] with no footer becomes
        // [A, B, X, Y, C].
        insertIndex = Math.max(insertIndex, 0);
        cardDataItemList.addAll(insertIndex, extraItems);
        notifyItemRangeInserted(insertIndex,extraItems.size());
        updateItemPositions();
    }

    @Override
    public void removeExtraItems() {
        cardDataItemList.removeAll(extraItems);
        notifyDataSetChanged();
        updateItemPositions();
    }

    @Override
    public void cleanCardItem() {
        extraItems.clear();
        super.cleanCardItem();
    }

    @Override
    public void setExtraItems(List<CardDataItemForMain> list) {
        extraItems.clear();
        if (list != null && !list.isEmpty()) {
            extraItems.addAll(list);
        }
    }

    @Override
    public boolean hasBlockType(BlockType type) {
        if (type == null || cardDataItemList.isEmpty()) {
            return false;
        }
        for (CardDataItemForMain item : cardDataItemList) {
            if (item.getBlockType() == type) {
                return true;
            }
        }
        return false;
    }

    @Override
    public CardDataItemForMain findCardByType(CardType cardType) {
        // Linear scan that compares the stored int card type with the enum ordinal; the first
        // match wins, and the result is null if none matches.
        for (CardDataItemForMain item : cardDataItemList) {
            if (item.getCardType() == cardType.ordinal()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void removeCardByType(CardType cardType) {
        // Removes only the first card whose type matches; later cards of the same type stay in the
        // list.
        CardDataItemForMain dataItem = findCardByType(cardType);
        if (dataItem != null) {
            cardDataItemList.remove(dataItem);
            notifyDataSetChanged();
            updateItemPositions();
        }
    }

    @Override
    public CardDataItemForMain findCardByKey(String key) {
        return null;
    }

    @Override
    public CardDataItemForMain findCardByName(String name) {
        return null;
    }
}
