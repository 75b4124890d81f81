/*
 * Wraps another RecyclerView adapter and puts rows above its items. Position 0 is the refresh
 * header when one is set, the next positions are the header views in the order they were added,
 * and the remaining positions map to the wrapped adapter after that offset is subtracted. A data
 * observer on the wrapped adapter shifts its change notices by the same offset. Headers get view
 * types counting up from Integer.MIN_VALUE, so the wrapped adapter's view types must stay outside
 * that range.
 */
package com.pelteno.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list's adapter: the refresh header first (when there is one), then the header views,
 * then the list's own items.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    /**
     * Header i gets type MIN_VALUE + 1 + i, so with three headers the types run from MIN_VALUE + 1
     * to MIN_VALUE + 3.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> inner;
    private final List<View> headers = new ArrayList<>();
    private View refreshHeader;

    @SuppressWarnings("unchecked")
    public HeaderFooterAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> inner) {
        // The cast lets this adapter pass the holders it receives back to the wrapped adapter,
        // which created them.
        this.inner = (RecyclerView.Adapter<RecyclerView.ViewHolder>) inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                // For example, with a refresh header and two headers the offset is 3, so a change
                // at the wrapped adapter's position 0 is reported at position 3.
                notifyItemRangeChanged(positionStart + getItemsOffset(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getItemsOffset(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getItemsOffset(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition + getItemsOffset(), toPosition + getItemsOffset());
            }
        });
    }

    public void setRefreshHeader(View refreshHeader) {
        this.refreshHeader = refreshHeader;
        // Adding or removing the refresh header shifts every position, so the whole list is
        // refreshed.
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public int getRefreshHeaderCount() {
        return refreshHeader == null ? 0 : 1;
    }

    public int getHeaderViewsCount() {
        return headers.size();
    }

    /** The rows above the wrapped adapter's items. */
    private int getItemsOffset() {
        return getRefreshHeaderCount() + headers.size();
    }

    @Override
    public int getItemCount() {
        return getRefreshHeaderCount() + headers.size() + inner.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getRefreshHeaderCount()) {
            return TYPE_REFRESH_HEADER;
        }
        position -= getRefreshHeaderCount();
        if (position < headers.size()) {
            return TYPE_HEADER_BASE + position;
        }
        // For example, with a refresh header and two headers, position 4 becomes 4 - 1 = 3, which
        // is not below 2, so the wrapped adapter gets position 1.
        return inner.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_REFRESH_HEADER) {
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(refreshHeader) {
            };
        }
        // The range matches the types handed out in getItemViewType; any type outside it belongs
        // to the wrapped adapter.
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headers.size()) {
            return new RecyclerView.ViewHolder(headers.get(viewType - TYPE_HEADER_BASE)) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int offset = getItemsOffset();
        // Header rows need no binding because their views come ready-made, so only positions past
        // the offset reach the wrapped adapter.
        if (position >= offset) {
            inner.onBindViewHolder(holder, position - offset);
        }
    }
}
