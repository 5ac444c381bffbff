/*
 * Fills each row of an attendance list from a StudentAttendanceDetailsData: the name, the check-in
 * and check-out times converted by TimeUtils from its HHMMSS pattern to its HHMM pattern, and a
 * picture link. A missing time is shown as a dash pair in the orange color. When both times are
 * missing, the picture link is greyed out and made unclickable. Tapping the link opens
 * WatchImagesActivity with the image addresses and titles chosen by which times exist. Tapping
 * tv_qingjia posts a "goto_lack_qingjia" event carrying the row's item on the default RxBus.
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

public class LackAttendanceAdapter extends CommonRecyclerAdapter<StudentAttendanceDetailsData> {
    public LackAttendanceAdapter(Context context, List<StudentAttendanceDetailsData> datas) {
        super(context, R.layout.layout_lack_attendance, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final StudentAttendanceDetailsData item, int position) {

        // The name is only written when present; an empty name leaves whatever text the view
        // already holds.
        if (!StringUtils.isEmpty(item.name)) {
            helper.setText(R.id.tv_name, item.name);
        }
        // Each time view gets both its color and its text in either branch, so a reused row takes
        // the styling of the item now bound.
        if (!StringUtils.isEmpty(item.checkInTimeStr)) {
            helper.setTextColorRes(R.id.tv_qiandao, R.color.common_333333);
            helper.setText(R.id.tv_qiandao, TimeUtils.stringDateToStringDate(item.checkInTimeStr, TimeUtils.HHMMSS, TimeUtils.HHMM));
        }else {
            helper.setTextColorRes(R.id.tv_qiandao, R.color.color_ff6f26);
            helper.setText(R.id.tv_qiandao, "- -");
        }
        if (!StringUtils.isEmpty(item.checkOutTimeStr)) {
            helper.setTextColorRes(R.id.tv_qiantui, R.color.common_333333);
            helper.setText(R.id.tv_qiantui, TimeUtils.stringDateToStringDate(item.checkOutTimeStr, TimeUtils.HHMMSS, TimeUtils.HHMM));
        }else {
            helper.setTextColorRes(R.id.tv_qiantui, R.color.color_ff6f26);
            helper.setText(R.id.tv_qiantui, "- -");
        }
        // The picture link depends on whether either time is present, not on the image fields;
        // with both times empty, nothing is offered.
        if (StringUtils.isEmpty(item.checkInTimeStr) && StringUtils.isEmpty(item.checkOutTimeStr)) {
            helper.setText(R.id.tv_chakan, "- -");
            helper.setTextColorRes(R.id.tv_chakan, R.color.common_999999);
            helper.getView(R.id.tv_chakan).setClickable(false);
        } else {
            helper.setText(R.id.tv_chakan, "查看图片");
            helper.getView(R.id.tv_chakan).setClickable(true);
            helper.setTextColorRes(R.id.tv_chakan, R.color.color_0093e8);
            // The handler reads item when tapped, so it uses the row's data as it stands at that
            // moment.
            RxUtils.click(helper.getView(R.id.tv_chakan), o -> {
                String s;
                String sCheckInImg;
                // An empty image address is replaced by a fixed default address and written back
                // into item, so later taps and any other reader of the same object see the
                // default.
                if (StringUtils.isEmpty(item.sCheckInImg)) {
                    item.sCheckInImg = "http://static.images.example/androidStaticImg/20180118/icon_report_banner.png";
                }
                if (StringUtils.isEmpty(item.sCheckOutImg)) {
                    item.sCheckOutImg = "http://static.images.example/androidStaticImg/20180118/icon_report_banner.png";
                }
                // Picks images by which times exist. Check-in only gives the check-in image and
                // its title. Check-out only gives the check-out image and its title. Every other
                // case falls to the last branch.
                if (!StringUtils.isEmpty(item.checkInTimeStr) && StringUtils.isEmpty(item.checkOutTimeStr)) {
                    sCheckInImg = item.sCheckInImg;
                    s = "签到图片";
                } else if(StringUtils.isEmpty(item.checkInTimeStr) && !StringUtils.isEmpty(item.checkOutTimeStr)){
                    sCheckInImg = item.sCheckOutImg;
                    s = "签退图片";
                } else {
                    // Joins both addresses and both titles with ';' in matching order, e.g.
                    // addresses A and B give "A;B".
                    sCheckInImg = item.sCheckInImg + ";" + item.sCheckOutImg;
                    s = "签到图片;签退图片";
                }
                WatchImagesActivity.navToWatchImages(mContext, sCheckInImg, 0, false, s, true);

            });
        }

        // Attached on every bind, whatever the times. The event's object is the row's data item
        // itself, so a subscriber receives the same instance the adapter holds.
        RxUtils.click(helper.getView(R.id.tv_qingjia), o -> {
            Event event = new Event("goto_lack_qingjia");
            event.object = item;
            RxBus.getDefault().post(event);
        });
    }

}
