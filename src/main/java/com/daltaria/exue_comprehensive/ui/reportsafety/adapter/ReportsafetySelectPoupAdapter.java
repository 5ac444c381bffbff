package com.daltaria.exue_comprehensive.ui.reportsafety.adapter;

import android.content.Context;
import android.util.Log;

import com.daltaria.uilibrary.easycommonadapter.BaseAdapterHelper;
import com.daltaria.uilibrary.easycommonadapter.CommonRecyclerAdapter;
import com.daltaria.xiaoxin.R;

import java.util.List;

public class ReportsafetySelectPoupAdapter extends CommonRecyclerAdapter<String> {
    public ReportsafetySelectPoupAdapter(Context context, List<String> data) {
        super(context, R.layout.reportsafety_change_time_poup_item, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, String item, int position) {
        Log.e("item", "item==" + item);
        // The id comes from com.daltaria.im.R, not the app's R. The item layout must contain that
        // id, or getView finds no view.
        helper.setText(com.daltaria.im.R.id.tv_name, item);
    }
}
