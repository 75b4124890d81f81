/*
 * Opens the user page in the shared page host through a static start method; the class cannot be
 * created.
 */
package com.game.app.user;

import android.app.Activity;
import android.content.Intent;

import com.game.app.SimpleFragmentActivity;

/**
 * The "mine" page: the user page in the page host.
 */
public final class UserCenterActivity {

    private UserCenterActivity() {
    }

    public static void start(Activity activity) {
        SimpleFragmentActivity.startPage(activity, SimpleFragmentActivity.WHO_USER, null);
    }
}
