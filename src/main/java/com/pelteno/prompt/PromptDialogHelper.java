/*
 * Single shared helper for toasts and alert dialogs. show posts a short toast to the main thread.
 * The two shorter dialog methods fill in defaults and call the full showDialog, which builds,
 * shows and returns the dialog, or returns null when the activity is gone.
 */
package com.pelteno.prompt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;
import android.widget.Toast;

import video.game.commom.lab.thread.UIHandlerUtils;

/**
 * Short messages (toasts) and alert dialogs, shown on the main thread.
 */
public final class PromptDialogHelper {

    private static final PromptDialogHelper INSTANCE = new PromptDialogHelper();

    private PromptDialogHelper() {
    }

    public static PromptDialogHelper getInstance() {
        return INSTANCE;
    }

    /** A short message; an empty one is not shown. */
    public void show(Context context, String message) {
        if (context == null || message == null || message.isEmpty()) {
            return;
        }
        // Uses the application context so the toast does not hold on to an activity, and posts to
        // the main thread so show can be called from any thread.
        UIHandlerUtils.getInstance().executeInMainThread(
                () -> Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show());
    }

    /** An alert with one button; the listener may be null. */
    public AlertDialog showAlert(Activity activity, String message, String button, DialogInterface.OnClickListener onClick) {
        // Shows no title, can be cancelled, and has no negative button because negative is passed
        // as null.
        return showDialog(activity, null, message, button, true, onClick, null, null);
    }

    /** A question with a positive and a negative button. */
    public AlertDialog showDialog(Activity activity, String message, String positive, String negative,
                                  DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        return showDialog(activity, null, message, positive, true, onPositive, negative, onNegative);
    }

    /** The full form: an optional title, a message that may hold links, and up to two buttons. */
    public AlertDialog showDialog(Activity activity, String title, CharSequence message, String positive, boolean cancelable,
                                  DialogInterface.OnClickListener onPositive, String negative,
                                  DialogInterface.OnClickListener onNegative) {
        // Returns null instead of a dialog when there is no live activity, so callers must check
        // before using the result. Unlike show, this method runs on the calling thread.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, onPositive);
        // The negative button is added only when it has a label. Either listener may be null, and
        // a button with a null listener just closes the dialog.
        if (negative != null) {
            builder.setNegativeButton(negative, onNegative);
        }
        AlertDialog dialog = builder.show();
        // The message view exists only after show, so this lookup comes after builder.show().
        // Setting LinkMovementMethod makes links in a spanned message tappable.
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return dialog;
    }
}
