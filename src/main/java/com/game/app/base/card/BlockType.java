/*
 * Names the blocks a main-feed card can belong to: LocalVideo and Extra.
 */
package com.game.app.base.card;

/**
 * The main feed's blocks.
 */
public enum BlockType {
    LocalVideo, Extra
}
