/*
 * Extra calls a card view offers its host: attaching a view, and releasing itself.
 */
package com.pelteno.card;

import android.view.View;

/**
 * What a concrete card view offers its host: attaching an extra view, and releasing itself.
 */
public interface CardItemViewApi extends ReleasableCardView {

    void attachView(View view);
}
