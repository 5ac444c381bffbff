/*
 * Binds a list of plain strings into a recycler list, one row per string, using the
 * select-class-name row layout and putting each string into that row's tv_name text view.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.adapter;

import android.content.Context;

import com.daltaria.uilibrary.easycommonadapter.BaseAdapterHelper;
import com.daltaria.uilibrary.easycommonadapter.CommonRecyclerAdapter;
import com.daltaria.xiaoxin.R;

import java.util.List;

public class ClassNameAdapter extends CommonRecyclerAdapter<String> {


    /**
     * Passes the context, row layout and list to the base adapter, which then calls onUpdate for
     * each row.
     */
    public ClassNameAdapter(Context context, List<String> datas) {
        super(context, R.layout.layout_select_class_name_item, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, String item, int position) {
        helper.setText(R.id.tv_name,item);
    }
}
