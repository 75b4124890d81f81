/*
 * Keeps a weak reference to the last game screen that was created or resumed. Code without an
 * activity in hand can reach it through getActivity while it lives, and the reference does not
 * stop it from being collected. Only onCreate, onResume and onDestroy act; the other callbacks are
 * hooks that do nothing.
 */
package com.game.app.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the game screen's lifecycle, so that code without the screen in hand (the script's
 * answers) can reach it while it is alive.
 */
public final class LifecycleDispatcher {

    private static final LifecycleDispatcher INSTANCE = new LifecycleDispatcher();

    private WeakReference<Activity> current = new WeakReference<>(null);

    private LifecycleDispatcher() {
    }

    public static LifecycleDispatcher getInstance() {
        return INSTANCE;
    }

    /** The live game screen, or null. */
    public Activity getActivity() {
        return current.get();
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        current = new WeakReference<>(activity);
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        // Cleared only when the dying screen is still the current one, so a newer screen that has
        // already resumed is not lost.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onCreateDialog(Activity activity, int id, Bundle args) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }
}
