/*
 * Shows a new version in a dialog built in code: title, version, notes, a progress spinner, an
 * Update button and a Later button. One listener gets the clicks, the shown event and the
 * dismissal. A forced update hides Later and cannot be cancelled. showDownloading then shows the
 * spinner and disables Update.
 */
package com.game.app.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Offers a new version: title, version, notes, and update / later buttons (no later for a forced
 * update, which then shows that it is downloading).
 */
public class UpdateDialog extends Dialog {

    /**
     * The listener is also the dialog's dismiss listener, so a single object gets every event.
     */
    public interface Listener extends DialogInterface.OnDismissListener {
        void onShown();

        void onConfirm();

        void onCancel();
    }

    private final TextView titleView;
    private final TextView versionView;
    private final TextView contentView;
    private final Button confirmButton;
    private final Button cancelButton;
    private final ProgressBar progressBar;
    private Listener listener;

    public UpdateDialog(Activity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels; at a density of 2.0 that is 32 px.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        titleView = new TextView(activity);
        versionView = new TextView(activity);
        contentView = new TextView(activity);
        progressBar = new ProgressBar(activity);
        // The spinner stays hidden until showDownloading is called.
        progressBar.setVisibility(View.GONE);
        confirmButton = new Button(activity);
        confirmButton.setText("Update");
        cancelButton = new Button(activity);
        cancelButton.setText("Later");
        layout.addView(titleView);
        layout.addView(versionView);
        layout.addView(contentView);
        layout.addView(progressBar);
        layout.addView(confirmButton);
        layout.addView(cancelButton);
        setContentView(layout);
        confirmButton.setOnClickListener(v -> {
            // Clicks do nothing without a listener, and neither button closes the dialog itself.
            if (listener != null) {
                listener.onConfirm();
            }
        });
        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        // The same object is registered for dismissal.
        setOnDismissListener(listener);
    }

    public void showUpdate(String title, String version, String content, boolean forcibly) {
        titleView.setText(title);
        versionView.setText(version);
        contentView.setText(content);
        cancelButton.setVisibility(forcibly ? View.GONE : View.VISIBLE);
        // A forced dialog cannot be closed with back or by tapping outside it.
        setCancelable(!forcibly);
        show();
        // onShown runs only after show, so the dialog is already on screen.
        if (listener != null) {
            listener.onShown();
        }
    }

    public void showDownloading() {
        progressBar.setVisibility(View.VISIBLE);
        // Disabling Update keeps it from starting a second download.
        confirmButton.setEnabled(false);
    }
}
