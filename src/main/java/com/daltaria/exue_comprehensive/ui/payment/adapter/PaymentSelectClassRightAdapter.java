/*
 * Adapts a list of Check objects, one row each, showing check.name. The selection is read from
 * each item's own isSelected flag, not from an index. A selected row shows the iv_item_check image
 * and compre_0093e8 text, and every other row hides it and uses common_333333. setChecks swaps the
 * list without redrawing.
 */
package com.daltaria.exue_comprehensive.ui.payment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltaria.exue_comprehensive.model.Check;
import com.daltaria.xiaoxin.R;

import java.util.List;

/**
 * Right list of the class popup; each Check shows its name and a tick while selected. Empty until
 * setChecks.
 */
public class PaymentSelectClassRightAdapter extends BaseAdapter {
    private Context mContext;
    private List<Check> checks;

    public PaymentSelectClassRightAdapter(Context mContext, List<Check> checks) {
        this.mContext = mContext;
        this.checks = checks;
    }

    /**
     * Only replaces the reference; getCount and getView use the new list once the owner notifies
     * the adapter.
     */
    public void setChecks(List<Check> checks) {
        this.checks = checks;
    }

    @Override
    public int getCount() {
        return checks == null ? 0 : checks.size();
    }

    @Override
    public Object getItem(int position) {
        return checks.get(position);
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
        Check check = checks.get(position);
        TextView tvName = convertView.findViewById(R.id.tv_item_name);
        tvName.setText(check.name);
        // Selection lives on each Check, so several rows can show the tick at once, and changing
        // isSelected needs a redraw to appear.
        convertView.findViewById(R.id.iv_item_check).setVisibility(check.isSelected ? View.VISIBLE : View.GONE);
        tvName.setTextColor(mContext.getResources().getColor(check.isSelected ? R.color.compre_0093e8 : R.color.common_333333));
        return convertView;
    }
}
