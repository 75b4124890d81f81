/*
 * One card's data: a card type fixed at construction, plus a position and selected and edit-mode
 * flags that the list can change later.
 */
package com.pelteno.card;

/**
 * One card in a card list: its type (which view shows it), its position, and its edit-mode state.
 */
public class CardDataItem {

    /**
     * Final, so showing a card as another type needs a new item.
     */
    private final int cardType;
    private int position;
    private boolean selected;
    private boolean editMode;

    public CardDataItem(int cardType) {
        this.cardType = cardType;
    }

    public int getCardType() {
        return cardType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
