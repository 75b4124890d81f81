/*
 * Dialog built in code: a horizontal row holding a spinner and a line of text, padded 16 dp on
 * each side.
 */
package com.game.app.commview.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a line of text.
 */
public class LoadingDialog extends Dialog {

    private final TextView textView;

    public LoadingDialog(Activity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp converted to pixels, so at density 2.0 this is 32 px; the same amount separates
        // the text from the spinner.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        textView = new TextView(activity);
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);
        setContentView(layout);
    }

    /**
     * Can be called before or after show; until then the text is empty.
     */
    public void setLoadingText(String text) {
        textView.setText(text);
    }
}
