/*
 * Drives a two-tab report-safety card screen, with a "mine" tab and a "class" tab. It binds the
 * layout's views and adds both tab fragments, hidden, to fl_content, then shows the mine fragment.
 * Tapping a tab header restyles both headers and reports "gotomine" or "gotoclass" to
 * interactiveListener, but does not swap fragments. The caller does that through setMineFragment
 * or setClassFragment. showClassSelectPoup drops down a list of class names below the divider and
 * writes the picked name into the class header.
 */
package com.daltaria.exue_comprehensive.ui.reportsafety.delegate;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.exue_comprehensive.ui.reportsafety.adapter.ReportsafetySelectPoupAdapter;
import com.daltaria.exue_comprehensive.ui.reportsafety.fragment.ReportsafetyClassFragment;
import com.daltaria.exue_comprehensive.ui.reportsafety.fragment.ReportsafetyMineFragment;
import com.daltaria.im.R;
import com.daltaria.modellibrary.BaseAppDelegate;

import java.util.ArrayList;
import java.util.List;

public class ReportsafetyCardActivityDelegate extends BaseAppDelegate {

    @BindView(com.daltaria.xiaoxin.R.id.ll_mine)
    LinearLayout llMine;
    @BindView(com.daltaria.xiaoxin.R.id.tv_mine)
    TextView tvMine;
    @BindView(com.daltaria.xiaoxin.R.id.iv_mine)
    ImageView ivMine;

    @BindView(com.daltaria.xiaoxin.R.id.ll_title)
    LinearLayout llTitle;

    @BindView(com.daltaria.xiaoxin.R.id.ll_class)
    LinearLayout llClass;
    @BindView(com.daltaria.xiaoxin.R.id.tv_class)
    TextView tvClass;
    @BindView(com.daltaria.xiaoxin.R.id.iv_class)
    ImageView ivClass;

    /**
     * Divider view that serves only as the anchor for the class-selection popup.
     */
    @BindView(com.daltaria.xiaoxin.R.id.view)
    View line;

    @BindView(R.id.fl_content)
    FrameLayout flContent;

    private List<Fragment> fragmentList;
    private FragmentManager fragmentManager;

    private ReportsafetyClassFragment reportsafetyClassFragment;
    private ReportsafetyMineFragment reportsafetyMineFragment;

    @Override
    public int getRootLayoutId() {
        return com.daltaria.xiaoxin.R.layout.reportsafety_card;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Binding has to come first, because setDeafultCLick reads tvMine and the other header
        // views, and they stay null until bound.
        ButterKnife.bind(this, getRootView());
        setDeafultCLick();
        initFragment();
        initView();
    }

    /**
     * Each fragment gets its own add-and-hide commit. The commits run in order, so the show queued
     * last by setMineFragment takes effect after both hides and leaves the mine fragment visible.
     */
    private void initFragment() {
        fragmentList = new ArrayList<>();
        reportsafetyClassFragment = new ReportsafetyClassFragment();
        reportsafetyMineFragment = new ReportsafetyMineFragment();
        fragmentList.add(reportsafetyClassFragment);
        fragmentList.add(reportsafetyMineFragment);
        fragmentManager = getActivity().getSupportFragmentManager();
        for (Fragment f : fragmentList) {
            fragmentManager.beginTransaction()
                    .add(R.id.fl_content, f)
                    .hide(f)
                    .commit();
        }
        setMineFragment();
    }


    private void initView() {
        // Header clicks only restyle the tabs and notify the listener; the visible fragment stays
        // the same until the listener's owner calls a set*Fragment method.
        click(llMine, v -> {
            setDeafultCLick();
            interactiveListener.onInteractive("gotomine", null);
        });

        click(llClass, v -> {
            setClassClick();
            interactiveListener.onInteractive("gotoclass", null);
        });


    }


    //我的
    private void setDeafultCLick() {
        // The active tab gets the compre_0093e8 text color and a visible icon. The other tab gets
        // compre_666666 and an INVISIBLE icon, which hides the icon but keeps its space, so the
        // header layout does not shift.
        tvMine.setTextColor(getActivity().getResources().getColor(com.daltaria.xiaoxin.R.color.compre_0093e8));
        tvClass.setTextColor(getActivity().getResources().getColor(com.daltaria.xiaoxin.R.color.compre_666666));
        ivMine.setVisibility(View.VISIBLE);
        ivClass.setVisibility(View.INVISIBLE);
    }


    //班级
    private void setClassClick() {
        tvMine.setTextColor(getActivity().getResources().getColor(com.daltaria.xiaoxin.R.color.compre_666666));
        tvClass.setTextColor(getActivity().getResources().getColor(com.daltaria.xiaoxin.R.color.compre_0093e8));
        ivClass.setVisibility(View.VISIBLE);
        ivMine.setVisibility(View.INVISIBLE);
    }

    /**
     * Requires initFragment to have run first, since fragmentManager and both fragments are null
     * before it.
     */
    public void setMineFragment() {
        FragmentTransaction mTransaction = fragmentManager.beginTransaction();
        mTransaction.hide(reportsafetyClassFragment);
        mTransaction.show(reportsafetyMineFragment);
        mTransaction.commit();
    }


    public void setClassFragment() {
        FragmentTransaction mTransaction = fragmentManager.beginTransaction();
        mTransaction.hide(reportsafetyMineFragment);
        mTransaction.show(reportsafetyClassFragment);
        mTransaction.commit();
    }


    /**
     * Created lazily on the first showClassSelectPoup call and then reused, so the list and
     * adapter from that first call stay in place.
     */
    private PopupWindow classPoup = null;

    public void showClassSelectPoup(List<String> list) {
        if (null == classPoup) {
            View mView = View.inflate(getActivity(), com.daltaria.xiaoxin.R.layout.reportsafety_changetime, null);
            RecyclerView recyclerView = (RecyclerView) mView.findViewById(com.daltaria.xiaoxin.R.id.recyclerView2);
            RelativeLayout rl_container = (RelativeLayout) mView.findViewById(com.daltaria.xiaoxin.R.id.rl_container);
            LinearLayoutManager manager2 = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(manager2);
            ReportsafetySelectPoupAdapter poupAdapter = new ReportsafetySelectPoupAdapter(getActivity(), list);
            recyclerView.setAdapter(poupAdapter);
            poupAdapter.setOnItemClickListener((holder, itemView, position) -> {
                // Writes only the chosen text into the class header; this popup does not notify
                // interactiveListener.
                tvClass.setText(list.get(position));
                classPoup.dismiss();
            });
            // The list container height is half the screen height, minus dip2px(44), minus the
            // title height. With a screen height of 1920, dip2px(44) of 132 and a title of 150,
            // that gives 960-132-150=678. The title height is 0 if it is read before layout.
            rl_container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (DisplayUtils.getScreenHeight() / 2) - DisplayUtils.dip2px(44) - llTitle.getHeight()));
            // The popup fills the parent, so the inflated root acts as a backdrop around the
            // shorter list container.
            classPoup = new PopupWindow(mView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            classPoup.setOutsideTouchable(true);
            classPoup.setFocusable(true);
            // A non-null background, combined with outside-touchable and focusable, lets outside
            // touches and the back key dismiss the popup.
            classPoup.setBackgroundDrawable(new BitmapDrawable());
            classPoup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });

            // A tap on the backdrop, outside the list, closes the popup.
            mView.setOnClickListener(v -> {
                classPoup.dismiss();
            });
        }
        // The animation style is applied on every call, before each show.
        classPoup.setAnimationStyle(R.style.common_popuStyle);
        classPoup.showAsDropDown(line);
    }
}
