/*
 * Adapts a list of strings to a list widget with one row per entry. The row whose position equals
 * the stored selection shows the iv_item_check image and compre_0093e8 text. Every other row hides
 * the check and uses common_333333. setData swaps the list and redraws, while setSelection only
 * stores the index.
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
 * Right list of the grade popup; empty until setData, and the selected row is highlighted.
 */
public class PaymentInforRightSelectAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> list;
    /**
     * -1 matches no position, so no row is marked until setSelection is given an index from 0 up.
     */
    private int selection = -1;

    public PaymentInforRightSelectAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getSelection() {
        return selection;
    }

    /**
     * Only stores the index. The rows repaint on the next getView, for example after setData or
     * notifyDataSetChanged.
     */
    public void setSelection(int selection) {
        this.selection = selection;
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
            convertView = View.inflate(mContext, R.layout.payment_select_right_item, null);
        }
        TextView tvName = convertView.findViewById(R.id.tv_item_name);
        tvName.setText(list.get(position));
        convertView.findViewById(R.id.iv_item_check).setVisibility(position == selection ? View.VISIBLE : View.GONE);
        tvName.setTextColor(mContext.getResources().getColor(position == selection ? R.color.compre_0093e8 : R.color.common_333333));
        return convertView;
    }
}
