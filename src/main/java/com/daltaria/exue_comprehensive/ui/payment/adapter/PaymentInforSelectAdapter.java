/*
 * Adapts a fixed string list for a picker's left side. Each row shows its text, and the row at
 * selectPosition gets a white background with compre_0093e8 text. All other rows get color_ebebeb
 * with common_333333. setSelection stores the index without redrawing, so the caller must ask for
 * a redraw.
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
 * Left list of the grade popup; the selected row is highlighted.
 */
public class PaymentInforSelectAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> list;
    /**
     * -1 matches no position, so every row starts in the unselected colours.
     */
    private int selectPosition = -1;

    public PaymentInforSelectAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Takes effect on the next getView; the owner has to notify the adapter for the change to
     * show.
     */
    public void setSelection(int position) {
        this.selectPosition = position;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.payment_select_left_item, null);
        }
        TextView tvName = convertView.findViewById(R.id.tv_item_name);
        tvName.setText(list.get(position));
        // Both branches set the background and the text colour, because a recycled convertView
        // keeps the colours of the row it last showed.
        if (position == selectPosition) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvName.setTextColor(mContext.getResources().getColor(R.color.compre_0093e8));
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.color_ebebeb));
            tvName.setTextColor(mContext.getResources().getColor(R.color.common_333333));
        }
        return convertView;
    }
}
