/*
 * Binds each StudentAttendanceDetailsData row into R.layout.layout_normal_attendace. Each row
 * shows the name, a tag when the row is marked as leave, and the check-in and check-out times
 * reformatted from TimeUtils.HHMMSS to TimeUtils.HHMM. A picture link becomes active when either
 * time exists. Its click fills any empty image field with a fallback URL, picks the check-in
 * image, the check-out image or both joined by ";", and opens WatchImagesActivity.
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

public class NormalAttendenceAdapter extends CommonRecyclerAdapter<StudentAttendanceDetailsData> {
    /**
     * Only this exact sIsLeave value makes the tag visible.
     */
    private static final String DEFAULT_LEAVE = "1";

    public NormalAttendenceAdapter(Context context, List<StudentAttendanceDetailsData> datas) {
        super(context, R.layout.layout_normal_attendace, datas);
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
            // The tag is visible only when sIsLeave equals "1". A null, empty or any other value
            // takes the GONE branch, which also hides a tag left on a reused row.
            helper.getView(R.id.tv_tag).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_tag).setVisibility(View.GONE);
        }

        //签到
        if (!StringUtils.isEmpty(item.checkInTimeStr)) {
            helper.setText(R.id.tv_qiandao, TimeUtils.stringDateToStringDate(item.checkInTimeStr, TimeUtils.HHMMSS, TimeUtils.HHMM));
        } else {
            helper.setText(R.id.tv_qiandao, "- -");
        }

        //签退
        if (!StringUtils.isEmpty(item.checkOutTimeStr)) {
            helper.setText(R.id.tv_qiantui, TimeUtils.stringDateToStringDate(item.checkOutTimeStr, TimeUtils.HHMMSS, TimeUtils.HHMM));
        } else {
            helper.setText(R.id.tv_qiantui, "- -");
        }

        //可以查看(有签到或者签退时间)
        if(StringUtils.isEmpty(item.checkInTimeStr) && StringUtils.isEmpty(item.checkOutTimeStr)){
            // Neither time recorded means no image, so the link is reset to the placeholder with
            // R.color.common_333333 and made unclickable.
            helper.setText(R.id.tv_chakan, "- -");
            helper.setTextColorRes(R.id.tv_chakan, R.color.common_333333);
            helper.getView(R.id.tv_chakan).setClickable(false);
        }else{
            helper.setText(R.id.tv_chakan, "查看图片");
            helper.setTextColorRes(R.id.tv_chakan, R.color.color_0093e8);
            helper.getView(R.id.tv_chakan).setClickable(true);

            RxUtils.click(helper.getView(R.id.tv_chakan), o -> {
                // Fallback URLs: index 0 replaces an empty check-in image and index 1 replaces an
                // empty check-out image.
                String postUrls[] = {
                        "http://cdn.example/static/icon_report_banner.png",
                        "http://cdn.example/static/icon_report_banner.png"
                };
                if(StringUtils.isEmpty(item.sCheckInImg)){
                    // Stored back into the item, so the fallback stays for later clicks.
                    item.sCheckInImg = postUrls[0];
                }

                if(StringUtils.isEmpty(item.sCheckOutImg)){
                    item.sCheckOutImg = postUrls[1];
                }

                String images = "";
                String imgDesc = "";
                // Example: only check-out recorded gives sCheckOutImg alone. Both recorded reaches
                // the else branch and gives "inUrl;outUrl", with descriptions joined in the same
                // order so each one matches its image by position.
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

                // The images string and the description string must keep the same ";" count and
                // order.
                WatchImagesActivity.navToWatchImages(mContext, images, 0, false,imgDesc, true);
            });
        }
    }
}
