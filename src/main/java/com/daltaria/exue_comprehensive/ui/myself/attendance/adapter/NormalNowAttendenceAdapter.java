/*
 * Binds each StudentAttendanceDetailsData row into R.layout.layout_normal_attendace_now, showing
 * the name, the leave tag and only the check-in time reformatted from TimeUtils.HHMMSS to
 * TimeUtils.HHMM. When a check-in time exists, the picture link opens WatchImagesActivity on the
 * check-in image alone. Otherwise the link is shown as "- -" in grey and is not clickable.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.adapter;

import android.content.Context;
import android.view.View;

import com.daltaria.commonlibrary.utils.RxUtils;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.commonlibrary.utils.TimeUtils;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceDetailsData;
import com.daltaria.modellibrary.ui.activity.WatchImagesActivity;
import com.daltaria.uilibrary.easycommonadapter.BaseAdapterHelper;
import com.daltaria.uilibrary.easycommonadapter.CommonRecyclerAdapter;
import com.daltaria.xiaoxin.R;

import java.util.List;

public class NormalNowAttendenceAdapter extends CommonRecyclerAdapter<StudentAttendanceDetailsData> {
    /**
     * sIsLeave must equal this exact value for the tag to show.
     */
    private static final String DEFAULT_LEAVE = "1";

    public NormalNowAttendenceAdapter(Context context, List<StudentAttendanceDetailsData> datas) {
        super(context, R.layout.layout_normal_attendace_now, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, StudentAttendanceDetailsData item, int position) {
        if (!StringUtils.isEmpty(item.name)) {
            helper.setText(com.daltaria.im.R.id.tv_name, item.name);
        } else {
            helper.setText(com.daltaria.im.R.id.tv_name, "");
        }

        //请假
        if (!StringUtils.isEmpty(item.sIsLeave) && DEFAULT_LEAVE.equals(item.sIsLeave)) {
            // A null, empty or any other value hides the tag, which also clears it on a reused
            // row.
            helper.getView(R.id.tv_tag).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_tag).setVisibility(View.GONE);
        }

        //签到
        if (!StringUtils.isEmpty(item.checkInTimeStr)) {
            helper.setText(R.id.tv_time, TimeUtils.stringDateToStringDate(item.checkInTimeStr, TimeUtils.HHMMSS, TimeUtils.HHMM));
            // Both branches set the same colour, so only the text depends on whether a time
            // exists.
            helper.setTextColorRes(R.id.tv_time, com.daltaria.im.R.color.bank_name);
        } else {
            helper.setText(R.id.tv_time, "- -");
            helper.setTextColorRes(R.id.tv_time, com.daltaria.im.R.color.bank_name);
        }

        //查看
        if(!StringUtils.isEmpty(item.checkInTimeStr)){
            // Only the check-in time decides whether the link is active; the check-out fields are
            // never read here.
            helper.setText(R.id.tv_chakan_pic, "查看图片");
            helper.setTextColorRes(R.id.tv_chakan_pic, R.color.color_0093e8);
            helper.getView(R.id.tv_chakan_pic).setClickable(true);
            RxUtils.click(helper.getView(R.id.tv_chakan_pic), o -> {
                if(StringUtils.isEmpty(item.sCheckInImg)){
                    // A missing check-in image gets a fixed fallback URL written back into the
                    // item.
                    item.sCheckInImg = "http://cdn.example/static/icon_report_banner.png";
                }
                String images = item.sCheckInImg;
                String imgDesc = "签到图片";
                // Passes one URL with one description, with no ";" joining.
                WatchImagesActivity.navToWatchImages(mContext, images, 0, false,imgDesc, true);
            });
        }else{
            helper.setText(R.id.tv_chakan_pic, "- -");
            helper.setTextColorRes(R.id.tv_chakan_pic, R.color.common_999999);
            helper.getView(R.id.tv_chakan_pic).setClickable(false);
        }

    }
}
