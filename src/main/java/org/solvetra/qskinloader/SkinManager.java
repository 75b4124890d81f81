package org.solvetra.qskinloader;

import android.support.annotation.Keep;
import android.view.View;

import skinimpl.ActivitySkinEventHandlerImpl;
import skinimpl.SkinManagerImpl;
import skinimpl.SkinViewHelperImpl;
import skinimpl.WindowViewManagerImpl;

/**
 * Keeps this class and its static entry points through code shrinking.
 */
@Keep
public class SkinManager {
    /**
     * @return The instance of {@link ISkinManager}
     */
    public static ISkinManager getInstance(){
        return SkinManagerImpl.get();
    }

    /**
     * Create a {@link ISkinViewHelper} instance for skin operation
     * @param view The {@link View} you want to skin
     * @return {@link ISkinViewHelper} instance for skin operation
     */
    public static ISkinViewHelper with(View view){
        // Builds a new helper on every call. Nothing is cached per view.
        return new SkinViewHelperImpl(view);
    }

    public static IWindowViewManager getWindowViewManager(){
        return WindowViewManagerImpl.get();
    }

    public static IActivitySkinEventHandler newActivitySkinEventHandler(){
        // Each call returns a separate handler instance.
        return new ActivitySkinEventHandlerImpl();
    }
}
