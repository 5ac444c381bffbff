/*
 * Binds each row of a student list to layout_uncard_attendance by writing only the item's name
 * into tv_name; no other field of the item is read.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.adapter;

import android.content.Context;

import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceDetailsData;
import com.daltaria.uilibrary.easycommonadapter.BaseAdapterHelper;
import com.daltaria.uilibrary.easycommonadapter.CommonRecyclerAdapter;
import com.daltaria.xiaoxin.R;

import java.util.List;

public class UnCardAttendanceAdapter extends CommonRecyclerAdapter<StudentAttendanceDetailsData> {
    public UnCardAttendanceAdapter(Context context, List<StudentAttendanceDetailsData> data) {
        super(context, R.layout.layout_uncard_attendance, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, StudentAttendanceDetailsData item, int position) {
        // The name is passed as is, with no empty check.
        helper.setText(com.daltaria.im.R.id.tv_name, item.name);
    }
}
