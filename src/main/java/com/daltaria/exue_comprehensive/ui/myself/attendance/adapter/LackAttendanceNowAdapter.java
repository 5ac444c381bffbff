/*
 * Fills rows of a second list layout from StudentAttendanceDetailsData, showing the name and only
 * the check-in time, converted with TimeUtils, or a dash pair in orange when the time is missing.
 * The picture link still depends on both times, so a row with only a check-out time shows no time
 * but keeps an active link that opens the check-out image. Unlike LackAttendanceAdapter, this
 * adapter has no tv_qingjia handler and posts no RxBus event.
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

public class LackAttendanceNowAdapter extends CommonRecyclerAdapter<StudentAttendanceDetailsData> {
    public LackAttendanceNowAdapter(Context context, List<StudentAttendanceDetailsData> datas) {
        super(context, R.layout.layout_lack_attendace_now_sign_in, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final StudentAttendanceDetailsData item, int position) {

        if (!StringUtils.isEmpty(item.name)) {
            helper.setText(R.id.tv_name, item.name);
        }
        // Color is set in both branches, so a reused row matches its new item.
        if (!StringUtils.isEmpty(item.checkInTimeStr)) {
            helper.setTextColorRes(R.id.tv_time, R.color.common_333333);
            helper.setText(R.id.tv_time, TimeUtils.stringDateToStringDate(item.checkInTimeStr, TimeUtils.HHMMSS, TimeUtils.HHMM));
        }else {
            helper.setTextColorRes(R.id.tv_time, R.color.color_ff6f26);
            helper.setText(R.id.tv_time, "- -");
        }


        // With both times empty, the link's text and color are reset here as well, so the row does
        // not keep the blue style of a previously bound item.
        if (StringUtils.isEmpty(item.checkInTimeStr) && StringUtils.isEmpty(item.checkOutTimeStr)) {
            helper.setText(R.id.tv_chakan_pic, "- -");
            helper.setTextColorRes(R.id.tv_chakan_pic, R.color.common_999999);
            helper.getView(R.id.tv_chakan_pic).setClickable(false);
        } else {
            helper.getView(R.id.tv_chakan_pic).setClickable(true);
            helper.setText(R.id.tv_chakan_pic, "查看图片");
            helper.setTextColorRes(R.id.tv_chakan_pic, R.color.color_0093e8);

            RxUtils.click(helper.getView(R.id.tv_chakan_pic), o -> {
                String s;
                String sCheckInImg;
                // Defaults are filled into item on each tap, so after the first tap both image
                // fields hold non-empty addresses.
                if (StringUtils.isEmpty(item.sCheckInImg)) {
                    item.sCheckInImg = "http://static.images.example/androidStaticImg/20180118/icon_report_banner.png";
                }
                if (StringUtils.isEmpty(item.sCheckOutImg)) {
                    item.sCheckOutImg = "http://static.images.example/androidStaticImg/20180118/icon_report_banner.png";
                }
                // Example: check-in set and check-out empty opens one image, the check-in one,
                // with a single title.
                if (!StringUtils.isEmpty(item.checkInTimeStr) && StringUtils.isEmpty(item.checkOutTimeStr)) {
                    sCheckInImg = item.sCheckInImg;
                    s = "签到图片";
                } else if(StringUtils.isEmpty(item.checkInTimeStr) && !StringUtils.isEmpty(item.checkOutTimeStr)){
                    sCheckInImg = item.sCheckOutImg;
                    s = "签退图片";
                } else {
                    // Reached when both times exist; images and titles are joined with ';' in
                    // matching order.
                    sCheckInImg = item.sCheckInImg + ";" + item.sCheckOutImg;
                    s = "签到图片;签退图片";
                }
                WatchImagesActivity.navToWatchImages(mContext, sCheckInImg, 0, false, s, true);

            });
        }
    }

}
