/*
 * Binds each StudentAttendanceDetailsData row into R.layout.layout_leave_attendance. Each row
 * shows the name, the check-in and check-out times reformatted from the TimeUtils.HHMMSS pattern
 * to TimeUtils.HHMM, a picture link and a leave button. The picture link is active only when at
 * least one time is present, and its click picks the matching image URLs and opens
 * WatchImagesActivity. The leave button posts the row's item on RxBus, so whichever subscriber
 * handles that event name decides what happens next.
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

public class LeaveAttendanceAdapter extends CommonRecyclerAdapter<StudentAttendanceDetailsData> {

    public LeaveAttendanceAdapter(Context context, List<StudentAttendanceDetailsData> datas) {
        super(context, R.layout.layout_leave_attendance, datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, StudentAttendanceDetailsData item, int position) {
        // An empty or null name still writes "", so a reused row view never keeps the previous
        // item's name.
        if (!StringUtils.isEmpty(item.name)) {
            helper.setText(com.daltaria.im.R.id.tv_name, item.name);
        } else {
            helper.setText(com.daltaria.im.R.id.tv_name, "");
        }

        //签到
        if (!StringUtils.isEmpty(item.checkInTimeStr)) {
            helper.setText(R.id.tv_qiandao, TimeUtils.stringDateToStringDate(item.checkInTimeStr, TimeUtils.HHMMSS, TimeUtils.HHMM));
        } else {
            // "- -" stands for any missing time here and in the picture link below.
            helper.setText(R.id.tv_qiandao, "- -");
        }

        // The colour is set before the branch, so the time and the "- -" placeholder both get it.
        helper.setTextColorRes(R.id.tv_qiantui, R.color.color_ff6f26);

        //签退
        if (!StringUtils.isEmpty(item.checkOutTimeStr)) {
            helper.setText(R.id.tv_qiantui, TimeUtils.stringDateToStringDate(item.checkOutTimeStr, TimeUtils.HHMMSS, TimeUtils.HHMM));
        } else {
            helper.setText(R.id.tv_qiantui, "- -");
        }


        //查看
        if(StringUtils.isEmpty(item.checkInTimeStr) && StringUtils.isEmpty(item.checkOutTimeStr)){
            // With neither time recorded there is no image to show, so the link shows the
            // placeholder in grey and is made unclickable.
            helper.setText(R.id.tv_chakan, "- -");
            helper.setTextColorRes(R.id.tv_chakan, R.color.common_999999);
            helper.getView(R.id.tv_chakan).setClickable(false);
        }else{
            helper.setText(R.id.tv_chakan, "查看图片");
            helper.getView(R.id.tv_chakan).setClickable(true);
            helper.setTextColorRes(R.id.tv_chakan, R.color.color_0093e8);
            RxUtils.click(helper.getView(R.id.tv_chakan), o -> {

                // Fallback URLs for a recorded time that has no image: index 0 is for check-in and
                // index 1 is for check-out.
                String postUrls[] = {
                        "http://cdn.example/static/icon_report_banner.png",
                        "http://cdn.example/static/icon_report_banner.png"
                };
                if(StringUtils.isEmpty(item.sCheckInImg)){
                    // The fallback is written back into the item, so later clicks and any other
                    // reader of this item see the URL instead of an empty field.
                    item.sCheckInImg = postUrls[0];
                }

                if(StringUtils.isEmpty(item.sCheckOutImg)){
                    item.sCheckOutImg = postUrls[1];
                }

                String images = "";
                String imgDesc = "";
                // Example: check-in recorded and check-out empty gives only sCheckInImg with one
                // description. Both recorded falls to the else branch and gives "inUrl;outUrl"
                // with the descriptions joined in the same order, so each description matches its
                // image by position.
                if(!StringUtils.isEmpty(item.checkInTimeStr) && StringUtils.isEmpty(item.checkOutTimeStr)){
                    images = item.sCheckInImg;
                    imgDesc = "签到图片";
                }else if(StringUtils.isEmpty(item.checkInTimeStr) && !StringUtils.isEmpty(item.checkOutTimeStr)){
                    images = item.sCheckOutImg;
                    imgDesc = "签退图片";
                }else{
                    images = item.sCheckInImg + ";" + item.sCheckOutImg;
                    imgDesc = "签到图片;签退图片";
                }

                WatchImagesActivity.navToWatchImages(mContext, images, 0, false,imgDesc, true);
            });
        }


        //请假
        RxUtils.click(helper.getView(R.id.tv_qingjia), o -> {
            Event event = new Event("goto_leave_qingjia");
            event.object = item;
            // Subscribers match on the event name and read the row's item from event.object.
            RxBus.getDefault().post(event);
        });

    }
}
