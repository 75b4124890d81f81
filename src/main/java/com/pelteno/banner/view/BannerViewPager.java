/*
 * Draws the pager's children from farthest to nearest relative to the pager's on-screen center, so
 * the page nearest the center is drawn last and appears on top. getChildDrawingOrder rebuilds a
 * sorted distance list and a distance-to-index map when i is 0 or when the cached map size differs
 * from childCount. Later calls in the same pass read that cache. Touch events reach ViewPager only
 * while scrolling is enabled.
 */
package com.pelteno.banner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 用于Banner效果的ViewPager，添加页面的中心位置偏移量升降排序
 */

public class BannerViewPager extends ViewPager {

    /**
     * Absolute center distances of the children, sorted ascending once filled.
     */
    private ArrayList<Integer> childCenterXAbs = new ArrayList<>();

    /**
     * Key is a center distance, value is the child index it was measured for.
     */
    private SparseArray<Integer> childIndex = new SparseArray<>();

    /**
     * if set to false MotionEvent is abandoned
     */
    private boolean scrollable = true;

    public BannerViewPager(Context context) {
        super(context);
        init();
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClipToPadding(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events are passed on only when scrolling is enabled and the pager is not at item 0 with
        // no children; returning false leaves the event unconsumed.
        if (scrollable && (getCurrentItem() != 0 || getChildCount() != 0)) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollable && (getCurrentItem() != 0 || getChildCount() != 0)) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * 计算绘制页面Index的顺序，让ViewPage中离中心最近的Item显示在最上层
     * @param childCount 当前页面数量
     * @param i 节点绘制Index
     * @return 当前需要绘制的节点
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Example: center offsets 300, 0 and 300 give distances 300, 0 and 301, because the
        // duplicate is bumped by one. Sorted, they are [0, 300, 301], so i=0 draws child 2, i=1
        // draws child 0 and i=2 draws child 1.
        if (i == 0  || childIndex.size() != childCount) {
            childCenterXAbs.clear();
            childIndex.clear();
            int currentCenterX = getViewCenterX(BannerViewPager.this);
            for (int j = 0; j < childCount; j++) {
                View child = getChildAt(j);
                int childCenterX = getViewCenterX(child);
                int distance = Math.abs(currentCenterX - childCenterX);
                if (null != childIndex.get(distance)) {
                    distance += 1;
                }
                childCenterXAbs.add(distance);
                childIndex.append(distance, j);
            }
            Collections.sort(childCenterXAbs);
        }
        return childIndex.get(childCenterXAbs.get(childCount - 1 - i));
    }

    /**
     * 获取View在屏幕上的中心点，区别于getX
     * @param view view
     */
    private int getViewCenterX(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0] + view.getWidth() / 2;
    }

}
