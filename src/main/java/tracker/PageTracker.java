/*
 * Sends one page_view event per call, carrying the chosen page name.
 */
package tracker;

import android.app.Activity;
import android.text.TextUtils;

import com.game.app.deliver.StatsReporter;

import java.util.Collections;

/**
 * Counts page views.
 */
public final class PageTracker {

    private PageTracker() {
    }

    /** A page view under the page's own name, or the activity's when it has none. */
    public static void trackPage(String page, Activity activity) {
        // A null page counts as empty too; in that case the activity must be non-null, or getClass
        // throws.
        String name = TextUtils.isEmpty(page) ? activity.getClass().getSimpleName() : page;
        StatsReporter.track("page_view", Collections.singletonMap("page", name));
    }
}
