package com.daltaria.exue_comprehensive.ui.reportsafety.adapter;

import android.content.Context;

import com.daltaria.uilibrary.easycommonadapter.BaseAdapterHelper;
import com.daltaria.uilibrary.easycommonadapter.CommonRecyclerAdapter;
import com.daltaria.xiaoxin.R;

import java.util.List;

/**
 * Rows for days without attendance data. Binds nothing per item, so each row shows the layout as
 * inflated; the row count follows data.
 */
public class ReportsafetyNullDataAdapter extends CommonRecyclerAdapter<String> {
    public ReportsafetyNullDataAdapter(Context context, List<String> data) {
        super(context, R.layout.reportsafety_null_data_item, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, String item, int position) {

    }
}
