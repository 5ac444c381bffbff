/*
 * Wraps whatever adapter is set in an inner adapter that puts the header views first, so each
 * position the RecyclerView sees is the inner position plus the header count. The wrapper listens
 * to the inner adapter and re-sends its change events shifted by that count. It stops listening
 * when the view leaves the window or the adapter is replaced, and starts again with a full refresh
 * when the view is attached. Each header gets its own view type derived from its index, and
 * onCreateViewHolder uses that type to find the header view to return.
 */
package com.daltaria.uilibrary.recycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header views above the rows of its adapter. The adapter given to setAdapter
 * is wrapped; adapter positions count the header rows first.
 */
public class WrapRecyclerView extends RecyclerView {

    /**
     * List order is display order: header i is at adapter position i and has view type
     * TYPE_HEADER_BASE + i.
     */
    private final List<View> mHeaderViews = new ArrayList<>();
    private WrapAdapter mWrapAdapter;

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            // The new header is the last one, so it is inserted just before the first inner row;
            // with two headers already present, the third goes in at position 2.
            mWrapAdapter.notifyItemInserted(mHeaderViews.size() - 1);
        }
    }

    private int getHeadersCount() {
        return mHeaderViews.size();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            // Unregisters the old wrapper from its inner adapter so that adapter no longer
            // forwards changes into a wrapper that is no longer shown.
            mWrapAdapter.setObserving(false);
        }
        // A null adapter clears the wrapper; a new wrapper registers itself on the inner adapter
        // in its constructor.
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mWrapAdapter != null) {
            mWrapAdapter.setObserving(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mWrapAdapter != null) {
            mWrapAdapter.setObserving(false);
        }
    }

    /**
     * Puts the headers' rows before the inner adapter's rows.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        /**
         * Header view types are this base plus the header index; for example, the third header has
         * type 100002.
         */
        private static final int TYPE_HEADER_BASE = 100000;
        private final Adapter mInner;
        private final AdapterDataObserver mInnerObserver;
        private boolean mObserving;

        WrapAdapter(Adapter inner) {
            this.mInner = inner;
            mInnerObserver = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // Inner positions are shifted by the header count: with one header, a change
                    // at inner position 3 is reported at position 4.
                    notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // Moves are reported as a full refresh instead of a shifted move.
                    notifyDataSetChanged();
                }
            };
            setObserving(true);
        }

        private void setObserving(boolean observing) {
            // Skipping a repeated value keeps the observer from being registered twice, or
            // unregistered when it is not registered.
            if (observing == mObserving) {
                return;
            }
            mObserving = observing;
            if (observing) {
                mInner.registerAdapterDataObserver(mInnerObserver);
                // A full refresh on re-registering covers any inner changes made while no observer
                // was listening.
                notifyDataSetChanged();
            } else {
                mInner.unregisterAdapterDataObserver(mInnerObserver);
            }
        }

        private boolean isHeader(int position) {
            return position < getHeadersCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeader(position)) {
                return TYPE_HEADER_BASE + position;
            }
            return mInner.getItemViewType(position - getHeadersCount());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int headerIndex = viewType - TYPE_HEADER_BASE;
            // Types outside the header range belong to the inner adapter and are passed to it
            // unchanged.
            if (headerIndex >= 0 && headerIndex < getHeadersCount()) {
                View header = mHeaderViews.get(headerIndex);
                // A header view without layout params gets the full width and its own height; a
                // header whose params are already set keeps them.
                if (header.getLayoutParams() == null) {
                    header.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // The holder is an empty anonymous subclass because RecyclerView.ViewHolder is
                // abstract; headers have nothing to bind.
                return new ViewHolder(header) {
                };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header rows are left as they were created; only inner rows are bound, at their
            // unshifted position.
            if (!isHeader(position)) {
                mInner.onBindViewHolder(holder, position - getHeadersCount());
            }
        }

        @Override
        public int getItemCount() {
            return getHeadersCount() + mInner.getItemCount();
        }

        @Override
        public long getItemId(int position) {
            return isHeader(position) ? NO_ID : mInner.getItemId(position - getHeadersCount());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                // Header rows take the whole width of a grid.
                final GridLayoutManager gridManager = (GridLayoutManager) manager;
                // The lookup already on the grid when the adapter is attached is kept and is asked
                // about inner rows at their unshifted positions.
                final GridLayoutManager.SpanSizeLookup innerLookup = gridManager.getSpanSizeLookup();
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isHeader(position) ? gridManager.getSpanCount()
                                : innerLookup.getSpanSize(position - getHeadersCount());
                    }
                });
            }
            // Forwarded so the inner adapter gets the same attach and detach calls it would get if
            // it were set directly.
            mInner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            mInner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
