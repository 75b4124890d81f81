/*
 * Card list adapter for the main screen, built on BaseCardAdapter, that can splice a held batch of
 * extra cards into its list. Callers store the batch with setExtraItems. insertExtraItems then
 * swaps the batch in for the footer card of the local-video block, and removeExtraItems takes
 * those same cards out again. cleanCardItem drops both the batch and the list. Lookup by block
 * type scans the list, lookup by card type defers to the base class, and lookup by key or name
 * returns null.
 */
package com.game.app.base.card;

import android.content.Context;

import com.pelteno.card.BaseCardAdapter;
import com.pelteno.card.CardDataItem;
import com.pelteno.card.CardEventListener;
import com.pelteno.card.CardItemViewFactory;

import java.util.ArrayList;
import java.util.List;

import maincard.MainCardViewFactory;

public class ExtraCardAdapterForMain extends BaseCardAdapter<CardDataItemForMain, CardEventParams> implements
        MainCardAdapterApi {

    /**
     * Owned copy of the batch: setExtraItems refills it, and removal matches list entries against
     * it by equals.
     */
    private List<CardDataItemForMain> extraItems = new ArrayList<>(16);

    public ExtraCardAdapterForMain(Context context, CardEventListener<CardDataItemForMain, CardEventParams> eventListener) {
        this(context, eventListener, MainCardViewFactory.getInstance());
    }

    public ExtraCardAdapterForMain(Context context, CardEventListener eventListener,
                                   CardItemViewFactory cardItemViewFactory) {
        super(context, eventListener, cardItemViewFactory);
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void insertExtraItems() {
        if (extraItems == null || extraItems.isEmpty()) {
            return;
        }

        // Starts at -1 so that the increment at the top of each pass makes insertIndex equal the
        // position of the current item.
        int insertIndex = -1;
        boolean isFindIndex = false;
        for (CardDataItemForMain item : (List<CardDataItemForMain>) cardDataItemList) {
            insertIndex++;
            if (item.getBlockType() == BlockType.LocalVideo
                    && item.getCardType() == CardType.BlockFooter.ordinal()) {
                isFindIndex = true;
                break;
            }
        }
        // Example: list [A, B, footer, C] with extras [X, Y] finds index 2 and ends as [A, B, X,
        // Y, C]. With no local-video footer in the list nothing changes.
        if (isFindIndex) {
            try {
                // 用额外的卡片替换本地视频区块的尾部卡片
                cardDataItemList.remove(insertIndex);
                cardDataItemList.addAll(insertIndex, extraItems);
                notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException ignore) {

            }
        }
    }

    @Override
    public void removeExtraItems() {
        cardDataItemList.removeAll(extraItems);
        notifyDataSetChanged();
    }

    public void insertMainItem(CardDataItemForMain cardDataItem, int position) {
        // Calls the base insert directly, because going through this class's addCardItemInsert
        // would loop back here.
        super.addCardItemInsert(cardDataItem, position);
    }

    @Override
    public void addCardItemInsert(CardDataItemForMain cardDataItem, int position) {
        insertMainItem((CardDataItemForMain) cardDataItem, position);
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
        for (CardDataItemForMain item : (List<CardDataItemForMain>) cardDataItemList) {
            if (item.getBlockType() == type) {
                return true;
            }
        }
        return false;
    }

    @Override
    public CardDataItemForMain findCardByType(CardType cardType) {
        return (CardDataItemForMain) super.getSpecialCard(cardType.ordinal());
    }

    @Override
    public void removeCardByType(CardType cardType) {
        super.removeSpecialCard(cardType.ordinal());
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
