package com.pelteno.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import fd.RefreshHeader;

/**
 * A RecyclerView with a refresh header and header views above its items: its adapter is always
 * the {@link HeaderFooterAdapter} around the one it is given.
 */
public class LRecyclerView extends RecyclerView {

    private RefreshHeader refreshHeader;
    private HeaderFooterAdapter wrapper;

    public LRecyclerView(Context context) {
        super(context);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshHeader(RefreshHeader refreshHeader) {
        this.refreshHeader = refreshHeader;
        refreshHeader.setListView(this);
        if (wrapper != null) {
            wrapper.setRefreshHeader(refreshHeader.getHeaderView());
        }
    }

    public void addHeaderView(View header) {
        if (wrapper != null) {
            wrapper.addHeaderView(header);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapper = new HeaderFooterAdapter(adapter);
        if (refreshHeader != null) {
            wrapper.setRefreshHeader(refreshHeader.getHeaderView());
        }
        super.setAdapter(wrapper);
    }
}
