/*
 * Drives a class attendance report screen: it inflates the report layout, binds its views, and
 * gives attendance entries to a vertical progress chart. Four clickable rows (llLate, llNormal,
 * llUncard, llUntotal) act as exclusive tabs: a tap recolors all four through the matching
 * set*Click method, then sends a string key to interactiveListener. A popup that is built once, on
 * first use, lets the user pick one entry of status and writes it into tvChange.
 * setAttendtedViewData and setRecyclerViewData are public entry points that replace the chart data
 * and the list adapter. Every method reads bound view fields, so none may run before initWidget
 * has bound them.
 */
package com.daltaria.exue_comprehensive.ui.reportsafety.delegate;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.exue_comprehensive.model.AttendedInfor;
import com.daltaria.exue_comprehensive.ui.reportsafety.adapter.ReportsafetyClassTotalAdapter;
import com.daltaria.exue_comprehensive.ui.reportsafety.adapter.ReportsafetySelectPoupAdapter;
import com.daltaria.exue_comprehensive.ui.reportsafety.view.VerticalProgressView;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.xiaoxin.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportsafetyClassFragmentDelegate extends BaseAppDelegate{
    @BindView(R.id.rl_change)
    RelativeLayout rlChange;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.progress)
    VerticalProgressView progress;
    @BindView(R.id.tv_late)
    TextView tvLate;
    @BindView(R.id.iv_late)
    ImageView ivLate;
    @BindView(R.id.ll_late)
    LinearLayout llLate;
    @BindView(R.id.tv_normal)
    TextView tvNormal;
    @BindView(R.id.iv_normal)
    ImageView ivNormal;
    @BindView(R.id.ll_normal)
    LinearLayout llNormal;
    @BindView(R.id.tv_uncard)
    TextView tvUncard;
    @BindView(R.id.iv_uncard)
    ImageView ivUncard;
    @BindView(R.id.ll_uncard)
    LinearLayout llUncard;
    @BindView(R.id.tv_untotal)
    TextView tvUntotal;
    @BindView(R.id.iv_untotal)
    ImageView ivUntotal;
    @BindView(R.id.ll_untotal)
    LinearLayout llUntotal;
    @BindView(R.id.recyclerview1)
    RecyclerView recyclerview1;
    /**
     * Built on the first showChangeStausPoup call and reused afterwards, so its item listener
     * keeps writing to the TextView passed on that first call.
     */
    private PopupWindow changePoup = null;
    /**
     * Choices offered by the popup; statusList is a view over this array.
     */
    private String[] status = {"上学","放学"};
    private List<String> statusList = new ArrayList<>();
    /**
     * initWidget fills this with three entries; the total they are drawn against is passed
     * separately.
     */
    private ArrayList<AttendedInfor> attendInforList = new ArrayList<>();

    @Override
    public int getRootLayoutId() {
        return R.layout.reportsafety_class_fragment;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Arrays.asList gives a fixed-size list backed by status, so the popup adapter sees
        // exactly these two choices and cannot add or remove any through it.
        statusList = Arrays.asList(status);
        // Binding must come before any view access below; ButterKnife finds the generated
        // ReportsafetyClassFragmentDelegate_ViewBinding by name and fills the @BindView fields
        // from the root view.
        ButterKnife.bind(this, getRootView());
        AttendedInfor one = new AttendedInfor(30,"迟到");
        AttendedInfor two = new AttendedInfor(8,"正常");
        AttendedInfor three = new AttendedInfor(40,"未打卡");
        attendInforList.add(one);
        attendInforList.add(two);
        attendInforList.add(three);
        // The chart receives the three entries (counts 30, 8 and 40) together with a total of 40
        // people.
        setAttendtedViewData(attendInforList,40);
        // Start with the late row highlighted so the tabs show a selection before any tap.
        setDeafultCLick();
        initView();
    }

    private void initView() {
        // The popup is anchored below the line divider and writes the chosen text into tvChange.
        click(rlChange,object -> showChangeStausPoup(line,tvChange));
        // Each row first moves the exclusive highlight, then sends its own key to
        // interactiveListener with a null payload; listeners must match these exact strings,
        // spelling included.
        click(llLate, object -> {
            setDeafultCLick();
            interactiveListener.onInteractive("gotolate",null);
        });
        click(llNormal,object -> {
            setNormalClick();
            interactiveListener.onInteractive("gotonoraml",null);
        });
        click(llUncard,object -> {
            setUnCardClick();
            interactiveListener.onInteractive("uncard",null);
        });
        click(llUntotal,object -> {
            setUnTotalClick();
            interactiveListener.onInteractive("gotountoatl",null);
        });
    }


    /**
     * 弹出时间修改的菜单
     */
    private void showChangeStausPoup(View line, TextView tv_change) {
        // Inflate and wire the popup only once; later calls skip straight to showing the cached
        // window.
        if (changePoup == null) {
            View view = View.inflate(getActivity(), R.layout.reportsafety_changetime, null);
            RecyclerView recycelrView = (RecyclerView) view.findViewById(R.id.recyclerView2);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recycelrView.setLayoutManager(layoutManager);
            ReportsafetySelectPoupAdapter poupAdapter= new ReportsafetySelectPoupAdapter(getActivity(),statusList);
            recycelrView.setAdapter(poupAdapter);
            // position indexes statusList directly; picking a row shows its text and closes the
            // popup.
            poupAdapter.setOnItemClickListener((holder,itemView,position) -> {
                tv_change.setText(statusList.get(position));
                changePoup.dismiss();
            });
            // The popup fills the window, and a tap on the inflated root outside the list reaches
            // the root's click listener and dismisses it.
            changePoup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            changePoup.setOutsideTouchable(true);
            changePoup.setFocusable(true);
            // A non-null background lets PopupWindow handle outside touches and back-key dismissal
            // on older Android releases.
            changePoup.setBackgroundDrawable(new BitmapDrawable());
            changePoup.setOnDismissListener(() -> {

            });
            view.setOnClickListener(v -> changePoup.dismiss());
        }
        // The animation style comes from another module's resources and is set again before each
        // show.
        changePoup.setAnimationStyle(com.daltaria.im.R.style.common_popuStyle);
        changePoup.showAsDropDown(line);
    }

    /**
     * 设置控件的数据
     */
    public void setAttendtedViewData(ArrayList<AttendedInfor> attendInforList, int totalPeople){
        // Passes the entries and total straight to the chart, which does its own layout from them.
        progress.setAttendanceInfos(attendInforList,totalPeople);
    }
    /**
     * 设置默认的选择状态
     */
    public void setDeafultCLick(){
        // Late row takes the highlight color and shows its indicator; the other three turn gray,
        // and INVISIBLE keeps their layout space so the rows do not shift.
        tvLate.setTextColor(getActivity().getResources().getColor(R.color.color_0093e8));
        ivLate.setVisibility(View.VISIBLE);
        tvNormal.setTextColor(getActivity().getResources().getColor(R.color.common_666666));
        ivNormal.setVisibility(View.INVISIBLE);
        tvUncard.setTextColor(getActivity().getResources().getColor(R.color.common_666666));
        ivUncard.setVisibility(View.INVISIBLE);
        tvUntotal.setTextColor(getActivity().getResources().getColor(R.color.common_666666));
        ivUntotal.setVisibility(View.INVISIBLE);
    }
    /**
     * 设置正常打卡按钮的选择状态
     */
    public void setNormalClick(){
        // Same pattern as setDeafultCLick, with the normal row as the selected one.
        tvNormal.setTextColor(getActivity().getResources().getColor(R.color.color_0093e8));
        ivNormal.setVisibility(View.VISIBLE);
        tvLate.setTextColor(getActivity().getResources().getColor(R.color.common_666666));
        ivLate.setVisibility(View.INVISIBLE);
        tvUncard.setTextColor(getActivity().getResources().getColor(R.color.common_666666));
        ivUncard.setVisibility(View.INVISIBLE);
        tvUntotal.setTextColor(getActivity().getResources().getColor(R.color.common_666666));
        ivUntotal.setVisibility(View.INVISIBLE);
    }
    /**
     * 设置未打卡的选择状态
     */
    public void setUnCardClick(){
        // Same pattern, with the no-card row selected.
        tvUncard.setTextColor(getActivity().getResources().getColor(R.color.color_0093e8));
        ivUncard.setVisibility(View.VISIBLE);
        tvNormal.setTextColor(getActivity().getResources().getColor(R.color.common_666666));
        ivNormal.setVisibility(View.INVISIBLE);
        tvLate.setTextColor(getActivity().getResources().getColor(R.color.common_666666));
        ivLate.setVisibility(View.INVISIBLE);
        tvUntotal.setTextColor(getActivity().getResources().getColor(R.color.common_666666));
        ivUntotal.setVisibility(View.INVISIBLE);
    }
    /**
     *设置未传送的选择状态
     */
    public void setUnTotalClick(){
        // Same pattern, with the untotal row selected.
        tvUntotal.setTextColor(getActivity().getResources().getColor(R.color.color_0093e8));
        ivUntotal.setVisibility(View.VISIBLE);
        tvLate.setTextColor(getActivity().getResources().getColor(R.color.common_666666));
        ivLate.setVisibility(View.INVISIBLE);
        tvUncard.setTextColor(getActivity().getResources().getColor(R.color.common_666666));
        ivUncard.setVisibility(View.INVISIBLE);
        tvNormal.setTextColor(getActivity().getResources().getColor(R.color.common_666666));
        ivNormal.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置RecyclerVIew的数据
     * @param dataList
     */
    public void setRecyclerViewData(List<String> dataList,int type){
        // A new layout manager and adapter are created on every call, replacing the previous ones
        // instead of updating them; type is handed unchanged to the adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerview1.setLayoutManager(layoutManager);
        ReportsafetyClassTotalAdapter classTotalAdapter = new ReportsafetyClassTotalAdapter(getActivity(),dataList,type);
        recyclerview1.setAdapter(classTotalAdapter);
    }
}
