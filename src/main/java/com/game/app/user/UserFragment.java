/*
 * Shows the device's UDID, the WeChat open id and the channel as one padded text view. The values
 * are read once, when the view is created.
 */
package com.game.app.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import core.AppContext;
import core.DeviceInfo;

/**
 * The user page: who this user is to the app.
 */
public class UserFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        // Converts 16 dp to pixels for the padding.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        // Null values appear as the word "null", because they are joined into the string.
        text.setText("UDID : " + DeviceInfo.getUdid(inflater.getContext())
                + "\nWeChat : " + AppContext.weixinOpenId
                + "\nCHANNEL : " + AppContext.channelId);
        return text;
    }
}
