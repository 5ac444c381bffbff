/*
 * Builds a personal attendance screen with two parts: a seven-day week strip, and below it a list
 * of check-in and check-out records per period, headed by a monthly summary of normal, late,
 * leave-early and missing-card counts. initWidget must run first, because it binds the views,
 * inflates the header, creates both adapters and fills in the current week. After that, the host
 * pushes data in through setProgressBar, setListRecycle, showView and setNoData. A tap on a day is
 * reported back through interactiveListener as "selectTime".
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.delegate;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.commonlibrary.utils.TimeUtils;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.MonthAttendance;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.MyAttendanceData;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.MyAttendanceDetailsData;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.recycler.WrapRecyclerView;
import com.daltaria.uilibrary.tools.ViewHolder;
import com.daltaria.uilibrary.tools.recyclerview.CommonAdapter;
import com.daltaria.uilibrary.tools.recyclerview.click.OnItemClickListener;
import com.daltaria.xiaoxin.R;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyAttendanceDelegate extends BaseAppDelegate {
    /**
     * These views belong to the inflated header, not the root layout, so initWidget looks them up
     * by hand instead of binding them.
     */
    LinearLayout llShow;
    LinearLayout llNodata;
    @BindView(R.id.attendance_recycle)
    WrapRecyclerView attendanceRecycle;
    private CommonAdapter adapterTop;
    private CommonAdapter adapterBottom;
    /**
     * The backing list of adapterTop. getDayListOfMonth refills it with one entry for each day of
     * a week.
     */
    private List<MyAttendanceData> dateList = new ArrayList<>();
    /**
     * The backing list of adapterBottom. setListRecycle and showView change it in place.
     */
    private List<MyAttendanceDetailsData> sList = new ArrayList<>();
    private static final String ACTION_REFRESH = "";
    ProgressBar pbNormal;
    ProgressBar pbLate;
    ProgressBar pbLeaveEarly;
    ProgressBar pbMissingCard;
    TextView tvNormal;
    TextView tvLate;
    TextView tvLeaveEarly;
    /**
     * Taken from the header view. It is separate from tvTip, which ButterKnife binds from the root
     * layout using the same id.
     */
    TextView tv_tip;
    TextView tvMissingCard;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_no_period_data)
    LinearLayout llNoPeriodData;


    @Override
    public int getRootLayoutId() {
        return R.layout.activity_my_attendance;
    }


    @Override
    public void initWidget() {
        ButterKnife.bind(this,getRootView());
        // Inflated without a parent; addHeaderView attaches it further down.
        View view = View.inflate(getActivity(), R.layout.activity_my_attendance_head, null);
        pbNormal = (ProgressBar) view.findViewById(R.id.pb_normal);
        pbLate = (ProgressBar) view.findViewById(R.id.pb_late);
        pbLeaveEarly = (ProgressBar) view.findViewById(R.id.pb_leave_early);
        pbMissingCard = (ProgressBar) view.findViewById(R.id.pb_missing_card);
        tvNormal = (TextView) view. findViewById(R.id.tv_normal);
        tvLate = (TextView) view.findViewById(R.id.tv_late);
        tvLeaveEarly =(TextView) view.findViewById(R.id.tv_leave_early);
        tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        tvMissingCard = (TextView)view.findViewById(R.id.tv_missing_card);
        llShow = (LinearLayout) view.findViewById(R.id.ll_show);
        llNodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
        // Seven columns, so the seven day entries fill a single row.
        recycle.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        recycle.setAdapter(adapterTop = new CommonAdapter<MyAttendanceData>(getActivity(), R.layout.item_my_attendance_date, dateList) {

            @Override
            public void convert(ViewHolder holder, MyAttendanceData s) {
                holder.setText(R.id.tv_week, s.getWeek());
                holder.setText(R.id.tv_day, s.getDay());
                // Holders are reused, so every day must be restyled here. Only the selected day
                // gets white text on data_bg.
                if (s.isSelect()) {
                    holder.setTextColorRes(R.id.tv_day, R.color.white);
                    holder.setBackgroundRes(R.id.tv_day, R.drawable.data_bg);
                } else {
                    holder.setTextColorRes(R.id.tv_day, R.color.common_666666);
                    holder.setBackgroundRes(R.id.tv_day, R.drawable.data_bg2);
                }
            }
        });
        // Runs after adapterTop is assigned, because it finishes with
        // adapterTop.notifyDataSetChanged.
        getDayListOfMonth(TimeUtils.currentDate());
        attendanceRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        LinearLayout ll_show = (LinearLayout) view.findViewById(R.id.ll_show);
        LinearLayout.LayoutParams parmer = (LinearLayout.LayoutParams) ll_show.getLayoutParams();
        // Stretches the summary block to the full screen width. The cast requires ll_show to have
        // LinearLayout params.
        parmer.width = DisplayUtils.getScreenWidth();
        ll_show.setLayoutParams(parmer);
        attendanceRecycle.addHeaderView(view);
        attendanceRecycle.setAdapter(adapterBottom = new CommonAdapter<MyAttendanceDetailsData>(getActivity(), R.layout.item_attendance, sList) {

            @Override
            public void convert(ViewHolder holder, MyAttendanceDetailsData s) {
                if (!StringUtils.isEmpty(s.getsClassStartTime()) && !StringUtils.isEmpty(s.getsClassEndTime())) {
                    // substring(0, 5) keeps the hours and minutes, so 08:30:00 shows as 08:30. A
                    // non-empty time must therefore have at least five characters.
                    holder.setText(R.id.tv_time, "时间段" + s.getsPosition() + "\t" + s.getsClassStartTime().substring(0, 5) + "-" + s.getsClassEndTime().substring(0, 5));
                }
                // A missing check-in time shows as "--". The same rule applies to check-out on the
                // next line.
                holder.setText(R.id.tv_start_time, StringUtils.isEmpty(s.getCheckInfo().getCheckinTime()) ? "--" : s.getCheckInfo().getCheckinTime().substring(0, 5));
                holder.setText(R.id.tv_end_time, StringUtils.isEmpty(s.getCheckInfo().getCheckoutTime()) ? "--" : s.getCheckInfo().getCheckoutTime().substring(0, 5));
                holder.setText(R.id.tv_start_status, getStatus(s.getCheckInfo().getCheckinStatus()));
                holder.setText(R.id.tv_end_status, getStatus(s.getCheckInfo().getCheckoutStatus()));
                // Only status 0 gets the blue normal style. Every other code, whether -1, 1 or 2,
                // gets the late style.
                if (s.getCheckInfo().getCheckinStatus() == 0) {
                    holder.setBackgroundRes(R.id.tv_start_status, R.drawable.attendance_normal);
                    holder.setTextColorRes(R.id.tv_start_status, R.color.color_0093e8);
                } else {
                    holder.setBackgroundRes(R.id.tv_start_status, R.drawable.attendance_late);
                    holder.setTextColorRes(R.id.tv_start_status, R.color.orager_coach);
                }
                if (s.getCheckInfo().getCheckoutStatus() == 0) {
                    holder.setBackgroundRes(R.id.tv_end_status, R.drawable.attendance_normal);
                    holder.setTextColorRes(R.id.tv_end_status, R.color.color_0093e8);
                } else {
                    holder.setBackgroundRes(R.id.tv_end_status, R.drawable.attendance_late);
                    holder.setTextColorRes(R.id.tv_end_status, R.color.orager_coach);
                }
            }
        });
        adapterTop.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                // Clears every flag before the tapped day is marked, so at most one day is ever
                // selected.
                for (int i = 0; i < dateList.size(); i++) {
                    dateList.get(i).setSelect(false);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("time", (Serializable) dateList.get(position));
                // The tapped day is sent to the host under the key "time", labelled "selectTime".
                interactiveListener.onInteractive("selectTime", bundle);
                dateList.get(position).setSelect(true);
                adapterTop.notifyDataSetChanged();
            }
        });

    }
    public void setProgressBar(MonthAttendance s) {
        // The summary is hidden only when all five counts are zero.
        if (s.getTotal() == 0 && s.getLate() == 0 && s.getNomal() == 0 && s.getLeave() == 0 && s.getMissing() == 0) {
            llShow.setVisibility(View.GONE);
        } else {
            llShow.setVisibility(View.VISIBLE);
        }
        // All four bars share total as their maximum, so each shows its count as a share of the
        // total. For example, with a total of 20 and 15 normal, the normal bar is three quarters
        // full.
        pbNormal.setMax(s.getTotal());
        pbLate.setMax(s.getTotal());
        pbLeaveEarly.setMax(s.getTotal());
        pbMissingCard.setMax(s.getTotal());
        pbNormal.setProgress(s.getNomal());
        pbLate.setProgress(s.getLate());
        pbLeaveEarly.setProgress(s.getLeave());
        pbMissingCard.setProgress(s.getMissing());
        tvNormal.setText(s.getNomal() + "");
        tvLate.setText(s.getLate() + "");
        tvLeaveEarly.setText(s.getLeave() + "");
        tvMissingCard.setText(s.getMissing() + "");
    }

    /**
     * 刷新列表
     */
    public void setListRecycle(List<MyAttendanceDetailsData> sList) {
        // Refills the same list object that adapterBottom was built on instead of replacing the
        // field. A null argument makes addAll throw.
        this.sList.clear();
        this.sList.addAll(sList);
        adapterBottom.notifyDataSetChanged();
    }

    /**
     * 获取当前时间所在日期周的所有日期
     */
    public void getDayListOfMonth(String strDate) {
        // A successful call leaves exactly seven entries. If parsing fails, the list is left empty
        // and the strip is not redrawn, because the notify call is skipped.
        dateList.clear();
        try {
            // strDate must be in yyyy-MM-dd format. The same format is used to compare each
            // generated day with strDate.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date d = sdf.parse(strDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            //星期 索引是从1开始的，索引1是星期日，2是星期一，以此类推
            int dayWeek = cal.get(Calendar.DAY_OF_WEEK);
            //判断要计算的日期是否是周日，如果是则减一天计算周六的，否则会出问题，计算到下一周去了
            if (1 == dayWeek) {
                // A Sunday (1) steps back to Saturday so the week chosen is the Monday-to-Sunday
                // week that ends on it. Without this, 2 - 1 would move forward into the following
                // week.
                cal.add(Calendar.DAY_OF_MONTH, -1);
            }
            cal.setFirstDayOfWeek(Calendar.MONDAY);//设置一周的第一天为周一
            //获得当前日期是一个星期的第几天
            int day = cal.get(Calendar.DAY_OF_WEEK);
            for (int i = 0; i < 7; i++) {
                if (i == 0) {
                    // Moves back to Monday. A Wednesday (4) moves 2 - 4 = -2 days, and a Saturday,
                    // or a Sunday stepped back to Saturday, moves 2 - 7 = -5. The remaining six
                    // passes each add one day, ending on Sunday.
                    cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - day);
                } else {
                    cal.add(Calendar.DATE, +1);
                }
                // Stores the weekday label, the year, the month (Calendar.MONTH counts from 0,
                // hence + 1) and the day. An entry is selected when its date formats to exactly
                // strDate.
                dateList.add(new MyAttendanceData(getWeek(cal.get(Calendar.DAY_OF_WEEK)), cal.get(Calendar.YEAR) + "",
                        (cal.get(Calendar.MONTH) + 1) + "", cal.get(Calendar.DATE) + "", strDate.equals(sdf.format(cal.getTime()
                ))));

            }
            // Sits inside the try, so it only runs after a successful parse.
            adapterTop.notifyDataSetChanged();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, from 1 for Sunday to 7 for Saturday, to its Chinese weekday
     * character. Any other value gives an empty string.
     */
    private String getWeek(int i) {
        String week = "";
        switch (i) {
            case 1:
                week = "日";
                break;
            case 2:
                week = "一";
                break;
            case 3:
                week = "二";
                break;
            case 4:
                week = "三";
                break;
            case 5:
                week = "四";
                break;
            case 6:
                week = "五";
                break;
            case 7:
                week = "六";
                break;
        }
        return week;
    }

    /**
     * Turns a check status code into its label: -1 is missing card, 0 is normal, 1 is late and 2
     * is leave early. Any other code gives an empty string.
     */
    private String getStatus(int status) {
        String str = "";
        switch (status) {
            case -1:
                str = "缺卡";
                break;
            case 0:
                str = "正常";
                break;
            case 1:
                str = "迟到";
                break;
            case 2:
                str = "早退";
                break;
        }
        return str;
    }

    /**
     * Switches between the summary block and the no-data block. Hiding the summary also empties
     * the detail list.
     */
    public void showView(boolean b) {
        llShow.setVisibility(b ? View.VISIBLE : View.GONE);
        llNodata.setVisibility(!b ? View.VISIBLE : View.GONE);
        if (!b) {
            sList.clear();
            adapterBottom.notifyDataSetChanged();
        }
    }
    /**
     * Replaces the whole attendance list, header included, with the no-period-data placeholder, or
     * restores it.
     */
    public void setNoData(boolean isnodata){
        if(isnodata){
            llNoPeriodData.setVisibility(View.VISIBLE);
            attendanceRecycle.setVisibility(View.GONE);
        }else{
            llNoPeriodData.setVisibility(View.GONE);
            attendanceRecycle.setVisibility(View.VISIBLE);
        }
    }

}
