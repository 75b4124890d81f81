/*
 * Drives a cold start from end to end. It builds the launcher WelcomeActivity, waits for the
 * agreement dialog fragment and taps its button, then follows up to three activity starts,
 * building each started activity from its intent. A start with no component is taken as the
 * permission request; it is answered with every permission granted, and that ends the walk. The
 * last activity's decor view, with any showing dialog drawn centred over it, is rendered to a PNG,
 * and the screen's class name and dialog message are printed.
 */
package com.game.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.app.splash.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the app as Android does (the application from the manifest,
 * then the launcher activity), taps "agree" on the agreement dialog as a first-time user would,
 * follows each screen the app opens (allowing the permission it asks for), then saves a PNG of the screen it reaches to
 * target/screen.png and prints which screen that is.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends GameTestBase {

    @Test
    public void start() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The result is ignored: if the fragment does not appear within ten seconds, the start
        // goes on without tapping agree.
        idleUntil(() -> welcome.getSupportFragmentManager().findFragmentByTag("CommonDialogFragment") != null);
        Fragment agreement = welcome.getSupportFragmentManager().findFragmentByTag("CommonDialogFragment");
        // screen is the activity reached so far, and below is the one that started it, kept so the
        // walk can fall back when a permission reply finishes the current one.
        Activity screen = welcome;
        Activity below = welcome;
        if (agreement != null && agreement.getView() != null) {
            agreement.getView().findViewById(R.id.tv_btn).performClick();
        }
        // Three hops bound the walk, so a screen that keeps starting others cannot loop forever.
        for (int hops = 0; hops < 3; hops++) {
            final Activity current = screen;
            // Waits for either a new activity or a showing dialog; when a dialog appears there is
            // no next intent, so the loop breaks.
            idleUntil(() -> shadowOf(current).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // A null component marks an implicit intent, which here is taken to be the permission
            // request.
            if (next.getComponent() == null) {
                // The system's permission screen: "allow", as a user would, then back to the screen below.
                ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
                shadowOf(current.getApplication()).grantPermissions(request.requestedPermissions);
                // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED for
                // each requested permission.
                current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[request.requestedPermissions.length]);
                // If the reply made the activity finish, the screen left is the one below it.
                screen = current.isFinishing() ? below : current;
                break;
            }
            below = current;
            // The real intent is passed so its extras reach the next activity; setup takes it
            // through create, start and resume.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean dialogShown = dialog != null && dialog.isShowing();
        View root = screen.getWindow().getDecorView();
        // Math.max keeps both sides at least 1, since createBitmap rejects a zero size, which a
        // view that was never laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Views that are still animating out after removal would otherwise be painted over the
        // live ones.
        dropFadedOutViews(root);
        root.draw(canvas);
        String message = "";
        if (dialogShown) {
            View dialogView = dialog.getWindow().getDecorView();
            // The dialog window is drawn on its own, so the canvas is shifted to centre it; a
            // 1080x1920 screen with a 900x600 dialog gives offsets of 90 and 660.
            canvas.translate((root.getWidth() - dialogView.getWidth()) / 2f, (root.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            // Only dialogs with a standard message view have android.R.id.message, and for any
            // other the printed message stays empty.
            TextView text = dialog.findViewById(android.R.id.message);
            message = text == null ? "" : text.getText().toString();
        }
        // The relative path resolves against the working directory; the target folder must exist,
        // or FileOutputStream throws.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName()
                + (dialogShown ? " with dialog \"" + message + "\"" : "") + " (" + png.getAbsolutePath() + ")");
    }

    /** The views that faded out and were removed, which a phone's next frames no longer draw. */
    private static void dropFadedOutViews(View view) {
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).clearDisappearingChildren();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dropFadedOutViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
