/*
 * Backs a grid with a list of strings: getView inflates payment_grid_item for new cells, writes
 * the string at the position into tv_item_name, and forwards taps to the optional
 * OnGridItemClickListener with that position. A null list counts as empty.
 */
package com.daltaria.exue_comprehensive.ui.payment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltaria.xiaoxin.R;

import java.util.List;

/**
 * Grid of the chosen classes; a tap on an item is reported with its position.
 */
public class PaymentGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> list;
    private OnGridItemClickListener onGridItemClickListener;

    public PaymentGridViewAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setOnGridItemClickListener(OnGridItemClickListener onGridItemClickListener) {
        this.onGridItemClickListener = onGridItemClickListener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no null guard and expects a position below the list size.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.payment_grid_item, null);
        }
        TextView tvName = convertView.findViewById(R.id.tv_item_name);
        tvName.setText(list.get(position));
        // Set again on every getView so a recycled cell reports its current position; the listener
        // field is read at tap time, so it can be set after the grid is shown.
        convertView.setOnClickListener(v -> {
            if (onGridItemClickListener != null) {
                onGridItemClickListener.onItemClick(v, position);
            }
        });
        return convertView;
    }

    public interface OnGridItemClickListener {
        void onItemClick(View view, int position);
    }
}
