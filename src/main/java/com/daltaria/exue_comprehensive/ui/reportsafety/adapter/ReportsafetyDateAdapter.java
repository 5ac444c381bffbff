/*
 * Binds date rows to reportsafety_current_date_item. The raw CommonRecyclerAdapter type lets items
 * be any Object, and onUpdate leaves each row as the layout builds it.
 */
package com.daltaria.exue_comprehensive.ui.reportsafety.adapter;

import android.content.Context;

import com.daltaria.uilibrary.easycommonadapter.BaseAdapterHelper;
import com.daltaria.uilibrary.easycommonadapter.CommonRecyclerAdapter;
import com.daltaria.xiaoxin.R;

import java.util.List;

public class ReportsafetyDateAdapter extends CommonRecyclerAdapter{
    public ReportsafetyDateAdapter(Context context, List data) {
        super(context, R.layout.reportsafety_current_date_item, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, Object item, int position) {

    }
}
