/*
 * Binds each student attendance row for check-out display. For every item it sets the name, shows
 * a tag only for the leave flag "1", and shows the check-out time as HH:mm or a dash placeholder.
 * When a check-out time exists, the picture label becomes a link that opens the check-out image in
 * WatchImagesActivity. Every view is set in both branches, so a reused row never keeps values from
 * an earlier item.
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

public class NormalNowTuiAttendenceAdapter extends CommonRecyclerAdapter<StudentAttendanceDetailsData> {
    /**
     * Compared against sIsLeave by exact string equality, so only the value "1" shows the tag.
     */
    private final static String DEFAULT_LEAVE = "1";

    public NormalNowTuiAttendenceAdapter(Context context, List<StudentAttendanceDetailsData> data) {
        // Each row is inflated from layout_normal_attendace_now, which must contain tv_name,
        // tv_tag, tv_time and tv_chakan_pic.
        super(context, R.layout.layout_normal_attendace_now, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, StudentAttendanceDetailsData item, int position) {
        // An empty name still writes "" so a recycled row does not keep a previous student's name.
        if (!StringUtils.isEmpty(item.name)) {
            helper.setText(com.daltaria.im.R.id.tv_name, item.name);
        }else {
            helper.setText(com.daltaria.im.R.id.tv_name, "");
        }

        if (!StringUtils.isEmpty(item.sIsLeave) && DEFAULT_LEAVE.equals(item.sIsLeave)) {
            helper.getView(R.id.tv_tag).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_tag).setVisibility(View.GONE);
        }

        // The time is converted from the TimeUtils.HHMMSS pattern to the HHMM pattern.
        if (!StringUtils.isEmpty(item.checkOutTimeStr)) {
            helper.setText(R.id.tv_time, TimeUtils.stringDateToStringDate(item.checkOutTimeStr, TimeUtils.HHMMSS, TimeUtils.HHMM));
            helper.setTextColorRes(R.id.tv_time, com.daltaria.im.R.color.bank_name);
        } else {
            helper.setText(R.id.tv_time, "- -");
            helper.setTextColorRes(R.id.tv_time, com.daltaria.im.R.color.bank_name);
        }

        // The picture link depends on the check-out time, not on the image field, so a row with a
        // time but no image still gets a clickable link.
        if (!StringUtils.isEmpty(item.checkOutTimeStr)) {
            helper.setText(R.id.tv_chakan_pic, "查看图片");
            helper.getView(R.id.tv_chakan_pic).setClickable(true);
            helper.setTextColorRes(R.id.tv_chakan_pic, R.color.color_0093e8);
            RxUtils.click(helper.getView(R.id.tv_chakan_pic), aVoid -> {
                // A missing image is replaced by a fixed default image URL, written back into the
                // item so later clicks and binds see it.
                if(StringUtils.isEmpty(item.sCheckOutImg))  {
                    item.sCheckOutImg = "http://static-img.example/androidStaticImg/icon_report_banner.png";
                }
                String images = item.sCheckOutImg;
                String title = "签退图片";
                // Opens the viewer at index 0 with the image string and a fixed title.
                WatchImagesActivity.navToWatchImages(mContext, images, 0, false, title, true);
            });
        } else {
            helper.setText(R.id.tv_chakan_pic, "- -");
            helper.setTextColorRes(R.id.tv_chakan_pic, R.color.common_999999);
            helper.getView(R.id.tv_chakan_pic).setClickable(false);
        }
    }


}
