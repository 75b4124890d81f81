/*
 * Backs a RecyclerView with a list of card data items, creating each item view through a factory
 * keyed by card type. Adds and removes choose between fine-grained notifyItem calls and a full
 * notifyDataSetChanged, then renumber every item's stored position to its index. The removal
 * methods read that stored position to know which index to announce, so they depend on the
 * renumbering done after every change. Binding sets the item's position and passes its data to the
 * card view. Recycling calls release on card views that implement ReleasableCardView.
 */
package com.pelteno.card;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerCardAdapter<D extends CardDataItem, P extends CardParams> extends
        RecyclerView.Adapter implements CardAdapterApi<D> {

    /**
     * 布局创建的上下文信息
     */
    protected Context context;

    /**
     * 卡片View的数据工厂
     */
    protected CardItemViewFactory<D, P> viewFactory;

    /**
     * Item事件监听器
     */
    protected CardEventListener<D, P> clickEventListener;

    /**
     * 数据源列表
     */
    protected List<D> cardDataItemList;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateCardViewHolder, so the cast holds.
        onBindCardViewHolder((RecyclerCardViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateCardViewHolder(parent, viewType);
    }

    /**
     * 回收视图时调用
     * @param holder
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        recycleCardViewHolder((RecyclerCardViewHolder) holder);
    }

    /**
     * A null factory throws IllegalArgumentException; the list starts empty with room for 32
     * items.
     */
    public RecyclerCardAdapter(Context context, CardEventListener<D, P> clickEventListener,
                               CardItemViewFactory<D, P> viewFactory) {
        this.context = context;
        this.viewFactory = viewFactory;
        if (viewFactory == null) {
            throw new IllegalArgumentException("ICardItemViewFactory must be not null");
        }
        this.clickEventListener = clickEventListener;
        cardDataItemList = new ArrayList<>(32);
    }

    /**
     * 添加卡片
     *
     * @param cardDataItem
     */
    @Override
    public void addCardItem(D cardDataItem) {
        addCardItem(cardDataItem, false);
    }

    /**
     * 替换列表数据源
     *
     * @param newItems
     */
    public void replaceCardItems(List<D> newItems) {
        // The given items are copied into the adapter's own list, and a full refresh follows
        // because every row may differ.
        cardDataItemList.clear();

        if (newItems != null && !newItems.isEmpty()) {
            cardDataItemList.addAll(newItems);
        }

        notifyDataSetChanged();
        updateItemPositions();
    }

    /**
     * 添加一个卡片
     *
     * @param cardDataItem
     * @param first
     */
    @Override
    public void addCardItem(D cardDataItem, boolean first) {
        if (cardDataItem != null) {
            if (first) {
                cardDataItemList.add(0, cardDataItem);
            } else {
                cardDataItemList.add(cardDataItem);
            }

            // A head insert shifts every row, so the whole list is refreshed. A tail insert
            // announces only the new last index; for example, size 3 becomes 4 and index 3 is
            // inserted.
            if (first) {
                notifyDataSetChanged();
            } else {
                notifyItemInserted(cardDataItemList.size() - 1);
            }
            updateItemPositions();
        }
    }

    @Override
    public void addCardItemInsert(D cardDataItem, int addIndex) {
        if (cardDataItem != null) {
            cardDataItemList.add(addIndex, cardDataItem);

            // Inserting at 0, or into a list that was empty, refreshes everything; otherwise only
            // addIndex is announced.
            if (addIndex == 0) {
                notifyDataSetChanged();
            } else {
                if (cardDataItemList.size() == 1) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRangeInserted(addIndex, 1);
                }
            }
            updateItemPositions();
        }
    }


    @Override
    public void addCardItem(List<D> moreCardItems, boolean first, boolean ifAll) {
        if (moreCardItems == null || moreCardItems.isEmpty()) {
            return;
        }

        if (first) {
            cardDataItemList.addAll(0, moreCardItems);
        } else {
            cardDataItemList.addAll(moreCardItems);
        }

        //通过判断是否全部加入新的列表数据来决策刷新
        if (first) {//若为头部添加，则去判断是否需要全部刷新还是增量刷新
            // At the head, ifAll true announces moreCardItems.size() rows from index 0, and false
            // falls back to a full refresh.
            if (ifAll) {
                //如若当前全部刷新，则调用增量
                notifyItemRangeInserted(0, moreCardItems.size());
            } else {
                //如若当前为增量刷新，则调用全部
                notifyDataSetChanged();
            }
        } else {//若为尾部添加，则直接进行增量刷新,若首个数据为添加进去的数据，则进行全部刷新
            // Sizes match only when the list was empty before; otherwise the range starts at the
            // old size. For example, 5 items plus 3 announces 3 rows from index 5.
            if (cardDataItemList.size() == moreCardItems.size()) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(cardDataItemList.size() - moreCardItems.size(), moreCardItems.size());
            }
        }
        updateItemPositions();
    }

    @Override
    public void addCardItem(List<D> cardDataItemList, boolean first) {
        if (cardDataItemList == null || cardDataItemList.isEmpty()) {
            return;
        }

        if (first) {
            this.cardDataItemList.addAll(0, cardDataItemList);
        } else {
            this.cardDataItemList.addAll(cardDataItemList);
        }
        //通过判断是否全部加入新的列表数据来决策刷新
        if (first) {
            //头部添加，则调用全部刷新
            notifyDataSetChanged();
        } else {//若为尾部添加，则直接进行增量刷新,若首个数据为添加进去的数据，则进行全部刷新
            // Here a head insert always refreshes fully; the tail case matches the three-argument
            // overload.
            if (this.cardDataItemList.size() == cardDataItemList.size()) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(this.cardDataItemList.size() - cardDataItemList.size(), cardDataItemList.size());
            }
        }
        updateItemPositions();
    }

    @Override
    public void addCardItem(List<D> cardDataItemList) {
        addCardItem(cardDataItemList, false);
    }

    @Override
    public void addCardItemStartIndex(List<D> cardDataItemList, int insetIndex) {
        if (cardDataItemList == null || cardDataItemList.isEmpty()) {
            return;
        }

        // insetIndex must lie in 0..size; the batch is announced as one inserted range at that
        // index.
        this.cardDataItemList.addAll(insetIndex, cardDataItemList);
        notifyItemRangeInserted(insetIndex, cardDataItemList.size());
        updateItemPositions();
    }

    /**
     * 清理Item数据并刷新列表
     */
    @Override
    public void cleanCardItem() {
        // Nothing is notified when the list is already empty.
        if (!cardDataItemList.isEmpty()) {
            cardDataItemList.clear();
            notifyDataSetChanged();
        }
    }

    public int getCardCount() {
        return cardDataItemList == null ? 0 : cardDataItemList.size();
    }

    public CardEventListener<D, P> getClickEventListener() {
        return clickEventListener;
    }

    /**
     * Clears without notifying, unlike cleanCardItem.
     */
    public void clearCardItemList() {
        if (!cardDataItemList.isEmpty()) {
            cardDataItemList.clear();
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
        // The live list is returned; edits made through it skip notification and renumbering.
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
            // The stored position is used as the index, which matches only while the positions set
            // by updateItemPositions are current.
            int index = dataItem.getPosition();//卡片记录的位置
            cardDataItemList.remove(index);//按位移除
            notifyItemRemoved(index);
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
            // The index is read before removal by equals. The notified index is only correct while
            // the stored position is current; an item not in the list announces nothing.
            int index = cardDataItem.getPosition();//卡片记录的位置
            if (cardDataItemList.remove(cardDataItem)) {//按对象移除
                notifyItemRemoved(index);
                updateItemPositions();
            }
        }
    }

    /**
     * Protected so subclasses can renumber after their own edits; each item's position becomes its
     * index.
     */
    protected void updateItemPositions() {
        for (int curPosition = 0; curPosition < cardDataItemList.size(); curPosition++) {
            D dataItem = cardDataItemList.get(curPosition);
            dataItem.setPosition(curPosition);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and change when rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        return cardDataItemList == null ? 0 : cardDataItemList.size();
    }

    public RecyclerCardViewHolder onCreateCardViewHolder(ViewGroup parent, int viewType) {

        // viewType is the card type from getItemViewType, so the factory builds the matching card
        // view.
        CardItemView<D, P> cardItemView = viewFactory.createCardItemView(context, viewType);
        cardItemView.setCardEventListener(clickEventListener);

        // The holder casts this view back to CardItemView, so the card view's getView must return
        // the card view itself.
        return new RecyclerCardViewHolder(cardItemView.getView());
    }

    /**
     * 绑定Item卡片布局
     *
     * @param holder
     * @param position
     */
    public void onBindCardViewHolder(RecyclerCardViewHolder holder, int position) {
        D cardDataItem = cardDataItemList.get(position);
        // Setting the position at bind time keeps it in step with the position RecyclerView
        // passes.
        cardDataItem.setPosition(position);
        //绑定数据
        holder.cardView.bindData(cardDataItem);
    }

    /**
     * 获取当前Position的视图类型
     *
     * @param position Item的Index
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Card types serve directly as RecyclerView view types.
        return cardDataItemList.get(position).getCardType();
    }


    public boolean isCardListEmpty() {
        return cardDataItemList == null || cardDataItemList.isEmpty();
    }

    /**
     * 回收卡片视图，对于可释放的视图调用定制的方法
     * @param holder
     */
    public void recycleCardViewHolder(@NonNull RecyclerCardViewHolder holder) {
        // The base hook runs first, then views that can release resources do so.
        super.onViewRecycled(holder);
        if (holder.cardView instanceof ReleasableCardView) {
            ((ReleasableCardView) holder.cardView).release();
        }
    }

    public static class RecyclerCardViewHolder<Di extends CardDataItem, Pi extends CardParams> extends RecyclerView.ViewHolder {

        /**
         * The item view, cast to a card view in the constructor.
         */
        CardItemView<Di, Pi> cardView;

        public RecyclerCardViewHolder(View itemView) {
            super(itemView);
            cardView = (CardItemView<Di, Pi>) itemView;
        }

    }
}
