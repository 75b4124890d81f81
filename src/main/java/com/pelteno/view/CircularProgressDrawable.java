package com.pelteno.view;

import android.content.Context;
import android.view.View;

/**
 * The material refresh spinner, with the arrow that grows as the list is pulled.
 */
public class CircularProgressDrawable extends android.support.v4.widget.CircularProgressDrawable {

    public CircularProgressDrawable(Context context, View parent) {
        super(context);
        setCallback(parent);
    }

    public void showArrow(boolean show) {
        setArrowEnabled(show);
    }
}
