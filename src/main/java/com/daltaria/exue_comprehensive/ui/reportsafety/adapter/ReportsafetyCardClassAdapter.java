/*
 * Shows each class-summary card with four tabs: ll_late, ll_normal, ll_uncard and ll_untotal. Each
 * card also holds an inner list, recyclerview1. Every bind selects the first tab and fills the
 * inner list from list1 with type 0. Clicking a tab recolors the four labels and rebuilds the
 * inner list with that tab's type, 0 to 3. Clicking rl_change opens one full-screen popup listing
 * statusList, and the chosen entry is written into that card's tv_change. All cards share that one
 * popup, and the poupTarget field tells its listener which card to update.
 */
package com.daltaria.exue_comprehensive.ui.reportsafety.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltaria.exue_comprehensive.model.AttendedInfor;
import com.daltaria.uilibrary.easycommonadapter.BaseAdapterHelper;
import com.daltaria.uilibrary.easycommonadapter.CommonRecyclerAdapter;
import com.daltaria.xiaoxin.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 班级统计
 */

public class ReportsafetyCardClassAdapter extends CommonRecyclerAdapter<String> {
    /**
     * Holds the twenty entries "ss0" to "ss19" added in the constructor. Every inner list gets
     * this same list whatever tab is chosen, so only the type argument changes what the inner rows
     * show.
     */
    private List<String> list1 =  new ArrayList<>();
    /**
     * Built by the first showChangeStausPoup call and reused by every card after that; it stays
     * null until rl_change is first clicked.
     */
    private PopupWindow changePoup = null;
    private String[] status = {"上学", "放学"};

    private List<String> statusList = new ArrayList<>();

    /**
     * The popup listener, built only once, reads this field instead of capturing an argument, so a
     * choice goes to the card that opened the popup last.
     */
    private TextView poupTarget;
    private Context mContext;

    private ArrayList<AttendedInfor> attendInforList =  new ArrayList<>();

    public ReportsafetyCardClassAdapter(Context context, List<String> data) {
        super(context, R.layout.reportsafety_card_class_item, data);
        this.mContext = context;

        // Arrays.asList gives a fixed-size list backed by status, so popup position 0 maps to 上学
        // and position 1 maps to 放学.
        statusList = Arrays.asList(status);

        AttendedInfor attendedInfor = new AttendedInfor(30, "迟到");
        AttendedInfor infor = new AttendedInfor(8, "正常");
        AttendedInfor infor2 = new AttendedInfor(40, "未打卡");
        attendInforList.add(attendedInfor);
        attendInforList.add(infor);
        attendInforList.add(infor2);

        for (int i = 0; i < 20; i++) {
            list1.add("ss" + i);
        }
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, String item, final int position) {
        initProgrssView(helper);
        //设置默认点击样式
        initDefault(helper);

        // Read on every bind; the rl_change click keeps this row's views.
        View line = helper.getView(R.id.line);

        // Captured together with line for the popup: tv_change receives the chosen text, and line
        // is where the popup is anchored.
        TextView tv_change = (TextView) helper.getView(R.id.tv_change);

        //切换学生上学放学
        helper.setOnClickListener(R.id.rl_change, view -> showChangeStausPoup(line, tv_change));

        //迟到
        helper.setOnClickListener(R.id.ll_late, view -> {
            setDefaultCLick(helper);

            // ReportsafetyClassTotalAdapter shows "10:00" in each inner row for type 0.
            setRecyclerViewData(list1, helper, mContext, 0);

        });


        //正常
        helper.setOnClickListener(R.id.ll_normal, view -> {
            setOnNormalClick(helper);

            // Type 1 makes the inner rows show "9:00".
            setRecyclerViewData(list1, helper, mContext, 1);


        });

        //未打卡
        helper.setOnClickListener(R.id.ll_uncard, view -> {
            setOnUnCardClick(helper);

            // Type 2 makes the inner rows hide tv_time, because it falls through to
            // ReportsafetyClassTotalAdapter's else branch.
            setRecyclerViewData(list1, helper, mContext, 2);
        });

        //未统计
        helper.setOnClickListener(R.id.ll_untotal, view -> {
            setOnUnTotalClick(helper);

            // Type 3 also reaches the else branch, so tv_time is hidden here too.
            setRecyclerViewData(list1, helper, mContext, 3);
        });

    }

    /**
     * Gives the same result as a click on ll_late: the 迟到 tab is selected and the inner list is
     * built with type 0.
     */
    private void initDefault(BaseAdapterHelper helper) {
        setDefaultCLick(helper);
        setRecyclerViewData(list1, helper, mContext, 0);

    }


    private void initProgrssView(BaseAdapterHelper helper) {
    }

    /**
     * The popup is built on the first call and reused after that. The item listener writes into
     * the tv_change passed on the latest call.
     */
    private void showChangeStausPoup(View line, TextView tv_change) {
        // Assigned before the null check, so a reused popup writes into the card that opened it
        // this time, not the first card that opened it.
        poupTarget = tv_change;
        if(changePoup == null){
            // Inflated with no parent, because the PopupWindow becomes the view's container.
            View view = View.inflate(mContext, R.layout.reportsafety_changetime, null);

            RecyclerView recycelrView = (RecyclerView) view.findViewById(R.id.recyclerView2);


            //列表展示
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            recycelrView.setLayoutManager(layoutManager);

            ReportsafetySelectPoupAdapter poupAdapter = new ReportsafetySelectPoupAdapter(mContext, statusList);
            recycelrView.setAdapter(poupAdapter);

            Log.e("recycerView", "recycelrView==" + recycelrView.getHeight());

            poupAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
                    // The popup adapter shows statusList, so the clicked position indexes the same
                    // list and the text matches the row that was tapped.
                    poupTarget.setText(statusList.get(position));

                    // A row can only be clicked once the window is showing, and by then changePoup
                    // has been assigned.
                    changePoup.dismiss();
                }
            });


            //屏幕宽高
            changePoup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup
                    .LayoutParams.MATCH_PARENT);
            //点击空白处时，隐藏掉pop窗口
            changePoup.setOutsideTouchable(true);
            // The popup is focusable, touches outside it are allowed, and it has a BitmapDrawable
            // background. Together these let a touch outside the window or the back key dismiss
            // it.
            changePoup.setFocusable(true);
            changePoup.setBackgroundDrawable(new BitmapDrawable());
            changePoup.setOnDismissListener(new PopupWindow.OnDismissListener(){
                @Override
                public void onDismiss() {
                }
            });
            // The window fills the screen, so tapping the inflated root anywhere outside the list
            // closes the popup without changing tv_change.
            view.setOnClickListener(view1 -> changePoup.dismiss());
        }
        // The style comes from com.daltaria.im.R, not the app's R, and it is set again on every
        // show.
        changePoup.setAnimationStyle(com.daltaria.im.R.style.common_popuStyle);
        // The popup drops down from the tapped card's line view.
        changePoup.showAsDropDown(line);

    }

    /**
     * All four tab methods follow one pattern. The chosen label gets color_0093e8 and its
     * ImageView VISIBLE; the other three get common_666666 and INVISIBLE, which keeps their space
     * in the layout. This method selects 迟到, and it is the only one that is public.
     */
    public void setDefaultCLick(BaseAdapterHelper helper) {
        TextView tv_late = (TextView) helper.getView(R.id.tv_late);
        ImageView iv_late = (ImageView) helper.getView(R.id.iv_late);

        TextView tv_normal = (TextView) helper.getView(R.id.tv_normal);
        ImageView iv_normal = (ImageView) helper.getView(R.id.iv_normal);

        TextView tv_uncard = (TextView) helper.getView(R.id.tv_uncard);
        ImageView iv_uncard = (ImageView) helper.getView(R.id.iv_uncard);

        TextView tv_untotal = (TextView) helper.getView(R.id.tv_untotal);
        ImageView iv_untotal = (ImageView) helper.getView(R.id.iv_untotal);

        tv_late.setTextColor(mContext.getResources().getColor(R.color.color_0093e8));
        iv_late.setVisibility(View.VISIBLE);

        tv_normal.setTextColor(mContext.getResources().getColor(R.color.common_666666));
        iv_normal.setVisibility(View.INVISIBLE);

        tv_uncard.setTextColor(mContext.getResources().getColor(R.color.common_666666));
        iv_uncard.setVisibility(View.INVISIBLE);

        tv_untotal.setTextColor(mContext.getResources().getColor(R.color.common_666666));
        iv_untotal.setVisibility(View.INVISIBLE);
    }


    /**
     * 正常
     * @param helper
     */
    private void setOnNormalClick(BaseAdapterHelper helper) {
        // All eight views are looked up through the helper passed to the click, so the colors
        // change in that card only.
        TextView tv_late = (TextView) helper.getView(R.id.tv_late);
        ImageView iv_late = (ImageView) helper.getView(R.id.iv_late);
        TextView tv_normal = (TextView) helper.getView(R.id.tv_normal);
        ImageView iv_normal = (ImageView) helper.getView(R.id.iv_normal);
        TextView tv_uncard = (TextView) helper.getView(R.id.tv_uncard);
        ImageView iv_uncard = (ImageView) helper.getView(R.id.iv_uncard);
        TextView tv_untotal = (TextView) helper.getView(R.id.tv_untotal);
        ImageView iv_untotal = (ImageView) helper.getView(R.id.iv_untotal);

        //正常
        tv_normal.setTextColor(mContext.getResources().getColor(R.color.color_0093e8));
        iv_normal.setVisibility(View.VISIBLE);

        tv_late.setTextColor(mContext.getResources().getColor(R.color.common_666666));
        iv_late.setVisibility(View.INVISIBLE);

        tv_uncard.setTextColor(mContext.getResources().getColor(R.color.common_666666));
        iv_uncard.setVisibility(View.INVISIBLE);

        tv_untotal.setTextColor(mContext.getResources().getColor(R.color.common_666666));
        iv_untotal.setVisibility(View.INVISIBLE);
    }

    /**
     * Selects 未打卡 and resets the other three tabs.
     */
    private void setOnUnCardClick(BaseAdapterHelper helper) {
        TextView tv_late = (TextView) helper.getView(R.id.tv_late);
        ImageView iv_late = (ImageView) helper.getView(R.id.iv_late);
        TextView tv_normal = (TextView) helper.getView(R.id.tv_normal);
        ImageView iv_normal = (ImageView) helper.getView(R.id.iv_normal);
        TextView tv_uncard = (TextView) helper.getView(R.id.tv_uncard);
        ImageView iv_uncard = (ImageView) helper.getView(R.id.iv_uncard);
        TextView tv_untotal = (TextView) helper.getView(R.id.tv_untotal);
        ImageView iv_untotal = (ImageView) helper.getView(R.id.iv_untotal);

        //未打卡
        tv_uncard.setTextColor(mContext.getResources().getColor(R.color.color_0093e8));
        iv_uncard.setVisibility(View.VISIBLE);

        //正常
        tv_normal.setTextColor(mContext.getResources().getColor(R.color.common_666666));
        iv_normal.setVisibility(View.INVISIBLE);

        tv_late.setTextColor(mContext.getResources().getColor(R.color.common_666666));
        iv_late.setVisibility(View.INVISIBLE);

        tv_untotal.setTextColor(mContext.getResources().getColor(R.color.common_666666));
        iv_untotal.setVisibility(View.INVISIBLE);
    }

    /**
     * Selects 未统计 and resets the other three tabs.
     */
    private void setOnUnTotalClick(BaseAdapterHelper helper) {
        TextView tv_late = (TextView) helper.getView(R.id.tv_late);
        ImageView iv_late = (ImageView) helper.getView(R.id.iv_late);
        TextView tv_normal = (TextView) helper.getView(R.id.tv_normal);
        ImageView iv_normal = (ImageView) helper.getView(R.id.iv_normal);
        TextView tv_uncard = (TextView) helper.getView(R.id.tv_uncard);
        ImageView iv_uncard = (ImageView) helper.getView(R.id.iv_uncard);
        TextView tv_untotal = (TextView) helper.getView(R.id.tv_untotal);
        ImageView iv_untotal = (ImageView) helper.getView(R.id.iv_untotal);

        //未统计
        tv_untotal.setTextColor(mContext.getResources().getColor(R.color.color_0093e8));
        iv_untotal.setVisibility(View.VISIBLE);

        tv_uncard.setTextColor(mContext.getResources().getColor(R.color.common_666666));
        iv_uncard.setVisibility(View.INVISIBLE);

        tv_normal.setTextColor(mContext.getResources().getColor(R.color.common_666666));
        iv_normal.setVisibility(View.INVISIBLE);

        tv_late.setTextColor(mContext.getResources().getColor(R.color.common_666666));
        iv_late.setVisibility(View.INVISIBLE);
    }

    /**
     * Each call makes a new LinearLayoutManager and a new ReportsafetyClassTotalAdapter, replacing
     * the previous ones. Every bind and every tab click therefore rebuilds the inner list from
     * scratch.
     */
    private void setRecyclerViewData(List<String> list, BaseAdapterHelper helper, Context context, int type) {
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerview1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        ReportsafetyClassTotalAdapter classTotalAdapter = new ReportsafetyClassTotalAdapter(context, list, type);
        recyclerView.setAdapter(classTotalAdapter);
    }


}
