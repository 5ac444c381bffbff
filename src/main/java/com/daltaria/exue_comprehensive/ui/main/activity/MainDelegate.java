/*
 * View delegate for the main_activity layout. initWidget binds the three annotated views.
 * initBottomNacigationView then hands the fragments and the NoScrollViewPager to the bottom bar
 * and registers this delegate for its tab callbacks. Each tab selection is republished on the
 * default RxBus rather than handled here.
 */
package com.daltaria.exue_comprehensive.ui.main.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.RxBus;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.viewpage.NoScrollViewPager;
import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.widget.BottomNacigationView;

import java.util.ArrayList;

public class MainDelegate extends BaseAppDelegate implements BottomNacigationView.OnBottomTabSelectListener {

    @BindView(R.id.activity_main)
    RelativeLayout activityMain;
    @BindView(R.id.com_main_bnv)
    BottomNacigationView main_bnv;
    @BindView(R.id.main_fl_container)
    NoScrollViewPager mainFlContainer;

    @Override
    public int getRootLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    public void initWidget() {
        // Must run before initBottomNacigationView, because main_bnv and mainFlContainer stay null
        // until they are bound.
        ButterKnife.bind(this, getRootView());
    }

    public void setText(CharSequence o) {

    }

    public void initBottomNacigationView(FragmentManager fm, ArrayList<Fragment> fragments){
        main_bnv.setFragments(fm,mainFlContainer,fragments);
        main_bnv.setListener(this);
    }

    @Override
    public void onTabSelect(int position) {
        // Posts the selected index under this key string for any RxBus subscriber matching it.
        RxBus.getDefault().post(new Event("PersonalScoreActivity.tabselect", position));
    }

    @Override
    public void onTabReselect(int position) {

    }

}
