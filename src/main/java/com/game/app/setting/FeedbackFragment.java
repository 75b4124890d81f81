/*
 * Shows a single button as the feedback page; a tap hands the hosting activity to
 * ShareUtils.sendFeedback.
 */
package com.game.app.setting;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.game.app.R;
import com.game.app.util.ShareUtils;

/**
 * The feedback page: feedback goes out as a mail.
 */
public class FeedbackFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The button is the page's whole view, so it needs no layout file.
        Button send = new Button(inflater.getContext());
        send.setText(R.string.feedback);
        send.setOnClickListener(v -> ShareUtils.sendFeedback(getActivity()));
        return send;
    }
}
