/*
 * Drives the attendance report screen. It binds the layout's views and forwards taps on the back,
 * mine, class, date and time labels to the host's interactive listener as action strings. It also
 * renders the counts the host passes in. Two modes share one set of views: a past-report mode with
 * five status tabs and a pie chart (setCircleData, then initFragment), and a current-day mode with
 * a sign-in/sign-out child pager whose four-tab status pagers are rebuilt by the sign-in and
 * sign-out setup methods. Five count fields cache the last report values and feed every count
 * label. Page listeners write the selected tab into the static AttendanceActivity.postion, which
 * the class, time, date and child-page handlers reset to 0.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.delegate;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.model.Clazz;
import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.commonlibrary.utils.RxBus;
import com.daltaria.commonlibrary.utils.TimeUtils;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.exue_comprehensive.ui.myself.attendance.activity.AttendanceActivity;
import com.daltaria.exue_comprehensive.ui.myself.attendance.adapter.ClassNameAdapter;
import com.daltaria.exue_comprehensive.ui.myself.attendance.fragment.LackCardFragment;
import com.daltaria.exue_comprehensive.ui.myself.attendance.fragment.LackCardNowFragment;
import com.daltaria.exue_comprehensive.ui.myself.attendance.fragment.LackCardTuiFragment;
import com.daltaria.exue_comprehensive.ui.myself.attendance.fragment.LateFragment;
import com.daltaria.exue_comprehensive.ui.myself.attendance.fragment.LateNowFragment;
import com.daltaria.exue_comprehensive.ui.myself.attendance.fragment.LeaveFragment;
import com.daltaria.exue_comprehensive.ui.myself.attendance.fragment.LeaveNowFragment;
import com.daltaria.exue_comprehensive.ui.myself.attendance.fragment.NormalFragment;
import com.daltaria.exue_comprehensive.ui.myself.attendance.fragment.NormalNowFragment;
import com.daltaria.exue_comprehensive.ui.myself.attendance.fragment.NormalNowTuiFragment;
import com.daltaria.exue_comprehensive.ui.myself.attendance.fragment.SignInFragment;
import com.daltaria.exue_comprehensive.ui.myself.attendance.fragment.SignOutFragment;
import com.daltaria.exue_comprehensive.ui.myself.attendance.fragment.UnCardFragment;
import com.daltaria.exue_comprehensive.ui.myself.attendance.fragment.UnCardNowFragment;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceReportData;
import com.daltaria.exue_comprehensive.ui.myself.attendance.utils.Popup;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.modellibrary.utils.RxUtils;
import com.daltaria.uilibrary.chart.PieChartView;
import com.daltaria.uilibrary.tablayout.SlidingTabLayout;
import com.daltaria.uilibrary.tablayout.TabEntity;
import com.daltaria.uilibrary.tablayout.listener.CustomTabEntity;
import com.daltaria.uilibrary.viewpage.NoScrollViewPager;
import com.daltaria.uilibrary.viewpage.pageanimation.ZoomOutPageTransformer;
import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.calendar.model.DateBean;
import com.daltaria.xiaoxin.calendar.view.CalendarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static com.daltaria.exue_comprehensive.ui.myself.attendance.activity.AttendanceActivity.DEFAULT_LATE;
import static com.daltaria.exue_comprehensive.ui.myself.attendance.activity.AttendanceActivity.DEFAULT_LATE_NOW;
import static com.daltaria.exue_comprehensive.ui.myself.attendance.activity.AttendanceActivity.DEFAULT_LEAVE;
import static com.daltaria.exue_comprehensive.ui.myself.attendance.activity.AttendanceActivity.DEFAULT_MISS;
import static com.daltaria.exue_comprehensive.ui.myself.attendance.activity.AttendanceActivity.DEFAULT_NORMAL;
import static com.daltaria.exue_comprehensive.ui.myself.attendance.activity.AttendanceActivity.DEFAULT_NORMAL_NOW;
import static com.daltaria.exue_comprehensive.ui.myself.attendance.activity.AttendanceActivity.DEFAULT_UNBIND;
import static com.daltaria.exue_comprehensive.ui.myself.attendance.activity.AttendanceActivity.DEFAULT_UNBIND_NOW;
import static com.daltaria.exue_comprehensive.ui.myself.attendance.activity.AttendanceActivity.DEFAULT_UNCARD_NOW;

/**
 * Fragment instances are created lazily and kept in fields, so repeated switches between modes put
 * the same fragments back into the pagers instead of building new ones.
 */
public class AttendanceActivityDelegate extends BaseAppDelegate {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_classname)
    TextView tvClassname;

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_no)
    LinearLayout llNo;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    /**
     * One tab strip is shared by the sign-in and sign-out status pagers; each setup method rebinds
     * it to whichever pager it is showing.
     */
    @BindView(R.id.tablayout_one)
    SlidingTabLayout tablayoutNow;
    @BindView(R.id.viewpagerNow)
    NoScrollViewPager viewpagerNow;
    @BindView(R.id.pie_study_chart)
    PieChartView pieStudyChart;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_pic)
    TextView tvPic;
    @BindView(R.id.rl_normal)
    RelativeLayout rlNormal;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.tv_choose_date)
    TextView tvChooseDate;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_number_unbind)
    TextView tvNumberUnbind;
    @BindView(R.id.tv_number_sign)
    TextView tvNumberSign;
    @BindView(R.id.tv_qiandao)
    TextView tvQiandao;
    @BindView(R.id.viewpagerNowSignOut)
    NoScrollViewPager viewpagerNowSignOut;
    @BindView(R.id.ll_now)
    LinearLayout llNow;
    @BindView(R.id.ll_muli_time)
    LinearLayout llMuliTime;
    @BindView(R.id.ll_select1)
    LinearLayout llSelect1;
    @BindView(R.id.ll_select2)
    LinearLayout llSelect2;
    @BindView(R.id.rl_normal_sign)
    RelativeLayout rlNormalSign;
    @BindView(R.id.rl_normal_all)
    RelativeLayout rlNormalAll;
    @BindView(R.id.rl_unbind)
    RelativeLayout rlUnbind;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_all_sign)
    TextView tvAllSign;
    @BindView(com.daltaria.im.R.id.line1)
    View line1;
    @BindView(com.daltaria.im.R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.ll_ago)
    LinearLayout llAgo;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_all_unbind)
    TextView tvAllUnbind;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.child_vp)
    ViewPager childVp;

    /**
     * The class picker is built on the first setShowClassNamePoup call and reused after that,
     * together with the height chosen then.
     */
    private PopupWindow popupWindow = null;
    /**
     * Popup helpers for the time and date pickers, each created on first use and reused.
     */
    private Popup timePoupWindow = null;
    private Popup calendarPopWindwow = null;
    /**
     * Cached calendar content, inflated and wired on the first showCaclendar call only.
     */
    private View view = null;
    /**
     * Last counts copied from a report. Each one is replaced only when the report carries that
     * section. Every count label and every tab-change handler reads these fields rather than the
     * report.
     */
    private int normal = 0;
    private int late = 0;
    private int leave = 0;
    private int miss = 0;
    private int unbind = 0;


    /**
     * Past-mode tab fragments, created the first time initFragment needs them and reused by later
     * calls.
     */
    private NormalFragment normalFragment;
    private LateFragment lateFragment;
    private LeaveFragment leaveFragment;
    private LackCardFragment lackCardFragment;
    private UnCardFragment unCardFragment;

    /**
     * Pages of viewpager in past mode and of viewpagerNow in sign-in mode. Both pagers' adapters
     * read this one list, so whichever setup method refilled it last decides what each of them
     * reports.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * Pages of the sign-in/sign-out child pager. MyAdapter keeps this list by reference, so it is
     * cleared and refilled in place.
     */
    private List<Fragment> nowFragment = new ArrayList<>();
    /**
     * Pages of the sign-out status pager, kept apart from mFragments.
     */
    private List<Fragment> tuiFragment = new ArrayList<>();
    private SignInFragment signInFragment = null;
    private SignOutFragment signOutFragment = null;

    //正常签到
    private NormalNowFragment normalNowFragment = null;
    //迟到
    private LateNowFragment lateNowFragment = null;
    //未打卡
    private LackCardNowFragment lackCardNowFragment = null;
    //未绑卡
    private UnCardNowFragment unCardNowFragment = null;
    private UnCardNowFragment unCardNowTuiFragment = null;
    //早退
    private LeaveNowFragment leaveNowFragment = null;
    //正常签退
    private NormalNowTuiFragment normalNowTuiFragment = null;

    private LackCardTuiFragment lackCardTuiFragment = null;


    /**
     * Tab titles read by the viewpager and viewpagerNow adapters through getPageTitle, refilled
     * together with mFragments.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Sign-out tab titles, separate so the sign-out adapter does not depend on what mTabEntities
     * currently holds.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_attendance;
    }


    @Override
    public void initWidget() {
        super.initWidget();
        // initView reads the bound fields, so it must run after the bind; called earlier, the
        // click wiring would receive unbound views.
        ButterKnife.bind(this, getRootView());
        initView();
    }

    private void initView() {
        // Each tap hands the listener only an action string and a null bundle, so these strings
        // are all the host receives to tell the taps apart.
        RxUtils.click(ivBack, o -> interactiveListener.onInteractive("goback", null));
        RxUtils.click(tvMine, o -> interactiveListener.onInteractive("goto_attendanc", null));
        RxUtils.click(tvClassname, o -> interactiveListener.onInteractive("selectClass", null));
        RxUtils.click(tvChooseDate, o -> interactiveListener.onInteractive("selectDate", null));
        RxUtils.click(tvTime, o -> interactiveListener.onInteractive("selectTime", null));
    }

    /**
     * Switches the shared views to past-report mode. It hides the current-day block and both sign
     * pagers, shows the five-tab pager with the all-count panel, and rebuilds that pager's tabs
     * and adapter. It ends on tab 0 with postion reset, so any earlier tab choice is dropped
     * whenever setCircleData runs with onlyShowData false.
     */
    private void initFragment(int unbind) {
        llNow.setVisibility(View.GONE);
        rlUnbind.setVisibility(View.GONE);
        tvNumber.setText(String.valueOf(normal));
        rlNormalSign.setVisibility(View.GONE);
        rlNormalAll.setVisibility(View.VISIBLE);
        viewpagerNow.setVisibility(View.GONE);
        viewpagerNowSignOut.setVisibility(View.GONE);
        viewpager.setVisibility(View.VISIBLE);
        // mTabEntities and mFragments are also filled by the sign-in setup methods, so both are
        // cleared before the five past-mode entries are added in matching order.
        mTabEntities.clear();
        tablayoutNow.setVisibility(View.GONE);
        tablayout.setVisibility(View.VISIBLE);

        mTabEntities.add(new TabEntity("正常"));
        mTabEntities.add(new TabEntity("迟到"));
        mTabEntities.add(new TabEntity("早退"));
        mTabEntities.add(new TabEntity("缺卡"));
        mTabEntities.add(new TabEntity("未绑卡"));
        mFragments.clear();
        // A fragment made on an earlier call is reused, so only the first initFragment call
        // allocates these five.
        if (normalFragment == null) {
            normalFragment = new NormalFragment();
        }
        mFragments.add(normalFragment);
        if (lateFragment == null) {
            lateFragment = new LateFragment();
        }
        mFragments.add(lateFragment);
        if (leaveFragment == null) {
            leaveFragment = new LeaveFragment();
        }
        mFragments.add(leaveFragment);
        if (lackCardFragment == null) {
            lackCardFragment = new LackCardFragment();
        }
        mFragments.add(lackCardFragment);
        if (unCardFragment == null) {
            unCardFragment = new UnCardFragment();
        }
        mFragments.add(unCardFragment);
        // The limit equals the page count, 5 here, so every tab stays alive off screen and
        // switching tabs does not recreate its fragment.
        viewpager.setOffscreenPageLimit(mFragments.size());
        // The adapter reads mFragments and mTabEntities live rather than copying them. Index i of
        // the titles must therefore match index i of the pages.
        viewpager.setAdapter(new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when the fragment manager holds no
                // fragment yet for this pager and position. Otherwise it reattaches the fragment
                // it already has.
                return mFragments.get(position);
            }


            @Override
            public CharSequence getPageTitle(int position) {

                return mTabEntities.get(position).getTabTitle();
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        // Clearing first stops repeated initFragment calls from stacking listeners. Stacked
        // listeners would send the load action once per call on every tab change.
        viewpager.clearOnPageChangeListeners();
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Publishes the selected tab index in the static field. Other handlers in this
                // class reset it to 0 whenever the class, time, date or child page changes.
                AttendanceActivity.postion = position;
                // Four of the tabs share rlNormalAll and tvNumber and differ only in which cached
                // count they show. The unbind tab uses its own rlUnbind panel and tvNumberUnbind.
                if (DEFAULT_NORMAL == position) {
                    rlNormalSign.setVisibility(View.GONE);
                    rlUnbind.setVisibility(View.GONE);
                    tvNumber.setText(String.valueOf(normal));
                    rlNormalAll.setVisibility(View.VISIBLE);


                } else if (DEFAULT_LATE == position) {
                    rlNormalSign.setVisibility(View.GONE);
                    rlUnbind.setVisibility(View.GONE);
                    tvNumber.setText(String.valueOf(late));
                    rlNormalAll.setVisibility(View.VISIBLE);

                } else if (DEFAULT_LEAVE == position) {
                    rlNormalSign.setVisibility(View.GONE);
                    rlNormalAll.setVisibility(View.VISIBLE);

                    rlUnbind.setVisibility(View.GONE);
                    tvNumber.setText(String.valueOf(leave));

                } else if (DEFAULT_MISS == position) {
                    rlNormalSign.setVisibility(View.GONE);
                    rlUnbind.setVisibility(View.GONE);
                    tvNumber.setText(String.valueOf(miss));
                    rlNormalAll.setVisibility(View.VISIBLE);

                } else if (DEFAULT_UNBIND == position) {
                    rlNormalSign.setVisibility(View.GONE);
                    rlNormalAll.setVisibility(View.GONE);

                    tvNumberUnbind.setText(String.valueOf(unbind));
                    rlUnbind.setVisibility(View.VISIBLE);
                }
                // Sent on every tab change after the label is filled from the cached counts, so
                // the label shows the previous numbers until new data is passed back in.
                interactiveListener.onInteractive("action_load_not_now_attendance_report", null);
            }
        });
        tablayout.setViewPager(viewpager);

        // The pager fires no page-selected callback when the page does not change, so postion is
        // set directly instead of relying on the listener.
        viewpager.setCurrentItem(0);
        AttendanceActivity.postion = 0;
    }


    /**
     * Shows the class picker under the top bar. className and classIds are parallel lists: a tap
     * shows the name at that index and posts the id at the same index. An up arrow is shown while
     * the list is open, and the dismiss listener puts the down arrow back.
     */
    public void setShowClassNamePoup(List<String> className, List<String> classIds) {
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_nav_shang);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvClassname.setCompoundDrawables(null, null, drawable, null);
        // A new content view and adapter are built on every call, but the PopupWindow below is
        // created only on the first call and keeps the content view it was given then.
        View view = View.inflate(getActivity(), R.layout.reportsafety_changetime, null);
        RecyclerView recycelrView = (RecyclerView) view.findViewById(R.id.recyclerView2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycelrView.setLayoutManager(layoutManager);
        ClassNameAdapter poupAdapter = new ClassNameAdapter(getActivity(), className);
        recycelrView.setAdapter(poupAdapter);
        // The choice goes out as a select_class_name event on RxBus, not through the interactive
        // listener. It carries the class id, and postion is reset so the report starts on the
        // first tab.
        poupAdapter.setOnItemClickListener((viewHolder, itemView, position) -> {
            // A new class starts again on the first tab.
            AttendanceActivity.postion = 0;
            tvClassname.setText(className.get(position));
            Event event = new Event("select_class_name");
            event.object = classIds.get(position);
            RxBus.getDefault().post(event);
            popupWindow.dismiss();
        });


        if (popupWindow == null) {
            int i;
            // Height is capped once the list exceeds five names: 7 classes give a 200dp popup that
            // scrolls, while 5 or fewer wrap their content. This is decided on the first call
            // only.
            if (className.size() > 5)
                i = DisplayUtils.dip2px(200);
            else
                i = WRAP_CONTENT;
            popupWindow = new PopupWindow(view, MATCH_PARENT, i);
            // Outside touch, focus and a background drawable together let a tap outside the popup,
            // or the back key, close it, which then runs the dismiss listener below.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            view.setOnClickListener(v -> popupWindow.dismiss());
            popupWindow.setOnDismissListener(() -> {
                Drawable drawable1 = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_nav_xia);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                tvClassname.setCompoundDrawables(null, null, drawable1, null);
            });


        }

        // Anchored to rlTop, so the list opens directly below the top bar.
        popupWindow.showAsDropDown(rlTop);
    }

    /**
     * Returns the screen height minus the anchor's bottom edge, that is, the room left below the
     * view. On a 1920px screen, a view at y 300 that is 100 tall leaves 1920 - 300 - 100 = 1620.
     * The measure call and the x coordinate do not enter the result.
     */
    private int getHeight(PopupWindow p, View view) {
        p.getContentView().measure(0, 0);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int i = location[0];
        int y = location[1];
        int height = DisplayUtils.getScreenHeight();
        return height - y - view.getHeight();
    }

    /**
     * Time-slot picker built like the class picker, with timeList and timeListId as parallel
     * lists. Unlike the class picker, a selection restores the down arrow itself before
     * dismissing, and the shared Popup helper places the list under line2.
     */
    public void showTimePoup(List<String> timeList, List<String> timeListId) {
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_shouqi);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTime.setCompoundDrawables(null, null, drawable, null);
        View view = View.inflate(getActivity(), R.layout.reportsafety_changetime, null);
        RecyclerView recycelrView = (RecyclerView) view.findViewById(R.id.recyclerView2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycelrView.setLayoutManager(layoutManager);
        ClassNameAdapter poupAdapter = new ClassNameAdapter(getActivity(), timeList);
        recycelrView.setAdapter(poupAdapter);
        poupAdapter.setOnItemClickListener((viewHolder, itemView, position) -> {
            AttendanceActivity.postion = 0;
            Drawable drawable1 = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_xiala);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            tvTime.setCompoundDrawables(null, null, drawable1, null);
            tvTime.setText(timeList.get(position));
            // The slot id goes out on RxBus as event_action_select_time, after postion is reset to
            // 0 and the label shows the chosen slot.
            Event event = new Event("event_action_select_time");
            event.object = timeListId.get(position);
            RxBus.getDefault().post(event);
            timePoupWindow.dismiss();
        });


        // The helper is created once; the freshly built content view is handed to it on each show
        // call.
        if (timePoupWindow == null) {
            timePoupWindow = new Popup();
        }
        timePoupWindow.showAsDropDown(getActivity(), view, line2);
        timePoupWindow.setOnDissmissListenter(getActivity(), tvTime, 1);
    }

    /**
     * A null or empty list leaves the title untouched. Otherwise the first class's name is shown.
     * With exactly one class the title is made non-clickable; with two or more it gets the down
     * arrow and is made clickable.
     */
    public void setTopBarTitle(List<Clazz> classList) {
        if (classList != null && classList.size() > 0) {
            String name = classList.get(0).className;
            if (classList.size() == 1) {
                tvClassname.setText(name);
                tvClassname.setClickable(false);
            } else {
                Drawable drawbleRight = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_nav_xia);
                drawbleRight.setBounds(0, 0, drawbleRight.getMinimumWidth(), drawbleRight.getMinimumHeight());
                tvClassname.setText(name);
                tvClassname.setCompoundDrawables(null, null, drawbleRight, null);
                tvClassname.setClickable(true);
            }
        }
    }


    /**
     * Opens the date picker under line2. The content is inflated and wired only on the first call
     * and cached in the view field, so the month shown and its listeners carry over between
     * openings.
     */
    public void showCaclendar() {
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_shouqi);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvChooseDate.setCompoundDrawables(null, null, drawable, null);
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.layout_attendance_calendar, null);
            ImageView ivLeft = (ImageView) view.findViewById(R.id.iv_left);
            ImageView iv_right = (ImageView) view.findViewById(R.id.iv_right);
            TextView tvTitle = (TextView) view.findViewById(com.daltaria.library.R.id.tv_title);
            CalendarView calendarView = (CalendarView) view.findViewById(R.id.calendarview);
            View view1 = view.findViewById(R.id.view);
            // Tapping the view with id view, inside the calendar layout, closes the popup. The
            // null check covers a tap before the Popup helper exists.
            view1.setOnClickListener((v1) -> {
                if (calendarPopWindwow != null) {
                    calendarPopWindwow.dismiss();
                }
            });
            // solar holds year, month and day at indexes 0 to 2, the same order the title
            // formatting below uses for year and month.
            calendarView.setOnItemClickListener((itemView, date) -> {
                int[] solar = date.getSolar();
                String mouth;
                String day;
                String time;
                String needTime;
                // Month and day are zero-padded to two digits: solar {y, 3, 7} becomes y-03-07.
                // needTime then appends a midnight time of day, giving y-03-07 00:00:00.
                if (Integer.valueOf(solar[1]) < 10)
                    mouth = "0" + solar[1];
                else
                    mouth = solar[1] + "";

                if (Integer.valueOf(solar[2]) < 10)
                    day = "0" + solar[2];
                else
                    day = solar[2] + "";
                time = solar[0] + "-" + mouth + "-" + day;
                needTime = time + " 00:00:00";
                // The pick is accepted only when TimeUtils.isDate2Bigger(time, today) returns
                // true. Otherwise a toast is shown, no event is posted and the popup stays open.
                if (TimeUtils.isDate2Bigger(time, TimeUtils.getTodayTime())) {
                    AttendanceActivity.postion = 0;
                    tvChooseDate.setText(time);
                    Event event = new Event("event_action_select_date");
                    event.object = needTime;
                    RxBus.getDefault().post(event);
                    calendarPopWindwow.dismiss();
                } else {
                    ToastUtils.showToast("当前日期已是最新记录哦");
                }


            });
            calendarView.init();
            calendarView.getLayoutParams().width = DisplayUtils.getScreenWidth();
            DateBean d = calendarView.getDateInit();
            // The header shows the year and month of the calendar's initial date, and the pager
            // listener below updates it as months change.
            tvTitle.setText(String.format(Locale.getDefault(), "%d年%d月", d.getSolar()[0], d.getSolar()[1]));


            calendarView.setOnPagerChangeListener(date -> tvTitle.setText(String.format(Locale.getDefault(), "%d年%d月", date[0], date[1])));

            //前一月
            click(ivLeft, o -> calendarView.lastMonth());

            //后一月
            click(iv_right, o -> calendarView.nextMonth());

        }
        // Created on first use; each call shows the cached calendar view again and registers the
        // dismiss handling with tvChooseDate.
        if (calendarPopWindwow == null) {
            calendarPopWindwow = new Popup();
        }

        calendarPopWindwow.showAsDropDown(getActivity(), view, line2);
        calendarPopWindwow.setOnDissmissListenter(getActivity(), tvChooseDate, 1);
    }

    /**
     * Entry point for past reports. Counts are copied only for sections that are non-null, so a
     * missing section keeps the previous report's count instead of becoming 0. With onlyShowData
     * true, the pager and tab stay as they are and only the current tab's label is refreshed.
     * Otherwise initFragment rebuilds the five tabs and returns to tab 0.
     */
    public void setCircleData(StudentAttendanceReportData studentAttendanceReportData, String
            type, boolean onlyShowData) {

        if (studentAttendanceReportData.nomal != null) {
            normal = studentAttendanceReportData.nomal.num;
        }
        if (studentAttendanceReportData.late != null) {
            late = studentAttendanceReportData.late.num;

        }
        if (studentAttendanceReportData.leave != null) {
            leave = studentAttendanceReportData.leave.num;

        }
        if (studentAttendanceReportData.missing != null) {
            miss = studentAttendanceReportData.missing.num;

        }
        if (studentAttendanceReportData.unbind != null) {
            unbind = studentAttendanceReportData.unbind.num;

        }

        if (onlyShowData) {
            // Uses the pager's actual position, not AttendanceActivity.postion, to choose which
            // count to show.
            int position = viewpager.getCurrentItem();
            if (DEFAULT_NORMAL == position) {
                rlNormalSign.setVisibility(View.GONE);
                rlUnbind.setVisibility(View.GONE);
                tvNumber.setText(String.valueOf(normal));
                rlNormalAll.setVisibility(View.VISIBLE);


            } else if (DEFAULT_LATE == position) {
                rlNormalSign.setVisibility(View.GONE);
                rlUnbind.setVisibility(View.GONE);
                tvNumber.setText(String.valueOf(late));
                rlNormalAll.setVisibility(View.VISIBLE);

            } else if (DEFAULT_LEAVE == position) {
                rlNormalSign.setVisibility(View.GONE);
                rlNormalAll.setVisibility(View.VISIBLE);
                rlUnbind.setVisibility(View.GONE);
                tvNumber.setText(String.valueOf(leave));

            } else if (DEFAULT_MISS == position) {
                rlNormalSign.setVisibility(View.GONE);
                rlUnbind.setVisibility(View.GONE);
                tvNumber.setText(String.valueOf(miss));
                rlNormalAll.setVisibility(View.VISIBLE);

            } else if (DEFAULT_UNBIND == position) {
                rlNormalSign.setVisibility(View.GONE);
                rlNormalAll.setVisibility(View.GONE);
                tvNumberUnbind.setText(String.valueOf(unbind));
                rlUnbind.setVisibility(View.VISIBLE);
            }
        } else {
            initFragment(unbind);
        }

        // type then overrides the label for its status: "0" normal, "1" late, "2" leave, "-1"
        // missing, and "-2" the unbind label, without changing which panel is visible. Any other
        // string changes nothing. A null type throws NullPointerException, as any string switch
        // does.
        switch (type) {
            case "0": {
                tvNumber.setText(String.valueOf(normal));
            }
            break;
            case "1": {
                tvNumber.setText(String.valueOf(late));
            }
            break;
            case "2": {
                tvNumber.setText(String.valueOf(leave));

            }
            break;
            case "-1": {
                tvNumber.setText(String.valueOf(miss));
            }
            break;
            case "-2": {
                tvNumberUnbind.setText(String.valueOf(unbind));
            }
            break;
            default:
                break;
        }

        // Slices are added in a fixed order (normal, late, leave, missing, unbind), and a section
        // that is null or zero adds none. Example: normal 30, late 2, leave 0, missing 1, unbind
        // absent gives three slices, 30, 2 and 1, each labelled with its count and a 人 suffix.
        List<PieChartView.PieceDataHolder> pieceDataHolders = new ArrayList<>();
        // normal equals nomal.num here because it was copied above whenever the section is
        // non-null, so the zero test and the slice value agree.
        if (studentAttendanceReportData.nomal != null && normal != 0) {
            pieceDataHolders.add(
                    new PieChartView.PieceDataHolder(studentAttendanceReportData.nomal.num, getActivity().getResources().getColor(R.color.color_0093e8), studentAttendanceReportData.nomal.num + "人"));
        }
        if (studentAttendanceReportData.late != null && late != 0) {
            pieceDataHolders.add(
                    new PieChartView.PieceDataHolder(studentAttendanceReportData.late.num, getActivity().getResources().getColor(com.daltaria.im.R.color.color_ff5019), studentAttendanceReportData.late.num + "人"));

        }
        if (studentAttendanceReportData.leave != null && leave != 0) {
            pieceDataHolders.add(
                    new PieChartView.PieceDataHolder(studentAttendanceReportData.leave.num, getActivity().getResources().getColor(com.daltaria.im.R.color.color_0057e8), studentAttendanceReportData.leave.num + "人"));
        }
        if (studentAttendanceReportData.missing != null && miss != 0) {
            pieceDataHolders.add(
                    new PieChartView.PieceDataHolder(studentAttendanceReportData.missing.num, getActivity().getResources().getColor(com.daltaria.im.R.color.color_ffb846), studentAttendanceReportData.missing.num + "人"));

        }
        if (studentAttendanceReportData.unbind != null && unbind != 0) {
            pieceDataHolders.add(
                    new PieChartView.PieceDataHolder(studentAttendanceReportData.unbind.num, getActivity().getResources().getColor(com.daltaria.im.R.color.color_8d8d8d), studentAttendanceReportData.unbind.num + "人"));
        }

        // The chart is set before the report block is shown. The past-only llAgo area is shown and
        // the empty state from setNoData is hidden.
        pieStudyChart.setData(pieceDataHolders);
        llAgo.setVisibility(View.VISIBLE);
        llNo.setVisibility(View.GONE);
        llAll.setVisibility(View.VISIBLE);
    }


    /**
     * Empty state: hides the whole report block, while the labels and cached counts keep their
     * last values.
     */
    public void setNoData() {
        llAll.setVisibility(View.GONE);
        llNo.setVisibility(View.VISIBLE);
    }

    /**
     * Empty state that also returns the time label to its placeholder with the down arrow.
     * setCompoundDrawablesWithIntrinsicBounds sizes the icon itself, so no setBounds call is
     * needed here.
     */
    public void setNoDataAndNoTime() {
        llAll.setVisibility(View.GONE);
        tvTime.setText("时间段");
        Drawable rightDrawable = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_xiala);
        tvTime.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        tvTime.setCompoundDrawablePadding(DisplayUtils.dip2px(10));
        llNo.setVisibility(View.VISIBLE);
    }


    /**
     * Resets only the time label and icon; the report block and counts are left as they are.
     */
    public void setSelectTime() {
        Drawable rightDrawable = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_xiala);
        tvTime.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        tvTime.setCompoundDrawablePadding(DisplayUtils.dip2px(10));
        tvTime.setText("时间段");
    }

    /**
     * Sets the date and time labels directly, without posting any selection event or resetting
     * postion.
     */
    public void setFirstTimeAndCalendary(String yymmss, String hhmm) {
        tvChooseDate.setText(yymmss);
        tvTime.setText(hhmm);
    }

    /**
     * Entry point for current-day reports. It hides the past-only area, copies the non-null
     * counts, gives the child pager a sign-in page and a sign-out page, and then lets
     * initNowFragment build the four sign-in status tabs.
     */
    public void setCircleNowData(StudentAttendanceReportData studentAttendanceReportData, String
            type, String date, String shoolId, String classId, String id) {
        llAgo.setVisibility(View.GONE);
        if (studentAttendanceReportData.nomal != null) {
            normal = studentAttendanceReportData.nomal.num;
        }
        if (studentAttendanceReportData.late != null) {
            late = studentAttendanceReportData.late.num;

        }
        if (studentAttendanceReportData.leave != null) {
            leave = studentAttendanceReportData.leave.num;

        }
        if (studentAttendanceReportData.missing != null) {
            miss = studentAttendanceReportData.missing.num;

        }
        if (studentAttendanceReportData.unbind != null) {
            unbind = studentAttendanceReportData.unbind.num;

        }
        // type chooses the count and panel as in setCircleData, but uses the sign panel through
        // display(). initNowFragment, called below, then shows the sign panel with the normal
        // count on tab 0 again.
        switch (type) {
            case "0": {
                display();

                tvNumberSign.setText(String.valueOf(normal));
            }
            break;
            case "1": {
                display();
                tvNumberSign.setText(String.valueOf(late));

            }
            break;
            case "2": {
                display();
                tvNumberSign.setText(String.valueOf(leave));

            }
            break;
            case "-1": {
                display();
                tvNumberSign.setText(String.valueOf(miss));
            }
            break;
            case "-2": {
                rlNormalAll.setVisibility(View.GONE);
                rlNormalSign.setVisibility(View.GONE);
                rlUnbind.setVisibility(View.VISIBLE);
                tvNumberUnbind.setText(String.valueOf(unbind));
            }
            break;
            default:
                break;
        }

        // nowFragment is the list a previous MyAdapter may still hold, so it is emptied and
        // refilled in place before a new adapter wraps it.
        nowFragment.clear();
        // The report goes into the sign-in fragment's arguments only when the fragment is first
        // created. Later calls keep the arguments from the first report.
        if (signInFragment == null) {
            signInFragment = new SignInFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("signS", studentAttendanceReportData);
            signInFragment.setArguments(bundle);
        }
        if (signOutFragment == null) {
            signOutFragment = new SignOutFragment();
        }
        nowFragment.add(signInFragment);
        nowFragment.add(signOutFragment);
        llSelect1.setVisibility(View.VISIBLE);
        llSelect2.setVisibility(View.GONE);

        // Switching between the sign-in page (0) and sign-out page resets postion. It tells the
        // host through action_exchange_signin_signout, with extra_type true for sign-in and false
        // for sign-out. llSelect1 and llSelect2 mark which page is selected.
        childVp.clearOnPageChangeListeners();
        childVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                AttendanceActivity.postion = 0;
                if (position == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("extra_type", true);
                    interactiveListener.onInteractive("action_exchange_signin_signout", bundle);
                    llSelect1.setVisibility(View.VISIBLE);
                    llSelect2.setVisibility(View.GONE);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("extra_type", false);
                    interactiveListener.onInteractive("action_exchange_signin_signout", bundle);
                    llSelect2.setVisibility(View.VISIBLE);
                    llSelect1.setVisibility(View.GONE);
                }

            }
        });

        childVp.setAdapter(new MyAdapter(getActivity().getSupportFragmentManager(), nowFragment));
        // A limit of 10 exceeds the two pages, so both stay alive. The zoom-out transformer
        // animates swipes between them.
        childVp.setOffscreenPageLimit(10);
        childVp.setPageTransformer(true, new ZoomOutPageTransformer());

        // Runs after the child pager is set up. It hides llNow and shows it again at its end, and
        // the two lines below show it again.
        initNowFragment(unbind);
        llNow.setVisibility(View.VISIBLE);
        llAll.setVisibility(View.VISIBLE);
    }


    public void setNowAttendanceReport(StudentAttendanceReportData studentAttendanceReportData, boolean isSignIn) {
        // only apply the report when it belongs to the page currently shown (sign-in page 0, sign-out page 1)
        boolean isPair = (isSignIn && childVp.getCurrentItem() == 0) || (!isSignIn && childVp.getCurrentItem() == 1);
        if (isPair) {
            // A report for the side not on screen is dropped entirely, counts included, so this
            // method only updates the cache for the side on screen.
            if (studentAttendanceReportData.nomal != null) {
                normal = studentAttendanceReportData.nomal.num;
            }
            if (studentAttendanceReportData.late != null) {
                late = studentAttendanceReportData.late.num;

            }
            if (studentAttendanceReportData.leave != null) {
                leave = studentAttendanceReportData.leave.num;

            }
            if (studentAttendanceReportData.missing != null) {
                miss = studentAttendanceReportData.missing.num;

            }
            if (studentAttendanceReportData.unbind != null) {
                unbind = studentAttendanceReportData.unbind.num;
            }


            // The status tab is read from the pager of the matching side. Index 1 means late on
            // sign-in and leave on sign-out. Example: isSignIn false, child page 1 and sign-out
            // tab 1 show the leave count. Index 3 writes tvNumberUnbind, and any other index
            // changes no label.
            int current = isSignIn ? viewpagerNow.getCurrentItem() : viewpagerNowSignOut.getCurrentItem();
            if (current == 0)
                tvNumberSign.setText(String.valueOf(normal));
            else if (current == 1) {
                tvNumberSign.setText(String.valueOf(isSignIn ? late : leave));
            } else if (current == 2) {
                tvNumberSign.setText(String.valueOf(miss));
            } else if (current == 3) {
                tvNumberUnbind.setText(String.valueOf(unbind));
            }
        }

    }


    /**
     * Shows the sign-count panel and hides the all-count and unbind panels; used by the first four
     * type cases of setCircleNowData.
     */
    private void display() {


        rlNormalAll.setVisibility(View.GONE);
        rlUnbind.setVisibility(View.GONE);
        rlNormalSign.setVisibility(View.VISIBLE);
    }

    /**
     * Switches the shared views to current-day sign-in mode: four status tabs in viewpagerNow
     * under tablayoutNow, the sign panel showing the normal count, and tab 0. It refills the same
     * mFragments and mTabEntities that initFragment uses, so the past-mode pages leave that list.
     */
    private void initNowFragment(int unbind) {
        rlUnbind.setVisibility(View.GONE);
        tvNumberSign.setText(String.valueOf(normal));
        tablayoutNow.setVisibility(View.VISIBLE);
        tablayout.setVisibility(View.GONE);
        llNow.setVisibility(View.GONE);
        rlNormalAll.setVisibility(View.GONE);
        rlNormalSign.setVisibility(View.VISIBLE);
        viewpagerNow.setVisibility(View.VISIBLE);
        viewpager.setVisibility(View.GONE);
        viewpagerNowSignOut.setVisibility(View.GONE);
        // The titles are added in the order of the fragments below (normal, late, not clocked,
        // unbound card), so getPageTitle(i) and getItem(i) describe the same page.
        mTabEntities.clear();
        mTabEntities.add(new TabEntity("正常签到"));
        mTabEntities.add(new TabEntity("迟到"));
        mTabEntities.add(new TabEntity("未打卡"));
        mTabEntities.add(new TabEntity("未绑卡"));
        mFragments.clear();

        if (normalNowFragment == null) {
            normalNowFragment = new NormalNowFragment();
        }
        mFragments.add(normalNowFragment);
        if (lateNowFragment == null) {
            lateNowFragment = new LateNowFragment();
        }
        mFragments.add(lateNowFragment);
        if (lackCardNowFragment == null) {
            lackCardNowFragment = new LackCardNowFragment();
        }
        mFragments.add(lackCardNowFragment);
        if (unCardNowFragment == null) {
            unCardNowFragment = new UnCardNowFragment();
        }
        mFragments.add(unCardNowFragment);
        viewpagerNow.setOffscreenPageLimit(mFragments.size());
        viewpagerNow.setAdapter(new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {

                return mTabEntities.get(position).getTabTitle();
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        // Reset before the listener is attached and before setCurrentItem(0), which fires no
        // callback when the pager is already on page 0.
        AttendanceActivity.postion = 0;
        tvNumber.setText(String.valueOf(normal));
        viewpagerNow.clearOnPageChangeListeners();
        // Replaces any earlier listener, so each tab change sends exactly one broadcast.
        viewpagerNow.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every sign-in tab change sends this local broadcast, then records the tab in
                // postion and fills the label from the cached counts.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.daltaria.exue_comprehensive.ui.myself.attendance.activity.ACTION_ONLY_LOAD_SIGN_IN_DATA"));
                AttendanceActivity.postion = position;
                if (DEFAULT_NORMAL_NOW == position) {
                    rlNormalAll.setVisibility(View.GONE);
                    rlUnbind.setVisibility(View.GONE);
                    rlNormalSign.setVisibility(View.VISIBLE);
                    tvNumberSign.setText(String.valueOf(normal));


                } else if (DEFAULT_LATE_NOW == position) {
                    rlNormalAll.setVisibility(View.GONE);
                    rlUnbind.setVisibility(View.GONE);
                    tvNumberSign.setText(String.valueOf(late));
                    rlNormalSign.setVisibility(View.VISIBLE);

                } else if (DEFAULT_UNCARD_NOW == position) {
                    rlNormalAll.setVisibility(View.GONE);
                    rlUnbind.setVisibility(View.GONE);

                    tvNumberSign.setText(String.valueOf(miss));
                    rlNormalSign.setVisibility(View.VISIBLE);

                } else if (DEFAULT_UNBIND_NOW == position) {
                    rlNormalAll.setVisibility(View.GONE);
                    rlNormalSign.setVisibility(View.GONE);

                    tvNumberUnbind.setText(String.valueOf(unbind));
                    rlUnbind.setVisibility(View.VISIBLE);
                }
            }
        });
        // Rebinds the shared tab strip to the sign-in pager. After setSignOutStytle it pointed at
        // the sign-out pager.
        tablayoutNow.setViewPager(viewpagerNow);
        viewpagerNow.setCurrentItem(0);

        llNow.setVisibility(View.VISIBLE);
        llAll.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to sign-out mode. The shared tablayoutNow is rebound to viewpagerNowSignOut, titles
     * come from tabEntities and pages from tuiFragment, and the time label reads sign-out time.
     * mFragments is cleared and not refilled here, so the hidden viewpagerNow adapter reports no
     * pages until a sign-in setup refills it.
     */
    public void setSignOutStytle() {
        rlNormalAll.setVisibility(View.GONE);
        rlUnbind.setVisibility(View.GONE);
        rlNormalSign.setVisibility(View.VISIBLE);
        tvNumberSign.setText(String.valueOf(normal));
        tablayout.setVisibility(View.GONE);
        viewpager.setVisibility(View.GONE);
        tablayoutNow.setVisibility(View.VISIBLE);
        viewpagerNow.setVisibility(View.GONE);
        viewpagerNowSignOut.setVisibility(View.VISIBLE);
        tvQiandao.setText("签退时间");
        // Order matches the fragments below: normal sign-out, leave, not clocked, unbound card.
        tabEntities.clear();
        tabEntities.add(new TabEntity("正常签退"));
        tabEntities.add(new TabEntity("早退"));
        tabEntities.add(new TabEntity("未打卡"));
        tabEntities.add(new TabEntity("未绑卡"));
        tuiFragment.clear();
        mFragments.clear();
        if (normalNowTuiFragment == null) {
            normalNowTuiFragment = new NormalNowTuiFragment();
        }
        tuiFragment.add(normalNowTuiFragment);
        if (leaveNowFragment == null) {
            leaveNowFragment = new LeaveNowFragment();
        }
        tuiFragment.add(leaveNowFragment);
        if (lackCardTuiFragment == null) {
            lackCardTuiFragment = new LackCardTuiFragment();
        }
        tuiFragment.add(lackCardTuiFragment);
        // A second UnCardNowFragment instance, separate from the one on the sign-in pager, so the
        // two pagers never share a fragment.
        if (unCardNowTuiFragment == null) {
            unCardNowTuiFragment = new UnCardNowFragment();
        }
        tuiFragment.add(unCardNowTuiFragment);
        viewpagerNowSignOut.setOffscreenPageLimit(tuiFragment.size());
        viewpagerNowSignOut.setAdapter(new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tuiFragment.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {

                return tabEntities.get(position).getTabTitle();
            }

            @Override
            public int getCount() {
                return tuiFragment.size();
            }
        });
        viewpagerNowSignOut.clearOnPageChangeListeners();
        // Replaces any earlier listener on the sign-out pager, so each tab change sends exactly
        // one broadcast.
        viewpagerNowSignOut.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Sign-out tab changes send the sign-out load broadcast instead of the sign-in
                // one.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.daltaria.exue_comprehensive.ui.myself.attendance.activity.ACTION_ONLY_LOAD_SIGN_OUT_DATA"));
                AttendanceActivity.postion = position;
                if (DEFAULT_NORMAL_NOW == position) {
                    rlNormalAll.setVisibility(View.GONE);
                    rlUnbind.setVisibility(View.GONE);
                    rlNormalSign.setVisibility(View.VISIBLE);
                    tvNumberSign.setText(String.valueOf(normal));


                } else if (DEFAULT_LATE_NOW == position) {
                    // The same DEFAULT_*_NOW constants index both pagers. Tab 1 here shows the
                    // leave count, where the sign-in pager shows late.
                    rlNormalAll.setVisibility(View.GONE);
                    rlUnbind.setVisibility(View.GONE);
                    tvNumberSign.setText(String.valueOf(leave));
                    rlNormalSign.setVisibility(View.VISIBLE);
                } else if (DEFAULT_UNCARD_NOW == position) {
                    rlNormalAll.setVisibility(View.GONE);
                    rlUnbind.setVisibility(View.GONE);
                    tvNumberSign.setText(String.valueOf(miss));
                    rlNormalSign.setVisibility(View.VISIBLE);
                } else if (DEFAULT_UNBIND_NOW == position) {
                    rlNormalAll.setVisibility(View.GONE);
                    rlNormalSign.setVisibility(View.GONE);

                    tvNumberUnbind.setText(String.valueOf(unbind));
                    rlUnbind.setVisibility(View.VISIBLE);
                }

            }
        });
        tablayoutNow.setViewPager(viewpagerNowSignOut);
        viewpagerNowSignOut.setCurrentItem(0);

    }


    /**
     * Inverse of setSignOutStytle. It rebinds tablayoutNow to viewpagerNow with the four sign-in
     * tabs and sets the time label back to sign-in time. It also empties tuiFragment, so the
     * hidden sign-out adapter reports no pages.
     */
    public void setSignInStyle() {
        rlNormalAll.setVisibility(View.GONE);
        rlUnbind.setVisibility(View.GONE);
        rlNormalSign.setVisibility(View.VISIBLE);
        tvNumberSign.setText(String.valueOf(normal));
        tablayout.setVisibility(View.GONE);
        viewpager.setVisibility(View.GONE);
        tablayoutNow.setVisibility(View.VISIBLE);
        viewpagerNow.setVisibility(View.VISIBLE);
        viewpagerNowSignOut.setVisibility(View.GONE);
        tvQiandao.setText("签到时间");
        mTabEntities.clear();
        mTabEntities.add(new TabEntity("正常签到"));
        mTabEntities.add(new TabEntity("迟到"));
        mTabEntities.add(new TabEntity("未打卡"));
        mTabEntities.add(new TabEntity("未绑卡"));
        mFragments.clear();
        tuiFragment.clear();
        if (normalNowFragment == null) {
            normalNowFragment = new NormalNowFragment();
        }
        mFragments.add(normalNowFragment);
        if (lateNowFragment == null) {
            lateNowFragment = new LateNowFragment();
        }
        mFragments.add(lateNowFragment);
        if (lackCardNowFragment == null) {
            lackCardNowFragment = new LackCardNowFragment();
        }
        mFragments.add(lackCardNowFragment);
        if (unCardNowFragment == null) {
            unCardNowFragment = new UnCardNowFragment();
        }
        mFragments.add(unCardNowFragment);
        viewpagerNow.setOffscreenPageLimit(mFragments.size());
        viewpagerNow.setAdapter(new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {

                return mTabEntities.get(position).getTabTitle();
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });

        viewpagerNow.clearOnPageChangeListeners();
        // Same handler as in initNowFragment: sends the sign-in broadcast, records the tab and
        // fills the label from the cached counts.
        viewpagerNow.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.daltaria.exue_comprehensive.ui.myself.attendance.activity.ACTION_ONLY_LOAD_SIGN_IN_DATA"));
                AttendanceActivity.postion = position;
                if (DEFAULT_NORMAL_NOW == position) {
                    rlNormalAll.setVisibility(View.GONE);
                    rlUnbind.setVisibility(View.GONE);
                    rlNormalSign.setVisibility(View.VISIBLE);
                    tvNumberSign.setText(String.valueOf(normal));


                } else if (DEFAULT_LATE_NOW == position) {
                    rlNormalAll.setVisibility(View.GONE);
                    rlUnbind.setVisibility(View.GONE);
                    tvNumberSign.setText(String.valueOf(late));
                    rlNormalSign.setVisibility(View.VISIBLE);

                } else if (DEFAULT_UNCARD_NOW == position) {
                    rlNormalAll.setVisibility(View.GONE);
                    rlUnbind.setVisibility(View.GONE);

                    tvNumberSign.setText(String.valueOf(miss));
                    rlNormalSign.setVisibility(View.VISIBLE);

                } else if (DEFAULT_UNBIND_NOW == position) {
                    rlNormalAll.setVisibility(View.GONE);
                    rlNormalSign.setVisibility(View.GONE);
                    tvNumberUnbind.setText(String.valueOf(unbind));
                    rlUnbind.setVisibility(View.VISIBLE);
                }
            }
        });
        tablayoutNow.setViewPager(viewpagerNow);
        viewpagerNow.setCurrentItem(0);
    }

    /**
     * Current-day mode with sign-in only. The child pager gets a single sign-in page, both page
     * markers are hidden, and initOnlySignInFragment builds the sign-in status tabs. Counts are
     * copied as elsewhere, only for non-null sections.
     */
    public void setOnlySignInData(StudentAttendanceReportData studentAttendanceReportData) {

        llAgo.setVisibility(View.GONE);
        // Cleared before the counts are copied. Any adapter set earlier by setCircleNowData holds
        // this same list until setAdapter below replaces it.
        nowFragment.clear();
        if (studentAttendanceReportData.nomal != null) {
            normal = studentAttendanceReportData.nomal.num;
        }
        if (studentAttendanceReportData.late != null) {
            late = studentAttendanceReportData.late.num;

        }
        if (studentAttendanceReportData.leave != null) {
            leave = studentAttendanceReportData.leave.num;

        }
        if (studentAttendanceReportData.missing != null) {
            miss = studentAttendanceReportData.missing.num;

        }
        if (studentAttendanceReportData.unbind != null) {
            unbind = studentAttendanceReportData.unbind.num;
        }
        // As in setCircleNowData, the report reaches the fragment's arguments only when the
        // fragment is first created.
        if (signInFragment == null) {
            signInFragment = new SignInFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("signS", studentAttendanceReportData);
            signInFragment.setArguments(bundle);
        }
        nowFragment.add(signInFragment);

        llSelect1.setVisibility(View.GONE);
        llSelect2.setVisibility(View.GONE);

        childVp.setAdapter(new MyAdapter(getActivity().getSupportFragmentManager(), nowFragment));
        // With one page, a limit of 1 is enough to keep it.
        childVp.setOffscreenPageLimit(1);
        initOnlySignInFragment(unbind);
    }

    /**
     * Same setup as initNowFragment, with two differences: it also sets the time label to sign-in
     * time, and it does not hide llNow before showing it at the end.
     */
    private void initOnlySignInFragment(int unbind) {
        tvNumberSign.setText(String.valueOf(normal));
        tvQiandao.setText("签到时间");
        tablayout.setVisibility(View.GONE);
        viewpager.setVisibility(View.GONE);
        tablayoutNow.setVisibility(View.VISIBLE);
        viewpagerNow.setVisibility(View.VISIBLE);
        viewpagerNowSignOut.setVisibility(View.GONE);
        rlUnbind.setVisibility(View.GONE);
        rlNormalAll.setVisibility(View.GONE);
        rlNormalSign.setVisibility(View.VISIBLE);


        mTabEntities.clear();
        mTabEntities.add(new TabEntity("正常签到"));
        mTabEntities.add(new TabEntity("迟到"));
        mTabEntities.add(new TabEntity("未打卡"));
        mTabEntities.add(new TabEntity("未绑卡"));
        mFragments.clear();
        if (normalNowFragment == null) {
            normalNowFragment = new NormalNowFragment();
        }
        mFragments.add(normalNowFragment);
        if (lateNowFragment == null) {
            lateNowFragment = new LateNowFragment();
        }
        mFragments.add(lateNowFragment);
        if (lackCardNowFragment == null) {
            lackCardNowFragment = new LackCardNowFragment();
        }
        mFragments.add(lackCardNowFragment);
        if (unCardNowFragment == null) {
            unCardNowFragment = new UnCardNowFragment();
        }
        mFragments.add(unCardNowFragment);
        viewpagerNow.setOffscreenPageLimit(mFragments.size());
        viewpagerNow.setAdapter(new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {

                return mTabEntities.get(position).getTabTitle();
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        // Reset directly because setCurrentItem(0) below fires no callback when the pager is
        // already on page 0.
        AttendanceActivity.postion = 0;
        tvNumber.setText(String.valueOf(normal));
        viewpagerNow.clearOnPageChangeListeners();
        // Replaces any earlier listener; each tab change sends the sign-in broadcast once before
        // the label update.
        viewpagerNow.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.daltaria.exue_comprehensive.ui.myself.attendance.activity.ACTION_ONLY_LOAD_SIGN_IN_DATA"));
                AttendanceActivity.postion = position;
                if (DEFAULT_NORMAL_NOW == position) {
                    rlNormalAll.setVisibility(View.GONE);
                    rlUnbind.setVisibility(View.GONE);
                    tvNumberSign.setText(String.valueOf(normal));
                    rlNormalSign.setVisibility(View.VISIBLE);

                } else if (DEFAULT_LATE_NOW == position) {
                    rlNormalAll.setVisibility(View.GONE);
                    rlUnbind.setVisibility(View.GONE);
                    tvNumberSign.setText(String.valueOf(late));
                    rlNormalSign.setVisibility(View.VISIBLE);

                } else if (DEFAULT_UNCARD_NOW == position) {
                    rlNormalAll.setVisibility(View.GONE);
                    rlUnbind.setVisibility(View.GONE);

                    tvNumberSign.setText(String.valueOf(miss));
                    rlNormalSign.setVisibility(View.VISIBLE);

                } else if (DEFAULT_UNBIND_NOW == position) {
                    rlUnbind.setVisibility(View.VISIBLE);
                    rlNormalAll.setVisibility(View.GONE);
                    rlNormalSign.setVisibility(View.GONE);
                    tvNumberUnbind.setText(String.valueOf(unbind));

                }
            }
        });
        tablayoutNow.setViewPager(viewpagerNow);
        viewpagerNow.setCurrentItem(0);


        llNow.setVisibility(View.VISIBLE);
        llAll.setVisibility(View.VISIBLE);
    }

    /**
     * Pager adapter over a list the caller owns. The two-argument constructor keeps the reference
     * without copying it, so clearing or adding to that list changes what the adapter reports.
     */
    class MyAdapter extends FragmentPagerAdapter {
        private List<Fragment> list = new ArrayList<>();

        /**
         * With this constructor the adapter starts on its own empty list and reports no pages.
         */
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        public MyAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }


        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {

            // The null check covers a null list passed to the two-argument constructor; the
            // adapter then reports no pages instead of throwing.
            return list != null ? list.size() : 0;
        }
    }

}
