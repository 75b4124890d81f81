/*
 * Shows the engineer panel inside a scroll view as the settings page.
 */
package com.game.app.setting;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * The settings page: the engineer panel.
 */
public class SettingFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        // The panel takes the hosting activity and no attribute set.
        scroll.addView(new EngineerModelLayout(getActivity(), null));
        return scroll;
    }
}
