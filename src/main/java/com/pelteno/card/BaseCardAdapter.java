/*
 * Backs a ListView with a list of card data items and builds each row through a factory keyed by
 * card type. Each add or remove edits the list, requests a full refresh with notifyDataSetChanged,
 * then renumbers every item's stored position to its index. getView reuses the recycled view when
 * one is given, keeps the card view in a tag holder, and binds the item's data on every call. A
 * row's view type is its card type, and the type count comes from the factory.
 */
package com.pelteno.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseCardAdapter<D extends CardDataItem, P extends CardParams> extends BaseAdapter implements
        CardAdapterApi<D> {
    /**
     * 布局创建的上下文信息
     */
    protected Context context;

    /**
     * 卡片View的数据工厂
     */
    protected CardItemViewFactory<D, P> viewFactory;

    /**
     * Handed to every card view this adapter creates; it is not checked for null.
     */
    protected CardEventListener<D, P> clickEventListener;


    /**
     * 数据源列表
     */
    protected List<D> cardDataItemList;

    public CardEventListener<D, P> getClickEventListener() {
        return clickEventListener;
    }

    /**
     * The factory is required, and a null one throws IllegalArgumentException; the list starts
     * empty.
     */
    public BaseCardAdapter(Context context, CardEventListener<D, P> clickEventListener,
                           CardItemViewFactory<D, P> cardItemViewFactory) {
        this.context = context;
        this.viewFactory = cardItemViewFactory;
        if (cardItemViewFactory == null) {
            throw new IllegalArgumentException("ICardItemViewFactory must be not null");
        }
        this.clickEventListener = clickEventListener;
        cardDataItemList = new ArrayList<>(32);
    }

    @Override
    public void addCardItem(D cardDataItem) {
        addCardItem(cardDataItem, false);
    }

    @Override
    public void addCardItemInsert(D cardDataItem, int addIndex) {
        if (cardDataItem != null) {
            // addIndex must lie in 0..size, otherwise List.add throws IndexOutOfBoundsException.
            cardDataItemList.add(addIndex, cardDataItem);
            notifyDataSetChanged();
            // Items after the insertion point shift by one, so all positions are renumbered.
            updateItemPositions();
        }
    }

    @Override
    public void addCardItem(D cardDataItem, boolean isInsertHead) {
        if (cardDataItem != null) {
            if (isInsertHead) {
                cardDataItemList.add(0, cardDataItem);
            } else {
                cardDataItemList.add(cardDataItem);
            }
            notifyDataSetChanged();
            updateItemPositions();
        }
    }

    @Override
    public void addCardItem(List<D> cardDataItemList, boolean isInsertHead) {
        if (cardDataItemList == null || cardDataItemList.isEmpty()) {
            return;
        }

        if (isInsertHead) {
            // The batch keeps its order at the head: [a, b] plus [x, y] gives [x, y, a, b].
            this.cardDataItemList.addAll(0, cardDataItemList);
        } else {
            this.cardDataItemList.addAll(cardDataItemList);
        }
        notifyDataSetChanged();
        updateItemPositions();
    }

    @Override
    public void addCardItemStartIndex(List<D> cardDataItemList, int insetIndex) {
        if (cardDataItemList == null || cardDataItemList.isEmpty()) {
            return;
        }

        this.cardDataItemList.addAll(insetIndex, cardDataItemList);
        notifyDataSetChanged();
        updateItemPositions();
    }

    /**
     * 清理Item数据，不刷新列表
     */
    public void clearCardItemList() {
        // No notification is sent, so the attached list keeps its old rows until a later
        // notifyDataSetChanged.
        if (!cardDataItemList.isEmpty()) {
            cardDataItemList.clear();
        }
    }

    @Override
    public void addCardItem(List<D> cardDataItemList) {
        addCardItem(cardDataItemList, false);
    }

    /**
     * A ListView always refreshes whole, so withIndex changes nothing here.
     */
    @Override
    public void addCardItem(List<D> moreCardItems, boolean isInsertHead, boolean withIndex) {
        addCardItem(moreCardItems, isInsertHead);
    }

    @Override
    public void cleanCardItem() {
        if (!cardDataItemList.isEmpty()) {
            cardDataItemList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 从列表中获取指定的特殊卡片数据
     *
     * @param cardType
     * @return
     */
    @Override
    public D getSpecialCard(int cardType) {
        for (D dataItem : cardDataItemList) {
            if (dataItem.getCardType() == cardType) {
                return dataItem;
            }
        }
        return null;
    }

    /**
     * 获取数据源
     *
     * @return
     */
    @Override
    public List<D> getCardDataItemList() {
        // The live list is returned; edits made through it skip both notification and position
        // renumbering.
        return cardDataItemList;
    }

    /**
     * 移除列表中指定的特殊卡片
     *
     * @param cardType
     */
    @Override
    public void removeSpecialCard(int cardType) {
        D dataItem = getSpecialCard(cardType);
        if (dataItem != null) {
            cardDataItemList.remove(dataItem);
            notifyDataSetChanged();
            updateItemPositions();
        }
    }

    /**
     * 移除卡片
     *
     * @param cardDataItem
     */
    @Override
    public void removeCardItem(D cardDataItem) {
        if (cardDataItem != null) {
            // remove uses equals and drops the first match; the refresh runs even if nothing was
            // removed.
            cardDataItemList.remove(cardDataItem);
            notifyDataSetChanged();
            updateItemPositions();
        }
    }

    @Override
    public int getCount() {
        return cardDataItemList == null ? 0 : cardDataItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return cardDataItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items are inserted or removed before
        // it.
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // With false, ListView asks isEnabled for each position, which here keeps BaseAdapter's
        // default.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        D cardDataItem = cardDataItemList.get(position);
        cardDataItem.setPosition(position);

        if (convertView == null) {
            // A new card view is built for this item's type; the factory's view must be the
            // CardItemView itself for the cast below to hold.
            CardItemView<D, P> cardItemView = viewFactory.createCardItemView(context, cardDataItem.getCardType());
            cardItemView.setCardEventListener(clickEventListener);
            convertView = cardItemView.getView();
        }

        ItemViewHolder<D, P> holder;
        if (convertView.getTag() instanceof ItemViewHolder) {
            holder = (ItemViewHolder<D, P>) convertView.getTag();
        } else {
            holder = new ItemViewHolder<>();
            holder.cardView = (CardItemView<D, P>) convertView;
            convertView.setTag(holder);
        }



        holder.cardView.bindData(cardDataItem);

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // ListView expects view types in 0..getViewTypeCount()-1, so card types must fall in the
        // range the factory reports.
        return cardDataItemList.get(position).getCardType();
    }

    @Override
    public int getViewTypeCount() {
        return viewFactory.getViewTypeCount();
    }

    private static class ItemViewHolder<Di extends CardDataItem, Pi extends CardParams> {

        CardItemView<Di, Pi> cardView;
    }

    /**
     * Sets each item's position to its current index so positions stay in step after inserts and
     * removals.
     */
    private void updateItemPositions() {
        for (int curPosition = 0; curPosition < cardDataItemList.size(); curPosition++) {
            cardDataItemList.get(curPosition).setPosition(curPosition);
        }
    }
}
