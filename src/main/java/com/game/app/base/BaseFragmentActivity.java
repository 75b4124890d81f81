package com.game.app.base;

import android.support.v4.app.FragmentActivity;

/**
 * The base of the app's plain pages.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
}
