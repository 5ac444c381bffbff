/*
 * Abstract adapter that inflates the same layout for every row into the shared ViewHolder and
 * leaves filling it to convert, which subclasses implement. The row count is read from the list
 * each time, so changes to the caller's list show once the usual notify calls are made.
 */
package com.daltaria.uilibrary.tools.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltaria.uilibrary.tools.ViewHolder;
import com.daltaria.uilibrary.tools.recyclerview.click.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over one row layout and the caller's list (kept, not copied).
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        // A null list is replaced with an empty one so that getItemCount and binding always have a
        // list.
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public abstract void convert(ViewHolder holder, T t);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final T item = mDatas.get(position);
        // The click listener is set again on every bind and captures that bind's item and
        // position; the listener field is read at tap time, so a listener set after binding still
        // fires.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The parent passed on is the row's current parent view, cast to ViewGroup.
                mOnItemClickListener.onItemClick((ViewGroup) v.getParent(), v, item, position);
            }
        });
        convert(holder, item);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
