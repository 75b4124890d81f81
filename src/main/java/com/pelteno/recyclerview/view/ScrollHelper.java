/*
 * Tells whether the view supplied by a ScrollableHost is scrolled to its very top, and flings that
 * view vertically. Both public entry points ask the host for its view on every call and dispatch
 * on its runtime type to a static per-type helper. AdapterView, ScrollView, RecyclerView and
 * WebView are handled; an AbsListView also takes the API-level branch in fling. The only state is
 * the host reference and the SDK level read once when the helper is built.
 */
package com.pelteno.recyclerview.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.pelteno.recyclerview.LRecyclerView;
import com.pelteno.recyclerview.HeaderFooterAdapter;

/**
 * ScrollHelper可以帮助任何View，判断自己是否滚到最顶端。<br>
 * 需要注意的是，传入的View必须是AdapterView|ScrollView|RecyclerView|WebView，或是这几种View的子类。
 */
public class ScrollHelper {

    /**
     * 若某个View想使用ScrollHelper的帮助，就要实现这个ScrollableHost接口。
     */
    public interface ScrollableHost {

        /**
         * Called on every top check and fling rather than cached, so the host may swap views
         * between calls; returning null makes the top check answer false and makes fling do
         * nothing.
         */
        View getScrollableView();

        boolean canRefresh();

        String getDebugName();
    }


    /**
     * Only a LinearLayoutManager (or subclass) can answer true; any other layout manager leaves
     * isAtTop false, and a null view also gives false.
     */
    private static boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            boolean isAtTop = false;
            if (manager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                // A negative position means no item is visible, for example an empty adapter, and
                // that counts as being at the top.
                if (firstVisibleItem < 0) {
                    isAtTop = true;
                } else {
                    final View firstVisiblePositionView = recyclerView.getChildAt(0);
                    if (firstVisiblePositionView != null) {
                        int header = 0;
                        // For an LRecyclerView the adapter must be a HeaderFooterAdapter, because
                        // the refresh header and the plain header views are added together into
                        // one count.
                        if(recyclerView instanceof LRecyclerView){
                            HeaderFooterAdapter adapter = (HeaderFooterAdapter) ((LRecyclerView)recyclerView).getAdapter();
                            int start = adapter.getRefreshHeaderCount();
                            int size = adapter.getHeaderViewsCount();
                            header = start + size;
                        }
                        // Any position up to and including that header count can still be the top;
                        // e.g. one refresh header plus two header views gives header = 3, so
                        // positions 0 to 3 are checked further, while position 4 leaves the answer
                        // false.
                        if(firstVisibleItem <= header)
                        {
                            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) firstVisiblePositionView.getLayoutParams();
                            // The first child must not sit above its own top margin: a child with
                            // topMargin 8 whose top is 8 or more counts as at top, and a top of 7
                            // does not. The child's layout params must be MarginLayoutParams.
                            isAtTop = firstVisiblePositionView.getTop() >= marginLayoutParams.topMargin;
                        }
                    }
                    else
                    {
                        // A visible position with no attached child is also treated as the top.
                        isAtTop = true;
                    }
                }
            }
            return isAtTop;
        }
        return false;
    }

    private static boolean isAdapterViewAtTop(AdapterView adapterView) {
        if (adapterView != null) {
            int firstVisiblePosition = adapterView.getFirstVisiblePosition();
            final View firstVisiblePositionView = adapterView.getChildAt(0);
            // True when there is no child at all, or when position 0 is first and its view's top
            // is exactly 0; any padding or margin offset makes it false.
            return firstVisiblePositionView == null ||
                    firstVisiblePosition == 0 && firstVisiblePositionView != null
                            && firstVisiblePositionView.getTop() == 0;
        }
        return false;
    }

    private static boolean isScrollViewAtTop(ScrollView scrollView) {
        // ScrollView and WebView both compare scrollY with 0, so an overscroll to a negative value
        // still counts as the top.
        return scrollView != null && scrollView.getScrollY() <= 0;
    }

    private static boolean isWebViewAtTop(WebView webView) {
        return webView != null && webView.getScrollY() <= 0;
    }

    private ScrollableHost host;

    /**
     * Read once when the helper is constructed, and compared against LOLLIPOP in fling.
     */
    private int sdkVersion = Build.VERSION.SDK_INT;

    public ScrollableHost getScrollableHost() {
        return host;
    }

    public void setScrollableHost(ScrollableHost host) {
        this.host = host;
    }

    private View getScrollableView() {
        return host != null ? host.getScrollableView() : null;
    }

    /**
     * 判断当前View是否滚到了最顶端。
     */
    public boolean isScrollableViewAtTop() {
        boolean result;
        View scrollableView = getScrollableView();
        // With no host or no view the answer is "not at top" rather than an exception.
        if (scrollableView == null) {
            result = false;
        } else if (scrollableView instanceof AdapterView) {
            result = isAdapterViewAtTop((AdapterView) scrollableView);
        } else if (scrollableView instanceof ScrollView) {
            result = isScrollViewAtTop((ScrollView) scrollableView);
        } else if (scrollableView instanceof RecyclerView) {
            result = isRecyclerViewAtTop((RecyclerView) scrollableView);
        } else if (scrollableView instanceof WebView) {
            result = isWebViewAtTop((WebView) scrollableView);
        } else {
            // Any other view type is rejected with an exception, so the host must return one of
            // the handled types.
            throw new IllegalStateException("scrollableView must be a instance of " +
                    "AdapterView|ScrollView|RecyclerView");
        }
        return result;
    }

    /**
     * 帮助当前的View通过fling方法进行滚动。
     */
    @SuppressLint("NewApi")
    public void fling(int velocityY,int deltaX,int velocityX) {
        View scrollableView = getScrollableView();
        if (scrollableView instanceof AbsListView) {
            AbsListView absListView = (AbsListView) scrollableView;
            // From LOLLIPOP on, the list is flung with velocityY; below that, deltaX and velocityX
            // are passed to smoothScrollBy as its distance and duration.
            if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                absListView.fling(velocityY);
            } else {
                absListView.smoothScrollBy(deltaX,velocityX);
            }
        } else if (scrollableView instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) scrollableView;
            scrollView.fling(velocityY);
        } else if (scrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;
            // RecyclerView and WebView get a purely vertical fling with 0 as the horizontal
            // velocity; other view types are ignored.
            recyclerView.fling(0, velocityY);
        } else if (scrollableView instanceof WebView) {
            WebView webView = (WebView) scrollableView;
            webView.flingScroll(0, velocityY);
        }
    }
}
