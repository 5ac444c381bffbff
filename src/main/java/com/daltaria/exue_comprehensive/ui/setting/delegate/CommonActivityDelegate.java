/*
 * Drives the common settings screen: once its views are bound, taps on the function introduction,
 * cache, version and about rows go to the interactive listener as action names. It also offers
 * setters that the caller uses to show the version name, an update marker and the cache size.
 */
package com.daltaria.exue_comprehensive.ui.setting.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.modellibrary.utils.RxUtils;
import com.daltaria.xiaoxin.R;

/**
 * 描述：常用设置
 */

public class CommonActivityDelegate extends BaseAppDelegate {

    @BindView(R.id.rl_function)
    RelativeLayout rlFunction;
    @BindView(R.id.arrow_cache)
    ImageView arrowCache;
    @BindView(R.id.tvCache)
    TextView tvCache;
    @BindView(R.id.rl_cache)
    RelativeLayout rlCache;
    @BindView(R.id.arrow_version)
    ImageView arrowVersion;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.red_point)
    ImageView redPoint;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_common;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Binding precedes initView because the click registrations need the row fields to be set.
        ButterKnife.bind(this, getRootView());
        initView();
    }

    private void initView() {
        RxUtils.click(rlFunction, o -> interactiveListener.onInteractive("action_Function_introduction", null));
        RxUtils.click(rlCache, o -> interactiveListener.onInteractive("action_clear_cache", null));
        RxUtils.click(rlVersion, o -> interactiveListener.onInteractive("action_current_version_number", null));
        RxUtils.click(rlAbout, o -> interactiveListener.onInteractive("action_about_e_cloud", null));
    }

    public void setVersionText(String versionName) {
        tvVersion.setText(versionName);
    }

    public void setVersionRedPointVisible(boolean haveUpdate) {
        // GONE rather than INVISIBLE, so the hidden marker takes up no space in the row.
        redPoint.setVisibility(haveUpdate ? View.VISIBLE : View.GONE);
    }

    /**
     * The size is shown exactly as passed; any formatting or unit is up to the caller.
     */
    public void setCacheSize(String size) {
        tvCache.setText(size);
    }
}
