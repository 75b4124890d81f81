package com.pelteno.viewpager;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A PagerAdapter that builds pages like a list adapter, {@link #getView(int, View, ViewGroup)},
 * and hands a page taken off the pager back as the convert view of a later page of its type.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final SparseArray<List<View>> scrap = new SparseArray<>();
    private final Map<View, Integer> viewTypes = new HashMap<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    private List<View> scrapOf(int type) {
        List<View> views = scrap.get(type);
        if (views == null) {
            views = new ArrayList<>();
            scrap.put(type, views);
        }
        return views;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int type = getItemViewType(position);
        List<View> views = scrapOf(type);
        View convert = views.isEmpty() ? null : views.remove(views.size() - 1);
        View view = getView(position, convert, container);
        viewTypes.put(view, type);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        Integer type = viewTypes.remove(view);
        scrapOf(type == null ? 0 : type).add(view);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Every page is built again after a data change. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
