/*
 * Binds each StudentAttendanceDetailsData row into R.layout.layout_leave_attendance_now, showing
 * only the name and the check-out time reformatted from TimeUtils.HHMMSS to TimeUtils.HHMM. When a
 * check-out time exists, the picture link opens WatchImagesActivity on the check-out image alone.
 * Otherwise the link shows "- -" in grey and is not clickable.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.adapter;

import android.content.Context;

import com.daltaria.commonlibrary.utils.RxUtils;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.commonlibrary.utils.TimeUtils;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceDetailsData;
import com.daltaria.modellibrary.ui.activity.WatchImagesActivity;
import com.daltaria.uilibrary.easycommonadapter.BaseAdapterHelper;
import com.daltaria.uilibrary.easycommonadapter.CommonRecyclerAdapter;
import com.daltaria.xiaoxin.R;

import java.util.List;

public class LeaveNowAttendanceAdapter extends CommonRecyclerAdapter<StudentAttendanceDetailsData> {

    public LeaveNowAttendanceAdapter(Context context, List<StudentAttendanceDetailsData> datas) {
        super(context, R.layout.layout_leave_attendance_now, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, StudentAttendanceDetailsData item, int position) {
        // An empty name still writes "", so a reused row view is cleared.
        if (!StringUtils.isEmpty(item.name)) {
            helper.setText(com.daltaria.im.R.id.tv_name, item.name);
        } else {
            helper.setText(com.daltaria.im.R.id.tv_name, "");
        }

        //签退
        helper.setTextColorRes(R.id.tv_time, R.color.color_ff6f26);
        if (!StringUtils.isEmpty(item.checkOutTimeStr)) {
            helper.setText(R.id.tv_time, TimeUtils.stringDateToStringDate(item.checkOutTimeStr, TimeUtils.HHMMSS, TimeUtils.HHMM));
        } else {
            helper.setText(R.id.tv_time, "- -");
        }

        //查看
        if(!StringUtils.isEmpty(item.checkOutTimeStr)){
            helper.setText(R.id.tv_chakan_pic, "查看图片");
            helper.setTextColorRes(R.id.tv_chakan_pic, R.color.color_0093e8);
            helper.getView(R.id.tv_chakan_pic).setClickable(true);
            RxUtils.click(helper.getView(R.id.tv_chakan_pic), o -> {
                // A missing check-out image falls back to a fixed URL that is stored back into the
                // item, so the viewer gets a non-empty address.
                if(StringUtils.isEmpty(item.sCheckOutImg)){
                    item.sCheckOutImg = "http://cdn.example/static/icon_report_banner.png";
                }
                String imageUrl = item.sCheckOutImg;

                // Passes a single URL and a single description, with no ";" joining.
                WatchImagesActivity.navToWatchImages(mContext, imageUrl, 0, false,"签退图片", true);
            });
        }else{
            helper.setText(R.id.tv_chakan_pic, "- -");
            helper.setTextColorRes(R.id.tv_chakan_pic, R.color.common_999999);
            helper.getView(R.id.tv_chakan_pic).setClickable(false);
        }

    }
}
