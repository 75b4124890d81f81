package fd;

import android.view.View;

/**
 * The pull-to-refresh header a refreshing list drives as the user pulls and lets go.
 */
public interface RefreshHeader {

    void reset();

    void setTouchXPosition(float x);

    void setListView(View view);

    void onNormal();

    void onReleaseToRefresh();

    void onRefreshing();

    /** The list was pulled by {@code delta}; true while the header takes the pull. */
    boolean onMove(float delta, float diffY, boolean isFirstVisibleItem, long pullStartTime);

    /** The pull ended; true when the list should refresh. */
    boolean onRelease();

    void onRefreshComplete();

    void finishRefresh(boolean force);

    View getHeaderView();

    int getVisibleHeight();

    int getHeaderMeasuredHeight();
}
