/*
 * Defines the list operations each card adapter offers: adding one item or a batch at the head,
 * tail or a given index, clearing, finding or removing the first card of a type, and removing a
 * given item.
 */
package com.pelteno.card;

import java.util.List;

/**
 * 扩展Adapter即需实现该实现类
 *
 * @param <D>
 */
public interface CardAdapterApi<D extends CardDataItem> {

    /**
     * 添加数据源
     *
     * @param cardDataItem
     */
    void addCardItem(D cardDataItem);

    void addCardItem(D cardDataItem, boolean isInsertHead);

    void addCardItemInsert(D cardDataItem, int addIndex);

    void addCardItemStartIndex(List<D> cardDataItemList, int insetIndex);

    /**
     * Only the RecyclerView adapter changes its refresh based on the last flag.
     */
    void addCardItem(List<D> moreCardItems, boolean isInsertHead, boolean withIndex);

    void addCardItem(List<D> cardDataItemList);

    void addCardItem(List<D> cardDataItemList, boolean isInsertHead);

    void cleanCardItem();

    /**
     * 获取数据源为指定的Type的数据bean
     *
     * @param cardType
     * @return
     */
    D getSpecialCard(int cardType);

    List<D> getCardDataItemList();

    /**
     * 移除制定的特殊卡片
     *
     * @param cardType
     */
    void removeSpecialCard(int cardType);


    void removeCardItem(D cardDataItem);

}
