/*
 * Feeds a pager built on RecyclingPagerAdapter from a list of card data items, creating page views
 * through a factory keyed by card type. Every add or remove edits the list and requests a full
 * notifyDataSetChanged. Unlike the other card adapters, nothing here renumbers item positions.
 * getView reuses a recycled page view when one is given, finds or creates a tag holder for its
 * card view, binds the item, and finally tags the card view with the page position.
 */
package com.pelteno.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelteno.viewpager.RecyclingPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerCardAdapter<D extends CardDataItem, P extends CardParams> extends
        RecyclingPagerAdapter implements CardAdapterApi<D> {

    /**
     * Context used when the factory creates card views.
     */
    protected Context mActivity;

    protected CardItemViewFactory<D, P> mICardItemViewFactory;

    /**
     * Given to every card view created in getView.
     */
    protected CardEventListener<D, P> mCardItemClickEventListener;

    protected List<D> cardDataItemList;

    /**
     * A null factory throws IllegalArgumentException; the list starts empty.
     */
    public ViewPagerCardAdapter(Context context,CardEventListener<D, P> cardItemClickEventListener, CardItemViewFactory<D, P> cardItemViewFactory) {
        this.mActivity = context;
        this.mICardItemViewFactory = cardItemViewFactory;
        if (cardItemViewFactory == null) {
            throw new IllegalArgumentException("ICardItemViewFactory must be not null");
        }
        this.mCardItemClickEventListener = cardItemClickEventListener;
        cardDataItemList = new ArrayList<D>(32);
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
        }
    }

    @Override
    public void addCardItem(D cardDataItem, boolean first) {
        if (cardDataItem != null) {
            if (first) {
                cardDataItemList.add(0, cardDataItem);
            } else {
                cardDataItemList.add(cardDataItem);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void addCardItem(List<D> cardDataItemList, boolean first) {
        if (cardDataItemList == null || cardDataItemList.isEmpty()) {
            return;
        }

        if (first) {
            // The batch keeps its order at the head: [a, b] plus [x, y] gives [x, y, a, b].
            this.cardDataItemList.addAll(0, cardDataItemList);
        } else {
            this.cardDataItemList.addAll(cardDataItemList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void addCardItemStartIndex(List<D> cardDataItemList, int insetIndex) {
        if (cardDataItemList == null || cardDataItemList.isEmpty()) {
            return;
        }

        // insetIndex must lie in 0..size.
        this.cardDataItemList.addAll(insetIndex, cardDataItemList);
        notifyDataSetChanged();
    }

    /**
     * A pager always refreshes whole, so withIndex changes nothing here.
     */
    @Override
    public void addCardItem(List<D> moreCardItems, boolean first, boolean withIndex) {
        addCardItem(moreCardItems, first);
    }

    @Override
    public void addCardItem(List<D> cardDataItemList) {
        addCardItem(cardDataItemList, false);
    }

    @Override
    public void cleanCardItem() {
        if (!cardDataItemList.isEmpty()) {
            cardDataItemList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public D getSpecialCard(int cardType) {
        // Returns the first item with the given card type, or null when none matches.
        for (D dataItem : cardDataItemList) {
            if (dataItem.getCardType() == cardType) {
                return dataItem;
            }
        }
        return null;
    }

    @Override
    public List<D> getCardDataItemList() {
        // The live list is returned; edits made through it trigger no refresh.
        return cardDataItemList;
    }

    @Override
    public void removeSpecialCard(int cardType) {
        D dataItem = getSpecialCard(cardType);
        if (dataItem != null) {
            cardDataItemList.remove(dataItem);
            notifyDataSetChanged();
        }
    }

    @Override
    public void removeCardItem(D cardDataItem) {
        if (cardDataItem != null) {
            // remove uses equals; the refresh runs even if the item was absent.
            cardDataItemList.remove(cardDataItem);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return cardDataItemList == null ? 0 : cardDataItemList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // A recycled page is handed back only to a card of the type it was built for.
        return cardDataItemList.get(position).getCardType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // position must lie within the list; get throws otherwise.
        D cardDataItem = cardDataItemList.get(position);

        if (convertView == null) {
            // A new page view is built for this item's type, and the cast below needs it to be the
            // CardItemView itself.
            CardItemView<D, P> cardItemView = mICardItemViewFactory.createCardItemView(mActivity, cardDataItem.getCardType());
            cardItemView.setCardEventListener(mCardItemClickEventListener);
            convertView = cardItemView.getView();
        }

        ViewPagerCardHolder<D, P> holder;
        // The holder is reused when the view's tag is one; otherwise a new holder wraps the view
        // and becomes its tag.
        if (convertView.getTag() instanceof ViewPagerCardHolder) {
            holder = (ViewPagerCardHolder<D, P>) convertView.getTag();
        } else {
            holder = new ViewPagerCardHolder<D, P>();
            holder.cardView = (CardItemView<D, P>) convertView;
            convertView.setTag(holder);
        }

        //绑定Pager数据
        holder.cardView.bindData(cardDataItem);

        //记录Pager位置
        holder.cardView.getView().setTag(position);
        return convertView;
    }

    private static class ViewPagerCardHolder<Di extends CardDataItem, Pi extends CardParams> {

        CardItemView<Di, Pi> cardView;
    }

}
