package com.pelteno.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import fd.RefreshHeader;

/**
 * A RecyclerView with a refresh header and header views above its items: its adapter is always
 * the {@link HeaderFooterAdapter} around the one it is given. While its first row is at the top, a
 * downward pull drags the refresh header, and letting go past the header's trigger tells the
 * {@link OnRefreshListener}; {@link #refreshComplete()} ends the refresh.
 */
public class LRecyclerView extends RecyclerView {

    /** Told when a pull on the list asks for a refresh. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private RefreshHeader refreshHeader;
    private HeaderFooterAdapter wrapper;
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private float lastY = -1;
    private float pullStartY;
    private long pullStartTime;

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

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /** The refresh the listener was told of is done: the header goes back. */
    public void refreshComplete() {
        refreshing = false;
        if (refreshHeader != null) {
            refreshHeader.onRefreshComplete();
            setHeaderRowHeight(0);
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

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (refreshHeader == null || refreshing) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startPull(e);
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    // The down went to a row, so the list sees the pull from its first move.
                    startPull(e);
                }
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (isOnTop() && (deltaY > 0 || refreshHeader.getVisibleHeight() > 0)
                        && refreshHeader.onMove(deltaY, e.getRawY() - pullStartY, true, pullStartTime)) {
                    setHeaderRowHeight(refreshHeader.getVisibleHeight());
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (refreshHeader.onRelease()) {
                    refreshing = true;
                    setHeaderRowHeight(refreshHeader.getHeaderMeasuredHeight());
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                } else {
                    setHeaderRowHeight(0);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    private void startPull(MotionEvent e) {
        lastY = pullStartY = e.getRawY();
        pullStartTime = e.getEventTime();
    }

    /** The refresh header's row is laid out, so the list's first row is showing. */
    private boolean isOnTop() {
        return refreshHeader.getHeaderView().getParent() != null;
    }

    private void setHeaderRowHeight(int height) {
        View header = refreshHeader.getHeaderView();
        ViewGroup.LayoutParams params = header.getLayoutParams();
        int rowHeight = Math.max(height, 0);
        if (params != null && params.height != rowHeight) {
            params.height = rowHeight;
            header.setLayoutParams(params);
        }
    }
}
