/*
 * Drives a student attendance screen. After ButterKnife binds the layout's views, it wires a back
 * button that reports "gotoback" to the interactive listener, a month calendar whose header
 * follows the shown page, and a six-tab bar whose selection rebuilds the list. The owner supplies
 * data through setRecyclerViewData, which also keeps the list so later tab switches can redraw it.
 * It also supplies data through setAttendViewInfor, which feeds a summed total to the attendance
 * view.
 */
package com.daltaria.exue_comprehensive.ui.reportsafety.delegate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.exue_comprehensive.model.AttendedInforDate;
import com.daltaria.exue_comprehensive.ui.reportsafety.adapter.ReportsafetyClassStudentCardAdapter;
import com.daltaria.exue_comprehensive.ui.reportsafety.view.AttendanceView;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.tablayout.CommonTabLayout;
import com.daltaria.uilibrary.tablayout.TabEntity;
import com.daltaria.uilibrary.tablayout.listener.CustomTabEntity;
import com.daltaria.uilibrary.tablayout.listener.OnTabSelectListener;
import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.calendar.model.DateBean;
import com.daltaria.xiaoxin.calendar.view.CalendarView;

import java.util.ArrayList;
import java.util.List;

public class ReportsafetyStuentCardInforActivityDelegate extends BaseAppDelegate {
    @BindView(R.id.attendView)
    AttendanceView attendView;
    @BindView(R.id.tablayout)
    CommonTabLayout tablayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_pre)
    ImageView ivPre;
    @BindView(com.daltaria.library.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.calendarview)
    CalendarView calendarview;
    /**
     * Last list passed to setRecyclerViewData; it stays null until that method runs, and tab
     * selection reuses it.
     */
    private List<String> list;


    @Override
    public int getRootLayoutId() {
        return R.layout.reportsafety_student_card_activity;
    }


    /**
     * Binding against getRootView() must come before initView(), because every listener set up
     * there dereferences the bound fields.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        ButterKnife.bind(this, getRootView());
        initView();
    }

    private void initView() {

        click(ivBack, view -> {
            interactiveListener.onInteractive("gotoback", null);
        });
        initCalendar();
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity("迟到"));
        mTabEntities.add(new TabEntity("早退"));
        mTabEntities.add(new TabEntity("旷课"));
        mTabEntities.add(new TabEntity("缺卡"));
        mTabEntities.add(new TabEntity("正常"));
        mTabEntities.add(new TabEntity("未统计"));
        tablayout.setTabData(mTabEntities);
        // The selected position, 0 to 5 in the order the tabs were added, becomes the adapter's
        // type; reselecting a tab does nothing.
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setRecyclerViewData(list, position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        tablayout.setCurrentTab(0);
    }

    private void initCalendar() {
        calendarview.init();
        DateBean dateBean = calendarview.getDateInit();
        // The header shows solar element 0, then 年, then element 1, then 月; the pager listener
        // repeats this format on each page change so the title tracks the visible month.
        tvTitle.setText(dateBean.getSolar()[0] + "年" + dateBean.getSolar()[1] + "月");
        calendarview.setOnPagerChangeListener(date -> {
            tvTitle.setText(date[0] + "年" + date[1] + "月");
        });
        click(ivPre, o -> {
            calendarview.lastMonth();
        });
        click(ivNext, o -> {
            calendarview.nextMonth();
        });
    }

    /**
     * Builds a fresh layout manager and adapter on every call instead of updating the existing
     * adapter, so each tab switch replaces the whole list display.
     */
    public void setRecyclerViewData(List<String> list, int type) {
        this.list = list;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(layoutManager);
        ReportsafetyClassStudentCardAdapter studentCardAdapter = new ReportsafetyClassStudentCardAdapter(getActivity(), list, type);
        recyclerview.setAdapter(studentCardAdapter);
      
    }

    /**
     * Sums personCount over all entries and passes the sum with the list; for counts 3, 5 and 2
     * the view gets a total of 10, and an empty list gives 0.
     */
    public void setAttendViewInfor( ArrayList<AttendedInforDate> list) {
        int total = 0;
        for (AttendedInforDate inforDate : list) {
            total += inforDate.personCount;
        }
        attendView.setAttendedInforDate( list,total);
    }
}
