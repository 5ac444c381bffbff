/*
 * Fills rows of another list layout from StudentAttendanceDetailsData with the name and the
 * check-in time, always shown in orange. Unlike the other adapters here, the picture link depends
 * only on the check-in time and always opens the single check-in image with one title, ignoring
 * check-out data. This adapter posts no RxBus event.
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

public class LateNowAttendanceAdapter extends CommonRecyclerAdapter<StudentAttendanceDetailsData> {
    public LateNowAttendanceAdapter(Context context, List<StudentAttendanceDetailsData> datas) {
        super(context, R.layout.layout_late_attendace_now_sign_in, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final StudentAttendanceDetailsData item, int position) {

        if (!StringUtils.isEmpty(item.name)) {
            helper.setText(R.id.tv_name, item.name);
        } else {
            helper.setText(R.id.tv_name, "");
        }
        // Color is set before the branch, so both a formatted time and the dash pair appear
        // orange.
        helper.setTextColorRes(R.id.tv_time, R.color.color_ff6f26);
        if (!StringUtils.isEmpty(item.checkInTimeStr)) {
            helper.setText(R.id.tv_time, TimeUtils.stringDateToStringDate(item.checkInTimeStr, TimeUtils.HHMMSS, TimeUtils.HHMM));
        } else {
            helper.setText(R.id.tv_time, "- -");
        }



        // Only check-in is tested here, so a row with just a check-out time shows a greyed-out,
        // unclickable link.
        if (!StringUtils.isEmpty(item.checkInTimeStr) ) {
            helper.setText(R.id.tv_chakan_pic, "查看图片");
            helper.getView(R.id.tv_chakan_pic).setClickable(true);
            helper.setTextColorRes(R.id.tv_chakan_pic, R.color.color_0093e8);

            RxUtils.click(helper.getView(R.id.tv_chakan_pic), o -> {
                // An empty check-in image address is replaced on the item itself by a fixed
                // default address, so it is non-empty on later taps.
                if (StringUtils.isEmpty(item.sCheckInImg)) {
                    item.sCheckInImg = "http://static.images.example/androidStaticImg/20180118/icon_report_banner.png";
                }

                // The single title is passed directly; no ';'-joined list is built, since only the
                // check-in image is shown.
                WatchImagesActivity.navToWatchImages(mContext, item.sCheckInImg, 0, false, "签到图片", true);

            });
        } else {
            helper.setText(R.id.tv_chakan_pic, "- -");
            helper.setTextColorRes(R.id.tv_chakan_pic, R.color.common_999999);
            helper.getView(R.id.tv_chakan_pic).setClickable(false);
        }
    }

}
