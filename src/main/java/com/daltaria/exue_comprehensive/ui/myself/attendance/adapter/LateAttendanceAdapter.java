/*
 * Fills rows of another attendance list layout from StudentAttendanceDetailsData with the name,
 * the check-in and check-out times, and a picture link. The check-in time is always colored
 * orange, and an empty name clears the view, unlike in LackAttendanceAdapter. The picture link
 * follows the same rule as there: greyed out and unclickable with no times, otherwise opening
 * WatchImagesActivity with the images that match the times present. Tapping tv_qingjia posts an
 * "action_goto_late_qingjia" event with the item on the default RxBus.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.adapter;

import android.content.Context;

import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.RxBus;
import com.daltaria.commonlibrary.utils.RxUtils;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.commonlibrary.utils.TimeUtils;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceDetailsData;
import com.daltaria.modellibrary.ui.activity.WatchImagesActivity;
import com.daltaria.uilibrary.easycommonadapter.BaseAdapterHelper;
import com.daltaria.uilibrary.easycommonadapter.CommonRecyclerAdapter;
import com.daltaria.xiaoxin.R;

import java.util.List;

public class LateAttendanceAdapter extends CommonRecyclerAdapter<StudentAttendanceDetailsData> {
    public LateAttendanceAdapter(Context context, List<StudentAttendanceDetailsData> datas) {
        super(context, R.layout.layout_late_attendance, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final StudentAttendanceDetailsData item, int position) {

        // Writing the empty string in the else branch clears any name left from a previously bound
        // item.
        if (!StringUtils.isEmpty(item.name)) {
            helper.setText(R.id.tv_name, item.name);
        } else {
            helper.setText(R.id.tv_name, "");
        }
        // The orange color is set once before the branch, so the check-in text is orange whether
        // it shows a time or the dash pair.
        helper.setTextColorRes(R.id.tv_qiandao, R.color.color_ff6f26);
        if (!StringUtils.isEmpty(item.checkInTimeStr)) {
            helper.setText(R.id.tv_qiandao, TimeUtils.stringDateToStringDate(item.checkInTimeStr, TimeUtils.HHMMSS, TimeUtils.HHMM));
        } else {
            helper.setText(R.id.tv_qiandao, "- -");
        }

        // No color is set for tv_qiantui in either branch; its color is whatever the view already
        // has.
        if (!StringUtils.isEmpty(item.checkOutTimeStr)) {
            helper.setText(R.id.tv_qiantui, TimeUtils.stringDateToStringDate(item.checkOutTimeStr, TimeUtils.HHMMSS, TimeUtils.HHMM));
        }else {
            helper.setText(R.id.tv_qiantui, "- -");
        }

        // The link is greyed out and unclickable only when both times are empty; one present time
        // is enough to enable it.
        if (StringUtils.isEmpty(item.checkInTimeStr) && StringUtils.isEmpty(item.checkOutTimeStr)) {
            helper.setText(R.id.tv_chakan, "- -");
            helper.setTextColorRes(R.id.tv_chakan, R.color.common_999999);
            helper.getView(R.id.tv_chakan).setClickable(false);
        } else {
            helper.setText(R.id.tv_chakan, "查看图片");
            helper.getView(R.id.tv_chakan).setClickable(true);
            helper.setTextColorRes(R.id.tv_chakan, R.color.color_0093e8);


            RxUtils.click(helper.getView(R.id.tv_chakan), o -> {
                String  s;
                String  sCheckInImg;
                // Empty image addresses are overwritten on the item with a fixed default address
                // before the choice below.
                if (StringUtils.isEmpty(item.sCheckInImg)) {
                    item.sCheckInImg = "http://static.images.example/androidStaticImg/20180118/icon_report_banner.png";
                }
                if (StringUtils.isEmpty(item.sCheckOutImg)) {
                    item.sCheckOutImg = "http://static.images.example/androidStaticImg/20180118/icon_report_banner.png";
                }
                if (!StringUtils.isEmpty(item.checkInTimeStr) && StringUtils.isEmpty(item.checkOutTimeStr)) {
                    sCheckInImg = item.sCheckInImg;
                    s = "签到图片";
                } else if(StringUtils.isEmpty(item.checkInTimeStr) && !StringUtils.isEmpty(item.checkOutTimeStr)){
                    sCheckInImg = item.sCheckOutImg;
                    s = "签退图片";
                } else {
                    // Both times present: addresses A and B become "A;B", and the two titles are
                    // joined the same way.
                    sCheckInImg = item.sCheckInImg + ";" + item.sCheckOutImg;
                    s = "签到图片;签退图片";
                }
                WatchImagesActivity.navToWatchImages(mContext,sCheckInImg, 0, false, s, true);

            });
        }

        // The event name differs from LackAttendanceAdapter's, so the two lists post
        // distinguishable events; the object is the row's item itself.
        RxUtils.click(helper.getView(R.id.tv_qingjia), o -> {
            Event event = new Event("action_goto_late_qingjia");
            event.object = item;
            RxBus.getDefault().post(event);
        });
    }

}
