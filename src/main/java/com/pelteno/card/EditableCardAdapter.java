/*
 * Adds an edit mode and multi-selection to the list card adapter, keeping the edit and selected
 * flags on each data item. Bulk calls set the flag on every item and then refresh the whole list.
 * getView copies the adapter's edit mode onto each item before binding, so items added after
 * setEditMode still show the current mode.
 */
package com.pelteno.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EditableCardAdapter<D extends CardDataItem, P extends CardParams> extends BaseCardAdapter<D, P> {

    /**
     * 是否处于编辑模式
     */
    private boolean editMode;

    /**
     * Constructor of <code>EditableCardAdapter</code>.
     *
     * @param context          Context
     * @param iCardItemViewFactory ICardItemViewFactory
     */
    public EditableCardAdapter(Context context, CardEventListener<D, P> clickEventListener, CardItemViewFactory<D, P> iCardItemViewFactory) {
        super(context, clickEventListener, iCardItemViewFactory);
    }

    //获取勾选的卡片列表
    public List<D> getSelectedCardItems() {
        // Returns null, not an empty list, when the adapter holds no items.
        List<D> selectedDataList = null;
        if (null != cardDataItemList && !cardDataItemList.isEmpty()) {
            selectedDataList = new ArrayList<D>();
            for (D dataItem : cardDataItemList) {
                if (dataItem.isSelected()) {
                    selectedDataList.add(dataItem);
                }
            }
        }
        return selectedDataList;
    }

    //全选当前列表
    public void selectAll(boolean flag) {
        if (null != cardDataItemList && !cardDataItemList.isEmpty()) {
            for (D dataItem : cardDataItemList) {
                dataItem.setSelected(flag);
            }
            notifyDataSetChanged();
        }
    }

    public void setEditMode(boolean isEdit) {
        // The mode is stored even when the list is empty, so rows added later pick it up in
        // getView.
        this.editMode = isEdit;
        if (null != cardDataItemList && !cardDataItemList.isEmpty()) {
            for (D dataItem : cardDataItemList) {
                dataItem.setEditMode(isEdit);
            }
            notifyDataSetChanged();
        }
    }

    public void removeSelectedCardItems() {
        if (null != cardDataItemList && !cardDataItemList.isEmpty()) {
            // Removing through the iterator avoids ConcurrentModificationException; remaining
            // items keep their old positions until getView sets them again.
            Iterator<D> iterator = cardDataItemList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().isSelected()) {
                    iterator.remove();
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        cardDataItemList.get(position).setEditMode(editMode);
        return super.getView(position, convertView, parent);
    }
}
