/*
 * Shows a three-week meal calendar: a top pager holds a seven-day strip for last, this and next
 * week, kept in step with a three-tab bar, and a bottom pager holds one page of meals for each of
 * the 21 days. getTimeList builds the weeks in mlist and picks the opening day, then setData
 * derives dayList, wires both pagers and asks the host, through interactiveListener with
 * "getrecipes", for the selected day's meals. Replies arrive through setRecipesData. The click
 * flags in mlist are the shared selection. initWidget binds the views before setData, and setData
 * must precede setRecipesData.
 */
package com.daltaria.exue_comprehensive.ui.myself.recipes.delegate;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.commonlibrary.utils.TimeUtils;
import com.daltaria.exue_comprehensive.model.RecipesData;
import com.daltaria.exue_comprehensive.model.RecipesDayData;
import com.daltaria.exue_comprehensive.model.RecipesUseData;
import com.daltaria.exue_comprehensive.model.RecipesWeekData;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.easycommonadapter.BaseAdapterHelper;
import com.daltaria.uilibrary.easycommonadapter.CommonRecyclerAdapter;
import com.daltaria.uilibrary.tablayout.CommonTabLayout;
import com.daltaria.uilibrary.tablayout.TabEntity;
import com.daltaria.uilibrary.tablayout.listener.CustomTabEntity;
import com.daltaria.uilibrary.tablayout.listener.OnTabSelectListener;
import com.daltaria.uilibrary.viewpage.AbstractViewPagerAdapter;
import com.daltaria.xiaoxin.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * dayList indices and Day.position share one numbering, week index times seven plus day index
 * within the week, so the three weeks map to 0–6, 7–13 and 14–20.
 */
public class RecipesDelegate extends BaseAppDelegate {

    /**
     * Week pager with one page per entry of mlist; its page changes move the tab bar, and tab
     * selections move it back.
     */
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tablayout)
    CommonTabLayout tablayout;
    /**
     * Day pager with one page per dayList entry; selecting a page syncs the week pager, the strip
     * highlight and the tab bar, and requests meals the day lacks.
     */
    @BindView(R.id.viewpager_bottom)
    ViewPager viewpagerBottom;

    /**
     * Adapter of the week page built most recently; refreshes go through weekDataAdapters instead.
     */
    private WeekDataAdapter dataAdapter;
    private WeekAdapter weekAdapter;
    /**
     * Scratch holder used while setData fills dayList; each loop pass points it at a new entry.
     */
    private RecipesDayData mRecipesdayData;
    /**
     * Created in setData; setRecipesData reads its live page views, so it is null until setData
     * has run.
     */
    private DayAdapter dayAdapter;

    /**
     * Index into dayList of the selected day page, from 0 to 20; -1 means no day is selected yet.
     */
    private int mPosition = -1;

    private static final int NUMBER_11 = 11;
    private static final int NUMBER_12 = 12;
    private static final int NUMBER_13 = 13;
    private static final int NUMBER_14 = 14;
    private static final int NUMBER_10 = 10;
    private static final int NUMBER_0 = 0;
    private static final int NUMBER_1 = 1;
    private static final String SPACE = "";
    private static final int NUMBER_2 = 2;
    private static final int NUMBER_3 = 3;
    private static final int NUMBER_4 = 4;
    private static final int NUMBER_5 = 5;
    private static final int NUMBER_6 = 6;
    private static final int NUMBER_7 = 7;
    private static final int NUMBER_8 = 8;
    private static final int NUMBER_9 = 9;
    /**
     * Tags stored in RecipesWeekData.week for the three weeks, in mlist order.
     */
    private static final String TYPE_CURRENTWEEK = "currentweek";
    private static final String TYPE_NEXTWEEK = "nextweek";
    private static final String TYPE_LASTWEEK = "lastweek";
    /**
     * Tab titles for the three weeks; their order matches week pager pages 0, 1 and 2.
     */
    private static final String LASTWEEK = "上周";
    private static final String CURRENTWEEK = "本周";
    private static final String NEXTWEEK = "下周";
    /**
     * Meal labels stored in RecipesUseData.type and matched by DayDataAdapter to pick the title
     * and icon.
     */
    private static final String BREAKFAST = "早餐";
    private static final String LUNCH = "午餐";
    private static final String DINNER = "晚餐";
    /**
     * Labels given to the seven days of each week, in the order getTimeList builds them.
     */
    private static final String WEEKNUMONE = "一";
    private static final String WEEKNUMTWO = "二";
    private static final String WEEKNUMTHREE = "三";
    private static final String WEEKNUMFOUR = "四";
    private static final String WEEKNUMFIVE = "五";
    private static final String WEEKNUMSIX = "六";
    private static final String WEEKNUMSEVEN = "日";


    /**
     * One adapter per week page; a rebuilt page replaces its old one. Notifying all of them
     * refreshes the highlight on whichever strip is attached.
     */
    private List<WeekDataAdapter> weekDataAdapters = new ArrayList<>();
    /**
     * The three weeks, last, current and next, filled by getTimeList; the week pager shows them,
     * and their Day click flags record which strip day is highlighted.
     */
    List<RecipesWeekData> mlist = new ArrayList<RecipesWeekData>();
    /**
     * One entry per day across the three weeks, in mlist order, built by setData; entry i is the
     * day whose Day.position is i, and its list holds the meals once a reply is stored.
     */
    List<RecipesDayData> dayList = new ArrayList<RecipesDayData>();

    /**
     * 获取视图　layout
     */
    @Override
    public int getRootLayoutId() {
        return R.layout.activity_recipes;
    }

    /**
     * 初始化控件
     */
    @Override
    public void initWidget() {
        super.initWidget();
        initview();
    }

    /**
     * Adapter of the day page built most recently.
     */
    private DayDataAdapter daydataAdapter;

    /**
     * 初始化界面
     */
    private void initview() {
        ButterKnife.bind(this, getRootView());
    }


    /**
     * Stores a day's reply under the requested day (time, yyyy-MM-dd) and refreshes every live day
     * page. Requires setData to have run first, so that dayAdapter exists.
     */
    public void setRecipesData(RecipesData recipesData, String time) {
        List<RecipesUseData> list = new ArrayList<>();
        // Set when all three meals are blank, in which case the reply is dropped.
        boolean flag = false;
        // A day with no cookbook entries stores nothing, like a day whose meals are all blank.
        if (recipesData.cookbookDetails.isEmpty()) {
            return;
        }

        RecipesUseData recipesBreakfastData = new RecipesUseData();
        // Only the first cookbook entry is read.
        recipesBreakfastData.content = recipesData.cookbookDetails.get(0).sBreakfastContent;
        // Commas in the meal text become tab characters before display; text that
        // StringUtils.isEmpty accepts is not touched.
        if (!StringUtils.isEmpty(recipesBreakfastData.content)) {
            recipesBreakfastData.content = recipesBreakfastData.content.replaceAll(",", "\t");
        }
        recipesBreakfastData.pic = recipesData.cookbookDetails.get(0).sBreakfastPic;
        recipesBreakfastData.type = BREAKFAST;

        RecipesUseData recipesLunchData = new RecipesUseData();
        recipesLunchData.content = recipesData.cookbookDetails.get(0).sLunchContent;
        if (!StringUtils.isEmpty(recipesLunchData.content)) {
            recipesLunchData.content = recipesLunchData.content.replaceAll(",", "\t");
        }
        recipesLunchData.pic = recipesData.cookbookDetails.get(0).sLunchPic;
        recipesLunchData.type = LUNCH;

        RecipesUseData recipesDinnerData = new RecipesUseData();
        recipesDinnerData.content = recipesData.cookbookDetails.get(0).sDinnerContent;
        if (!StringUtils.isEmpty(recipesDinnerData.content)) {
            recipesDinnerData.content = recipesDinnerData.content.replaceAll(",", "\t");
        }
        recipesDinnerData.pic = recipesData.cookbookDetails.get(0).sDinnerPic;
        recipesDinnerData.type = DINNER;

        // A meal counts as blank when its content is null or equals SPACE after trimming; if any
        // one meal has text, all three entries are stored, and DayDataAdapter hides the rows that
        // are empty.
        if ((recipesBreakfastData.content == null || recipesBreakfastData.content.trim().equals(SPACE))
                && (recipesLunchData.content == null || recipesLunchData.content.trim().equals(SPACE))
                && (recipesDinnerData.content == null || recipesDinnerData.content.trim().equals(SPACE))) {
            flag = true;
        }
        if (!flag) {
            list.add(recipesBreakfastData);
            list.add(recipesLunchData);
            list.add(recipesDinnerData);
            // Matches on the day's timestamp formatted with YYYYMMDD, so time must use that
            // format, as the extra_time sent in the request does; a time matching none of the 21
            // days stores nothing but the pages below are still refreshed.
            for (RecipesDayData day : dayList) {
                if (TimeUtils.YYYYMMDD.get().format(day.time).equals(time)) {
                    day.list.clear();
                    day.list.addAll(list);
                }
            }

            // Each key of mViews is used as a page position and therefore as a dayList index;
            // pages built later take their meals from dayList in DayAdapter.newView.
            for (int i = 0; i < dayAdapter.mViews.size(); i++) {

                View view = dayAdapter.mViews.valueAt(i);
                RecyclerView recycleview = (RecyclerView) view.findViewById(R.id.recycle);
                LinearLayout linearlayout = (LinearLayout) view.findViewById(R.id.no_recipes);

                CommonRecyclerAdapter adapter = (CommonRecyclerAdapter) recycleview.getAdapter();

                // The placeholder is hidden once a page's day has meals; DayAdapter.newView shows
                // it when a page is built with an empty list.
                if (!dayList.get(dayAdapter.mViews.keyAt(i)).list.isEmpty()) {
                    linearlayout.setVisibility(View.GONE);
                }

                adapter.replaceAll(dayList.get(dayAdapter.mViews.keyAt(i)).list);

            }

        }

    }

    /**
     * Builds the three weeks around time, wires the tab bar and both pagers, and opens on the day
     * getTimeList chose: currentDate, in YYYYMMDD form, if it lies within the three weeks,
     * otherwise today. Expects mlist and dayList to be empty on entry, as it appends to both.
     */
    public void setData(java.util.Date time, String currentDate) {

        //获取当天时间
        Calendar cal = Calendar.getInstance();

        cal.setTime(time);

        // 获取三周时间
        getTimeList(time, currentDate);


        //初始化tablayout 上 周  本周 下周
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity(LASTWEEK));
        mTabEntities.add(new TabEntity(CURRENTWEEK));
        mTabEntities.add(new TabEntity(NEXTWEEK));
        tablayout.setTabData(mTabEntities);
        // Tabs and week pages share indices 0, 1 and 2, so a tab selection moves the pager
        // straight to that page; reselecting a tab does nothing.
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //初始化viewpager 本周 上周 下周
        weekAdapter = new WeekAdapter(mlist);
        viewpager.setAdapter(weekAdapter);
        // A limit of 3 covers the other two weeks, so all three week pages stay built alongside
        // the shown one.
        viewpager.setOffscreenPageLimit(3);
        // Swipes of the week pager move the tab bar; with the tab listener above, either control
        // keeps the other in step.
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tablayout.setCurrentTab(position);
            }
        });

        // Opens on tab 1 unless currentDate is within the three weeks and sorts before dates[0]
        // (tab 0) or after dates[1] (tab 2), the two strings TimeUtils.getFirstAndLastOfWeek
        // returns for time; the string comparison relies on both sides sharing one date format.
        int firstPosition = NUMBER_1;

        if (!StringUtils.isEmpty(currentDate) && isInThreeWeeks(currentDate)) {
            //指定了时间且在三周内
            String[] dates = TimeUtils.getFirstAndLastOfWeek(time);
            if (currentDate.compareTo(dates[0]) < 0) {
                firstPosition = 0;
            } else if (currentDate.compareTo(dates[1]) > 0) {
                firstPosition = 2;
            }
        }
        // Both are set so the tab bar and the week pager open on the same page.
        tablayout.setCurrentTab(firstPosition);
        viewpager.setCurrentItem(firstPosition);

        //根据获取的3周时间   遍历
        for (int i = 0; i < mlist.size(); i++) {
            for (int j = 0; j < mlist.get(i).days.size(); j++) {
                mRecipesdayData = new RecipesDayData();
                mlist.get(i).days.get(j).position = NUMBER_7 * i + j;
                mRecipesdayData.time = mlist.get(i).days.get(j).timestamp;

                dayList.add(mRecipesdayData);

            }
        }

        //初始化viewpager 三周中的每一天
        dayAdapter = new DayAdapter(dayList);
        viewpagerBottom.setAdapter(dayAdapter);
        // Keeps one page on each side of the selected day built as well.
        viewpagerBottom.setOffscreenPageLimit(1);

        viewpagerBottom.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Records the selection; the end of setData reads mPosition as the page to open
                // on.
                mPosition = position;
                // Week boundary pages set the tab directly: 6 is the last day of last week (tab
                // 0), 7 and 13 the first and last of this week (tab 1), 14 the first of next week
                // (tab 2).
                if (position == 6) {
                    tablayout.setCurrentTab(0);
                }
                if (position == 7) {
                    tablayout.setCurrentTab(1);
                }
                if (position == 13) {
                    tablayout.setCurrentTab(1);
                }
                if (position == 14) {
                    tablayout.setCurrentTab(2);
                }
                // Moves the week pager to the day's week, makes this day the only flagged one
                // across all three weeks, then notifies every week adapter so the shown strip
                // redraws. The position check confirms the strip day carries this index before any
                // flag changes.
                if (position >= 0 && position <= 6) {
                    viewpager.setCurrentItem(0);

                    if (mlist.get(0).days.get(position).position == position) {
                        for (RecipesWeekData recipesData : mlist) {
                            for (RecipesWeekData.Day item : recipesData.days) {
                                item.click = false;
                            }
                        }
                        mlist.get(0).days.get(position).click = true;
                        for (WeekDataAdapter item : weekDataAdapters) {
                            item.notifyDataSetChanged();
                        }
                    }
                }
                // Same steps for this week, where the strip index is position - 7: page 9 is the
                // day at days.get(2).
                if (position >= 7 && position <= 13) {
                    viewpager.setCurrentItem(1);
                    if (mlist.get(1).days.get(position - 7).position == position) {
                        for (RecipesWeekData recipesData : mlist) {
                            for (RecipesWeekData.Day item : recipesData.days) {
                                item.click = false;
                            }
                        }
                        mlist.get(1).days.get(position - 7).click = true;
                        for (WeekDataAdapter item : weekDataAdapters) {
                            item.notifyDataSetChanged();
                        }
                    }
                }
                // Same steps for next week with strip index position - 14; dayList holds 21 days,
                // so positions stop at 20.
                if (position >= 14) {
                    viewpager.setCurrentItem(2);
                    if (mlist.get(2).days.get(position - 14).position == position) {
                        for (RecipesWeekData recipesData : mlist) {
                            for (RecipesWeekData.Day item : recipesData.days) {
                                item.click = false;
                            }
                        }
                        mlist.get(2).days.get(position - 14).click = true;
                        for (WeekDataAdapter item : weekDataAdapters) {
                            item.notifyDataSetChanged();
                        }
                    }
                }
                // Asks the host for meals only while the day has none stored, passing its date
                // formatted with YYYYMMDD as extra_time; setRecipesData stores the reply. A reply
                // with all meals blank stores nothing, so that day is asked for again each time it
                // is selected.
                if (dayList.get(position).list.size() <= 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_time", TimeUtils.YYYYMMDD.get().format(dayList.get(position).time));
                    interactiveListener.onInteractive("getrecipes", bundle);
                }
            }
        });

        // Opens the day pager on the day getTimeList chose, which needs mPosition to be a valid
        // dayList index here, then requests that day's meals directly.
        viewpagerBottom.setCurrentItem(mPosition);
        Bundle bundle = new Bundle();
        bundle.putString("extra_time", TimeUtils.YYYYMMDD.get().format(dayList.get(mPosition).time));
        interactiveListener.onInteractive("getrecipes", bundle);
    }

    /**
     * Builds one strip page per entry of mlist, each a seven-column grid of that week's days.
     */
    class WeekAdapter extends AbstractViewPagerAdapter<RecipesWeekData> {
        public WeekAdapter(List<RecipesWeekData> data) {
            super(data);
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes ViewPager rebuild every page on notifyDataSetChanged. Each rebuild calls
            // newView again, which replaces that week's adapter in weekDataAdapters.
            return POSITION_NONE;
        }

        @Override
        public View newView(int position) {

            View view = View.inflate(getActivity(), R.layout.activity_recipes_week_item, null);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), NUMBER_7));
            dataAdapter = new WeekDataAdapter(getActivity(), R.layout.activity_recipes_day_item, mData.get(position).days);
            recyclerView.setAdapter(dataAdapter);
            // Drops any earlier adapter built on the same days list, compared by identity, so
            // weekDataAdapters keeps one adapter per week even when a page is rebuilt.
            for (int i = weekDataAdapters.size() - 1; i >= 0; i--) {
                if (weekDataAdapters.get(i).weekDays == mData.get(position).days) {
                    weekDataAdapters.remove(i);
                }
            }
            weekDataAdapters.add(dataAdapter);

            return view;
        }
    }

    /**
     * Builds one page per dayList entry, listing that day's meals from the day's own list.
     */
    class DayAdapter extends AbstractViewPagerAdapter<RecipesDayData> {

        public DayAdapter(List<RecipesDayData> data) {
            super(data);
        }

        /**
         * Answering POSITION_NONE means a notifyDataSetChanged on this adapter would rebuild every
         * page from dayList.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public View newView(int position) {

            // Reuses the week item layout, which supplies both the recycle list and the no_recipes
            // placeholder, here with a vertical list.
            View view = View.inflate(getActivity(), R.layout.activity_recipes_week_item, null);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle);
            LinearLayout linearlayout = (LinearLayout) view.findViewById(R.id.no_recipes);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            daydataAdapter = new DayDataAdapter(getActivity(), R.layout.activity_recipes_item, (dayList.get(position)).list);
            recyclerView.setAdapter(daydataAdapter);
            // The placeholder shows while the day has no meals; setRecipesData hides it once they come.
            linearlayout.setVisibility(dayList.get(position).list.isEmpty() ? View.VISIBLE : View.GONE);


            return view;
        }
    }

    /**
     * Shows one row per stored meal, titled and given an icon by its type.
     */
    class DayDataAdapter extends CommonRecyclerAdapter<RecipesUseData> {

        public DayDataAdapter(Context context, int layoutResId, List<RecipesUseData> data) {
            super(context, layoutResId, data);
        }


        @Override
        public void onUpdate(BaseAdapterHelper helper, RecipesUseData item, int position) {

            // Rows are recycled, so all three views are made visible first in case an earlier bind
            // hid them.
            helper.getView(R.id.cook_type).setVisibility(View.VISIBLE);
            helper.getView(R.id.cook_pic).setVisibility(View.VISIBLE);
            helper.getView(R.id.cook_content).setVisibility(View.VISIBLE);

            // A meal with empty text hides its whole row, since setRecipesData keeps all three
            // meals whenever any one has text.
            if (!TextUtils.isEmpty(item.content)) {

                // The icon is a fixed resource per meal type.
                if (BREAKFAST.equals(item.type)) {
                    helper.setText(R.id.cook_type, BREAKFAST);
                    helper.setImageResource(R.id.cook_pic, R.mipmap.breakfast);
                }
                if (LUNCH.equals(item.type)) {
                    helper.setText(R.id.cook_type, LUNCH);
                    helper.setImageResource(R.id.cook_pic, R.mipmap.launch);
                }
                if (DINNER.equals(item.type)) {
                    helper.setText(R.id.cook_type, DINNER);
                    helper.setImageResource(R.id.cook_pic, R.mipmap.dinner);
                }

                helper.setText(R.id.cook_content, item.content);

            } else {
                helper.getView(R.id.cook_type).setVisibility(View.GONE);
                helper.getView(R.id.cook_pic).setVisibility(View.GONE);
                helper.getView(R.id.cook_content).setVisibility(View.GONE);
            }


        }
    }

    /**
     * Shows one strip day per cell: its label, its day-of-month number, and a selected look when
     * its click flag is set.
     */
    class WeekDataAdapter extends CommonRecyclerAdapter<RecipesWeekData.Day> {

        /**
         * Kept so WeekAdapter.newView can find and replace this adapter when the same week is
         * rebuilt.
         */
        private final List<RecipesWeekData.Day> weekDays;

        public WeekDataAdapter(Context context, int layoutResId, List<RecipesWeekData.Day> data) {
            super(context, layoutResId, data);
            weekDays = data;
        }


        @Override
        public void onUpdate(BaseAdapterHelper helper, RecipesWeekData.Day item, int position) {

            helper.setText(R.id.day_name, item.weekName);
            helper.setText(R.id.day_num, item.date);
            // Both branches set the selected state and the colour, white for the highlighted day
            // and light black otherwise, since a recycled cell may carry the other look.
            if (item.click) {
                helper.getView(R.id.day_num).setSelected(item.click);
                helper.setTextColor(R.id.day_num, ContextCompat.getColor(mContext, com.daltaria.im.R.color.myself_white));
            } else {
                helper.getView(R.id.day_num).setSelected(item.click);
                helper.setTextColor(R.id.day_num, ContextCompat.getColor(mContext, com.daltaria.im.R.color.common_black_light));
            }

            // Registered on each bind. A tap makes this day the only flagged one, moves the day
            // pager to its dayList index without animation, whose page listener then syncs the
            // week pager and requests missing meals when the page changes, and redraws every week
            // strip.
            RecipesDelegate.this.click(helper.getView(R.id.day_num), o -> {
                for (RecipesWeekData recipesData : mlist) {
                    for (RecipesWeekData.Day item1 : recipesData.days) {
                        item1.click = false;
                    }
                }
                item.click = true;
                viewpagerBottom.setCurrentItem(item.position, false);
                // Rebuilds all week pages, since WeekAdapter answers POSITION_NONE; newView swaps
                // in fresh adapters, which the loop below also notifies.
                weekAdapter.notifyDataSetChanged();
                for (WeekDataAdapter item1 : weekDataAdapters) {
                    item1.notifyDataSetChanged();
                }

            });

        }
    }

    /**
     * Fills mlist with last, current and next week, seven days each, and sets the click flag and
     * mPosition of the opening day. currentDate, in YYYYMMDD form, is chosen if it lies within the
     * three weeks; otherwise today, formatted from time, is looked for in the current week.
     */
    private void getTimeList(Date time, String currentDate) {

        //上周
        Date lastWeekMonday = TimeUtils.getLastWeekMonday(time);
        Calendar lastWeekCal = Calendar.getInstance();
        lastWeekCal.setTime(lastWeekMonday);

        RecipesWeekData lastweek = new RecipesWeekData();
        lastweek.week = TYPE_LASTWEEK;

        RecipesWeekData.Day lastweek1 = new RecipesWeekData.Day();
        // date keeps only the day of the month for the strip; timestamp keeps the full moment for
        // matching and requests.
        lastweek1.date = String.valueOf(lastWeekCal.get(Calendar.DATE));
        // Calendar.getTime returns a new Date on each call, so later add calls leave this
        // timestamp unchanged.
        lastweek1.timestamp = lastWeekCal.getTime();
        lastweek1.weekName = WEEKNUMONE;

        RecipesWeekData.Day lastweek2 = new RecipesWeekData.Day();
        lastWeekCal.add(Calendar.DATE, NUMBER_1);
        lastweek2.date = String.valueOf(lastWeekCal.get(Calendar.DATE));
        lastweek2.timestamp = lastWeekCal.getTime();
        lastweek2.weekName = WEEKNUMTWO;

        RecipesWeekData.Day lastweek3 = new RecipesWeekData.Day();
        lastWeekCal.add(Calendar.DATE, NUMBER_1);
        lastweek3.date = String.valueOf(lastWeekCal.get(Calendar.DATE));
        lastweek3.timestamp = lastWeekCal.getTime();
        lastweek3.weekName = WEEKNUMTHREE;

        RecipesWeekData.Day lastweek4 = new RecipesWeekData.Day();
        lastWeekCal.add(Calendar.DATE, NUMBER_1);
        lastweek4.date = String.valueOf(lastWeekCal.get(Calendar.DATE));
        lastweek4.timestamp = lastWeekCal.getTime();
        lastweek4.weekName = WEEKNUMFOUR;

        RecipesWeekData.Day lastweek5 = new RecipesWeekData.Day();
        lastWeekCal.add(Calendar.DATE, NUMBER_1);
        lastweek5.date = String.valueOf(lastWeekCal.get(Calendar.DATE));
        lastweek5.timestamp = lastWeekCal.getTime();
        lastweek5.weekName = WEEKNUMFIVE;

        RecipesWeekData.Day lastweek6 = new RecipesWeekData.Day();
        lastWeekCal.add(Calendar.DATE, NUMBER_1);
        lastweek6.date = String.valueOf(lastWeekCal.get(Calendar.DATE));
        lastweek6.timestamp = lastWeekCal.getTime();
        lastweek6.weekName = WEEKNUMSIX;

        RecipesWeekData.Day lastweek7 = new RecipesWeekData.Day();
        lastWeekCal.add(Calendar.DATE, NUMBER_1);
        lastweek7.date = String.valueOf(lastWeekCal.get(Calendar.DATE));
        lastweek7.timestamp = lastWeekCal.getTime();
        lastweek7.weekName = WEEKNUMSEVEN;

        List<RecipesWeekData.Day> list1 = new ArrayList<>();
        list1.add(lastweek1);
        list1.add(lastweek2);
        list1.add(lastweek3);
        list1.add(lastweek4);
        list1.add(lastweek5);
        list1.add(lastweek6);
        list1.add(lastweek7);
        lastweek.days = list1;


        // One formatter serves the comparisons below, so they match the YYYYMMDD strings used
        // elsewhere in this class.
        SimpleDateFormat format = TimeUtils.YYYYMMDD.get();

        //获取当前时间所在本周的时间列表
        Date currentWeekMonday = TimeUtils.getThisWeekMonday(time);
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTime(currentWeekMonday);

        RecipesWeekData currentweek = new RecipesWeekData();
        currentweek.week = TYPE_CURRENTWEEK;

        RecipesWeekData.Day currentweek1 = new RecipesWeekData.Day();
        currentweek1.date = String.valueOf(currentCal.get(Calendar.DATE));
        currentweek1.timestamp = currentCal.getTime();
        currentweek1.weekName = WEEKNUMONE;

        RecipesWeekData.Day currentweek2 = new RecipesWeekData.Day();
        currentCal.add(Calendar.DATE, NUMBER_1);
        currentweek2.date = String.valueOf(currentCal.get(Calendar.DATE));
        currentweek2.timestamp = currentCal.getTime();
        currentweek2.weekName = WEEKNUMTWO;

        RecipesWeekData.Day currentweek3 = new RecipesWeekData.Day();
        currentCal.add(Calendar.DATE, NUMBER_1);
        currentweek3.date = String.valueOf(currentCal.get(Calendar.DATE));
        currentweek3.timestamp = currentCal.getTime();
        currentweek3.weekName = WEEKNUMTHREE;

        RecipesWeekData.Day currentweek4 = new RecipesWeekData.Day();
        currentCal.add(Calendar.DATE, NUMBER_1);
        currentweek4.date = String.valueOf(currentCal.get(Calendar.DATE));
        currentweek4.timestamp = currentCal.getTime();
        currentweek4.weekName = WEEKNUMFOUR;

        RecipesWeekData.Day currentweek5 = new RecipesWeekData.Day();
        currentCal.add(Calendar.DATE, NUMBER_1);
        currentweek5.date = String.valueOf(currentCal.get(Calendar.DATE));
        currentweek5.timestamp = currentCal.getTime();
        currentweek5.weekName = WEEKNUMFIVE;

        RecipesWeekData.Day currentweek6 = new RecipesWeekData.Day();
        currentCal.add(Calendar.DATE, NUMBER_1);
        currentweek6.date = String.valueOf(currentCal.get(Calendar.DATE));
        currentweek6.timestamp = currentCal.getTime();
        currentweek6.weekName = WEEKNUMSIX;

        RecipesWeekData.Day currentweek7 = new RecipesWeekData.Day();
        currentCal.add(Calendar.DATE, NUMBER_1);
        currentweek7.date = String.valueOf(currentCal.get(Calendar.DATE));
        currentweek7.timestamp = currentCal.getTime();
        currentweek7.weekName = WEEKNUMSEVEN;

        List<RecipesWeekData.Day> list2 = new ArrayList<>();
        list2.add(currentweek1);
        list2.add(currentweek2);
        list2.add(currentweek3);
        list2.add(currentweek4);
        list2.add(currentweek5);
        list2.add(currentweek6);
        list2.add(currentweek7);
        currentweek.days = list2;


        //下周
        Date nextWeekMonday = TimeUtils.getNextWeekMonday(time);
        Calendar nextWeekcal = Calendar.getInstance();
        nextWeekcal.setTime(nextWeekMonday);

        RecipesWeekData nextweek = new RecipesWeekData();
        nextweek.week = TYPE_NEXTWEEK;

        RecipesWeekData.Day nextweek1 = new RecipesWeekData.Day();
        nextweek1.date = String.valueOf(nextWeekcal.get(Calendar.DATE));
        nextweek1.timestamp = nextWeekcal.getTime();
        nextweek1.weekName = WEEKNUMONE;

        RecipesWeekData.Day nextweek2 = new RecipesWeekData.Day();
        nextWeekcal.add(Calendar.DATE, NUMBER_1);
        nextweek2.date = String.valueOf(nextWeekcal.get(Calendar.DATE));
        nextweek2.timestamp = nextWeekcal.getTime();
        nextweek2.weekName = WEEKNUMTWO;

        RecipesWeekData.Day nextweek3 = new RecipesWeekData.Day();
        nextWeekcal.add(Calendar.DATE, NUMBER_1);
        nextweek3.date = String.valueOf(nextWeekcal.get(Calendar.DATE));
        nextweek3.timestamp = nextWeekcal.getTime();
        nextweek3.weekName = WEEKNUMTHREE;

        RecipesWeekData.Day nextweek4 = new RecipesWeekData.Day();
        nextWeekcal.add(Calendar.DATE, NUMBER_1);
        nextweek4.date = String.valueOf(nextWeekcal.get(Calendar.DATE));
        nextweek4.timestamp = nextWeekcal.getTime();
        nextweek4.weekName = WEEKNUMFOUR;

        RecipesWeekData.Day nextweek5 = new RecipesWeekData.Day();
        nextWeekcal.add(Calendar.DATE, NUMBER_1);
        nextweek5.date = String.valueOf(nextWeekcal.get(Calendar.DATE));
        nextweek5.timestamp = nextWeekcal.getTime();
        nextweek5.weekName = WEEKNUMFIVE;

        RecipesWeekData.Day nextweek6 = new RecipesWeekData.Day();
        nextWeekcal.add(Calendar.DATE, NUMBER_1);
        nextweek6.date = String.valueOf(nextWeekcal.get(Calendar.DATE));
        nextweek6.timestamp = nextWeekcal.getTime();
        nextweek6.weekName = WEEKNUMSIX;

        RecipesWeekData.Day nextweek7 = new RecipesWeekData.Day();
        nextWeekcal.add(Calendar.DATE, NUMBER_1);
        nextweek7.date = String.valueOf(nextWeekcal.get(Calendar.DATE));
        nextweek7.timestamp = nextWeekcal.getTime();
        nextweek7.weekName = WEEKNUMSEVEN;

        List<RecipesWeekData.Day> list3 = new ArrayList<>();
        list3.add(nextweek1);
        list3.add(nextweek2);
        list3.add(nextweek3);
        list3.add(nextweek4);
        list3.add(nextweek5);
        list3.add(nextweek6);
        list3.add(nextweek7);
        nextweek.days = list3;


        // The order last, current, next fixes week pages 0, 1, 2 and the dayList ranges 0–6, 7–13
        // and 14–20.
        mlist.add(lastweek);
        mlist.add(currentweek);
        mlist.add(nextweek);

        // isInThreeWeeks reads mlist, so this check must follow the adds above. A date outside the
        // three weeks is replaced with SPACE and no longer used for selection.
        if (!StringUtils.isEmpty(currentDate) && !isInThreeWeeks(currentDate)) {
            //如果不在三周时间内,则不选择
            currentDate = SPACE;
        }

        // Searches last week, then this week, then next week, stopping at the first match; each
        // later search runs only while mPosition is still -1, so at most one day is flagged here.
        if (!StringUtils.isEmpty(currentDate)) {
            //先判断上周时间
            for (RecipesWeekData.Day day : list1) {
                String dateStr = format.format(day.timestamp);
                if (dateStr.equals(currentDate)) {
                    day.click = true;
                    // Last week's days take dayList indices 0 to 6.
                    mPosition = list1.indexOf(day);
                    break;
                }
            }
        }
        //再判断本周
        String today = format.format(time);
        if (mPosition == -1) {
            for (RecipesWeekData.Day day : list2) {
                String dateStr = format.format(day.timestamp);
                boolean isMeet = false;
                if (StringUtils.isEmpty(currentDate)) {
                    isMeet = today.equals(dateStr);
                } else {
                    isMeet = currentDate.equals(dateStr);
                }
                if (isMeet) {
                    day.click = true;
                    // Offset by last week's seven days: the fourth day of this week gives 7 + 3 =
                    // 10.
                    mPosition = list1.size() + list2.indexOf(day);
                    break;
                }
            }
        }
        //最后判断下周
        if (mPosition == -1) {
            // Next week is searched only for a given date, never for today.
            if (!StringUtils.isEmpty(currentDate)) {
                for (RecipesWeekData.Day day : list3) {
                    String dateStr = format.format(day.timestamp);
                    if (dateStr.equals(currentDate)) {
                        day.click = true;
                        // Offset by two weeks: the seventh day of next week gives 7 + 7 + 6 = 20.
                        mPosition = list1.size() + list2.size() + list3.indexOf(day);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Tells whether currentDate, in YYYYMMDD form, lies between the first day of last week and the
     * seventh day of next week, both included. Needs mlist filled with the three weeks.
     */
    private boolean isInThreeWeeks(String currentDate) {
        Date lastWeekFirstDay = mlist.get(0).days.get(0).timestamp;
        Date nextWeekLastDay = mlist.get(mlist.size() - 1).days.get(6).timestamp;

        String firstDay = TimeUtils.YYYYMMDD.get().format(lastWeekFirstDay);
        String lastDay = TimeUtils.YYYYMMDD.get().format(nextWeekLastDay);

        // Compares strings rather than dates, which orders them correctly as long as both sides
        // use the same fixed-width year, month, day format.
        return firstDay.compareTo(currentDate) <= 0 && currentDate.compareTo(lastDay) <= 0;
    }
}
