/*
 * Drives a report screen that pairs a month calendar with two collapsible sections. initWidget
 * binds the views, then wires click handlers that page the calendar, keep the title in step with
 * the shown month, and toggle panels by flipping two boolean flags. Each tap inverts the matching
 * flag and swaps the arrow icon between down and right. The screen's owner fills the two lists
 * through setRecyclerviewData and setNullDataRecyclerView, which only work after initWidget has
 * bound the views. The back arrow is reported upward as a "gotoback" interaction rather than
 * handled here.
 */
package com.daltaria.exue_comprehensive.ui.reportsafety.delegate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.exue_comprehensive.ui.reportsafety.adapter.ReportsafetyDateAdapter;
import com.daltaria.exue_comprehensive.ui.reportsafety.adapter.ReportsafetyNullDataAdapter;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.calendar.model.DateBean;
import com.daltaria.xiaoxin.calendar.view.CalendarView;

import java.util.List;

public class ReportsafetyDateAndMonthActivityDelegate extends BaseAppDelegate {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_pre)
    ImageView ivPre;
    @BindView(com.daltaria.library.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.rl_month)
    RelativeLayout rlMonth;
    @BindView(R.id.tv_late)
    TextView tvLate;
    @BindView(R.id.tv_late_number)
    TextView tvLateNumber;
    @BindView(R.id.tv_early_tag)
    TextView tvEarlyTag;
    @BindView(R.id.rl_one)
    RelativeLayout rlOne;
    @BindView(R.id.tv_qcard)
    TextView tvQcard;
    @BindView(R.id.tv_qcard_number)
    TextView tvQcardNumber;
    @BindView(R.id.tv_neglectwork)
    TextView tvNeglectwork;
    @BindView(R.id.rl_two)
    RelativeLayout rlTwo;
    @BindView(R.id.tv_normal_tag)
    TextView tvNormalTag;
    @BindView(R.id.tv_normal)
    TextView tvNormal;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.rl_date)
    RelativeLayout rlDate;

    /**
     * True while the month summary panel rlAll is shown; it starts false, so the first tap on
     * rlMonth opens the panel.
     */
    private boolean isOpen = false;
    /**
     * True while recyclerview is the visible list and recyclerview1 is gone; it starts false, so
     * the first tap on rlDate switches to recyclerview.
     */
    private boolean isDate = false;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.calendarview)
    CalendarView calendarview;
    @BindView(R.id.iv_tag)
    ImageView ivTag;
    @BindView(R.id.iv_tag1)
    ImageView ivTag1;
    @BindView(R.id.iv_tag2)
    ImageView ivTag2;
    @BindView(R.id.recyclerview1)
    RecyclerView recyclerview1;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_reportsafety_dateandmonth;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Binding must come before initView, since the calendar calls and every click handler
        // dereference the bound fields.
        ButterKnife.bind(this, getRootView());
        initView();
    }

    private void initView() {
        calendarview.init();
        DateBean dateInit = calendarview.getDateInit();
        // The title is index 0 of the solar array followed by 年, then index 1 followed by 月, the
        // same format the pager listener below writes on each page change.
        tvTitle.setText(dateInit.getSolar()[0] + "年" + dateInit.getSolar()[1] + "月");
        //点击事件
        click(ivPre, iv -> {
            calendarview.lastMonth();
        });
        click(ivNext, iv -> {
            calendarview.nextMonth();
        });
        calendarview.setOnPagerChangeListener(date -> {
            tvTitle.setText(date[0] + "年" + date[1] + "月");
        });
        click(rlMonth, aVoid -> {
            if (!isOpen) {
                tvMonth.setCompoundDrawablesWithIntrinsicBounds(ReportsafetyDateAndMonthActivityDelegate.this.getActivity().getResources().getDrawable(R.mipmap.reportsafety_icon_down), null, null, null);
                // Padding is reapplied on every open: 20dp left and right, 15dp bottom and no top,
                // each converted to pixels for the screen density.
                rlAll.setPadding(DisplayUtils.dip2px(20), 0, DisplayUtils.dip2px(20), DisplayUtils.dip2px(15));
                rlAll.setVisibility(View.VISIBLE);
                isOpen = true;
            } else {
                tvMonth.setCompoundDrawablesWithIntrinsicBounds(ReportsafetyDateAndMonthActivityDelegate.this.getActivity().getResources().getDrawable(R.mipmap.reportsafety_icon_right), null, null, null);
                rlAll.setVisibility(View.GONE);
                isOpen = false;
            }
        });

        click(rlDate, aVoid -> {
            if (!isDate) {
                tvDate.setCompoundDrawablesWithIntrinsicBounds(ReportsafetyDateAndMonthActivityDelegate.this.getActivity().getResources().getDrawable(R.mipmap.reportsafety_icon_down), null, null, null);
                recyclerview.setVisibility(View.VISIBLE);
                recyclerview1.setVisibility(View.GONE);
                isDate = true;
            } else {
                tvDate.setCompoundDrawablesWithIntrinsicBounds(ReportsafetyDateAndMonthActivityDelegate.this.getActivity().getResources().getDrawable(R.mipmap.reportsafety_icon_right), null, null, null);
                // INVISIBLE, unlike the GONE used on the other branch, keeps recyclerview's space
                // in the layout while recyclerview1 is shown.
                recyclerview.setVisibility(View.INVISIBLE);
                recyclerview1.setVisibility(View.VISIBLE);
                isDate = false;
            }
        });
        click(ivBack, iv -> {
            // The delegate does not close the screen itself; it passes the "gotoback" key with no
            // payload to the listener held by the base delegate.
            interactiveListener.onInteractive("gotoback", null);
        });
    }

    /**
     * Builds a fresh vertical layout manager and adapter on each call, replacing whatever rows
     * were shown before; call it only after initWidget, or recyclerview is still null.
     */
    public void setRecyclerviewData(List<String> list) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(linearLayoutManager);
        ReportsafetyDateAdapter cardMineAdapter = new ReportsafetyDateAdapter(getActivity(), list);
        recyclerview.setAdapter(cardMineAdapter);
    }

    /**
     * Same pattern as setRecyclerviewData, but fills recyclerview1, the list the date toggle shows
     * when it sets isDate back to false.
     */
    public void setNullDataRecyclerView(List<String> nullData) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerview1.setLayoutManager(linearLayoutManager);
        ReportsafetyNullDataAdapter cardMineAdapter = new ReportsafetyNullDataAdapter(getActivity(), nullData);
        recyclerview1.setAdapter(cardMineAdapter);
    }
}
