/*
 * Drives the points-shop home screen: a collapsing header with the points total, a sign-in button,
 * a banner and a horizontal medal list, above a two-tab pager of commodity and gift fragments.
 * initWidget binds the views and wires clicks, tabs, pager and the medal adapter, so the data
 * setters can only be used after it has run. The setters feed data in, and the page sends data out
 * by two routes: most clicks are passed to interactiveListener as string keys, while commodity
 * data and medal exchanges are posted on RxBus as tagged Events. An AppBarLayout offset listener
 * restyles the toolbar and status bar as the header collapses, keeping its current phase in the
 * state field.
 */
package com.daltaria.exue_comprehensive.ui.myself.integralshop.delegate;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.commonlibrary.utils.LoadingImgUtil;
import com.daltaria.commonlibrary.utils.RxBus;
import com.daltaria.commonlibrary.utils.RxUtils;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.exue_comprehensive.ui.myself.integralshop.fragment.CommodityFragment;
import com.daltaria.exue_comprehensive.ui.myself.integralshop.fragment.GiftFragment;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.modellibrary.ui.activity.OpenHtmlActivity;
import com.daltaria.uilibrary.banner.Banner;
import com.daltaria.uilibrary.dialog.DialogViewHolder;
import com.daltaria.uilibrary.dialog.XXDialog;
import com.daltaria.uilibrary.easycommonadapter.BaseAdapterHelper;
import com.daltaria.uilibrary.easycommonadapter.CommonRecyclerAdapter;
import com.daltaria.uilibrary.tablayout.SlidingTabLayout;
import com.daltaria.uilibrary.tablayout.TabEntity;
import com.daltaria.uilibrary.tablayout.listener.CustomTabEntity;
import com.daltaria.uilibrary.tablayout.listener.OnTabSelectListener;
import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.api.MainApiService;
import com.daltaria.xiaoxin.model.AdvertisementData;
import com.daltaria.xiaoxin.model.ArrangeData;
import com.daltaria.xiaoxin.model.CommodityandGiftData;
import com.daltaria.xiaoxin.model.XunZhangData;
import com.daltaria.xiaoxin.utils.GlideImageLoader;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The view layer of the points-shop home page; it only shows data it is given and reports user
 * actions outward.
 */
public class IntegralShopHomePageDelegate extends BaseAppDelegate {
    private static final String SPACE = "";
    /**
     * Public so other classes can reuse the dialog wording; CONTENT and TITLE are not read
     * anywhere in this class.
     */
    public static final String CONTENT = "积分不足，无法兑换";
    private static final String GOTOADV = "广告详情";
    public static final String GOTORECHARGE = "去充值";
    private static final String SIGNED = "已签到";
    private static final String UNSIGN = "积分签到";
    public static final String TITLE = "温馨提示";
    /**
     * NUMBER_255 is the top of the 0–255 alpha range that Drawable.setAlpha accepts; it caps the
     * toolbar fade below.
     */
    private static final int NUMBER_0 = 0;
    private static final int NUMBER_255 = 255;

    @BindView(R.id.sign)
    Button sign;
    @BindView(R.id.todaytask)
    LinearLayout todayTask;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.integral_detail)
    LinearLayout integralDetail;
    @BindView(R.id.mygift)
    LinearLayout myGift;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.integral)
    TextView integral;
    @BindView(R.id.xunzhang)
    LinearLayout xunzhang;
    //标题栏相关
    @BindView(com.daltaria.im.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.daltaria.im.R.id.back_img)
    ImageView backImg;
    @BindView(com.daltaria.im.R.id.title_string)
    TextView titleString;
    @BindView(R.id.help)
    ImageView help;
    @BindView(R.id.myorder)
    LinearLayout myOrder;
    @BindView(R.id.selector)
    LinearLayout selector;

    @BindView(R.id.view)
    View view;

    @BindView(R.id.set_setting_black)
    RelativeLayout relativeLayout;
    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @BindView(com.daltaria.im.R.id.complete)
    TextView rechargeContent;

    /**
     * Holds the two pages in tab order, commodity then gift, which must match the order of the tab
     * titles added in initView.
     */
    private List<Fragment> tabFragments;
    CommodityFragment commodityFragment;
    GiftFragment giftFragment;

    /**
     * The three phases of the collapsing header; only a change of phase triggers the one-off
     * restyling in MyOnOffsetChangedListener.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED, COLLAPSED, INTERNEDIATE
    }

    private AdvertisementData myAdvertisementData;

    /**
     * Starts as null, so the first offset callback always counts as a change of phase and applies
     * a full style.
     */
    private CollapsingToolbarLayoutState state;
    @Override
    public int getRootLayoutId() {
        return R.layout.activity_integralshop_homepage;
    }

    /**
     * ButterKnife.bind must run before initView, because initView reads the bound views straight
     * away.
     */
    @Override
    public void initWidget() {
        ButterKnife.bind(this, getRootView());
        initView();
        StatusBarUtil.setStatusBarDarkMode(getActivity().getWindow(), false);
        StatusBarUtil.setColor(getActivity(), getActivity().getResources().getColor(R.color.color_03ABE3), 0);

    }

    /**
     * The header's scroll distance clamped to 0–255, used as the toolbar background alpha in the
     * intermediate phase.
     */
    private int trueHeight = 0;
    private List<XunZhangData> xunZhangList = new ArrayList<>();

    /**
     * Relies on honorAdapter, which initHonor creates during initWidget, so it must not be called
     * before initWidget. The incoming list is copied into xunZhangList, the same list object the
     * adapter was built with, and the adapter is then refreshed.
     */
    public void setXunZhangDataList(List<XunZhangData> xunZhangDataList) {
        if (xunZhangList != null) xunZhangList.clear();
        xunZhangList.addAll(xunZhangDataList);
        honorAdapter.replaceAll(xunZhangList);
    }

    /**
     * Does not touch any view; it hands the data to whichever RxBus subscriber listens for the
     * "getcommdity" tag.
     */
    public void setCommodityData(CommodityandGiftData commodityandGiftData){
        Event cacheEvent = new Event("getcommdity");
        cacheEvent.object = commodityandGiftData;
        RxBus.getDefault().post(cacheEvent);
    }
    int myIntegral;

    /**
     * myIntegral is kept because the exchange dialog compares each medal's price against it; until
     * this is called it is 0.
     */
    public void setIntegral(int num) {
        myIntegral = num;
        integral.setText(String.valueOf(myIntegral));
    }

    /**
     * Flattens the four ad groups into one sequence, in the order headquarters, province, city,
     * area. list and bannerStrings are filled in parallel, so a banner position indexes both
     * lists. For example, with 2 headquarters ads and 1 city ad, positions 0 and 1 are
     * headquarters ads and position 2 is the city ad. None of the four groups may be null.
     */
    public void setBannerData(AdvertisementData data) {
        myAdvertisementData = data;
        list.clear();
        bannerStrings.clear();
        for (int i = 0; i < myAdvertisementData.headQuartersAdv.size(); i++) {
            list.add(myAdvertisementData.headQuartersAdv.get(i));
            bannerStrings.add(myAdvertisementData.headQuartersAdv.get(i).advertPic);
        }
        for (int i = 0; i < myAdvertisementData.provinceAdv.size(); i++) {
            list.add(myAdvertisementData.provinceAdv.get(i));
            bannerStrings.add(myAdvertisementData.provinceAdv.get(i).advertPic);
        }
        for (int i = 0; i < myAdvertisementData.cityAdv.size(); i++) {
            list.add(myAdvertisementData.cityAdv.get(i));
            bannerStrings.add(myAdvertisementData.cityAdv.get(i).advertPic);
        }
        for (int i = 0; i < myAdvertisementData.areaAdv.size(); i++) {
            list.add(myAdvertisementData.areaAdv.get(i));
            bannerStrings.add(myAdvertisementData.areaAdv.get(i).advertPic);
        }

        // The member list is passed in, so the click lambda in initBanner and the lookups in
        // dealWithClickBanner both read the same list object.
        initBanner(list);
    }

    /**
     * After signing in, the button is greyed out and made unclickable, so the sign action cannot
     * be triggered twice from this button.
     */
    public void changeSignState(boolean isSigned) {
        // 签到之后改变字体颜色
        if (isSigned) {
            sign.setText(SIGNED);
            sign.setTextColor(ContextCompat.getColor(getActivity(), com.daltaria.im.R.color.color_660093e8));
            sign.setClickable(false);
        } else {
            sign.setText(UNSIGN);
            sign.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_0093e8));
            sign.setClickable(true);
        }
    }

    /**
     * Expands the app bar with animation; the offset listener then moves the header back to the
     * EXPANDED style.
     */
    public void gotoTop() {
        appbar.setExpanded(true, true);
    }

    /**
     * Reserves a strip at the bottom as tall as the navigation bar when one is present, and
     * removes the strip otherwise.
     */
    private void initView() {

        if (isNavigationBarShow()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = DisplayUtils.getScreenWidth();
            layoutParams.height = DisplayUtils.getNavBarHeight();
            view.setLayoutParams(layoutParams);
            view.setVisibility(View.VISIBLE);
        }
        else{
            view.setVisibility(View.GONE);
        }
        // Registered once here; from then on every scroll of the header runs through
        // MyOnOffsetChangedListener.
        appbar.addOnOffsetChangedListener(new MyOnOffsetChangedListener());

        // Each tappable area sends a fixed string key to interactiveListener; the receiver
        // dispatches on these exact strings, so renaming a key breaks its action.
        click(relativeLayout, o -> interactiveListener.onInteractive("finish", null));
        RxUtils.click(sign, o -> interactiveListener.onInteractive("sign", null));
        RxUtils.click(myOrder, o -> interactiveListener.onInteractive("我的订单", null));
        RxUtils.click(myGift, o -> interactiveListener.onInteractive("mygift", null));
        RxUtils.click(todayTask, o -> interactiveListener.onInteractive("toady_task", null));
        RxUtils.click(integralDetail, o -> interactiveListener.onInteractive("toady_detail", null));
        RxUtils.click(rechargeContent, o -> interactiveListener.onInteractive("gotorecharge", null));
        RxUtils.click(help, o -> interactiveListener.onInteractive("score_rule", null));
        //tabLayout的相关
        final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity("商品"));
        mTabEntities.add(new TabEntity("礼物"));
        // Tab-to-pager sync; onPageSelected below syncs the pager back to the tab, so either one
        // can start a page change.
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //viewpage的相关
        tabFragments = new ArrayList<>();
        commodityFragment = new CommodityFragment();
        giftFragment = new GiftFragment();
        tabFragments.add(commodityFragment);
        tabFragments.add(giftFragment);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs never
        // recreates them.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabFragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabEntities.get(position).getTabTitle();
            }

            @Override
            public int getCount() {
                return tabFragments.size();
            }
        });
        // setOnPageChangeListener replaces any single listener set before it rather than adding
        // another one.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tablayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called after the adapter is set, so the tab layout can read the page count and titles
        // from it.
        tablayout.setViewPager(viewpager);

        initHonor();
    }

    /**
     * On API 17 and above, a navigation bar is detected when the display's real height differs
     * from its usable height. For example, a real height of 1920 against a usable height of 1794
     * returns true.
     */
    public  boolean isNavigationBarShow() {
        if (Build.VERSION.SDK_INT >= 17) {
            // 实际屏幕高度与可用高度不同说明有导航栏
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            return realSize.y != size.y;
        } else {
            // Before API 17 there is no real-size query, so a device with neither a hardware menu
            // key nor a hardware back key is taken to draw an on-screen bar.
            boolean menu = ViewConfiguration.get(getActivity()).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !(menu || back);
        }
    }
    /**
     * Parallel lists: list holds the ad entries and bannerStrings holds their image URLs, at
     * matching indexes.
     */
    List<AdvertisementData.ListBean> list = new ArrayList<>();
    List<String> bannerStrings = new ArrayList<>();

    /**
     * Each image change waits 3000 ms, and start() has to come after every setter.
     */
    private void initBanner(final List<AdvertisementData.ListBean> list) {
//设置banner样式
        banner.setImages(bannerStrings)
                .setImageLoader(new GlideImageLoader(0))
                //设置轮播时间
                .setDelayTime(3000)
                .setOnBannerListener(position -> {
                    // The clicked position indexes the ad list; only the ad id is sent, and the
                    // URL is looked up again after the reply.
                    dealWithClickBanner(list.get(position).advertId, position);
                })
                //banner设置方法全部调用完毕时最后调用
                .start();
    }

    private void dealWithClick(int position, List<AdvertisementData.ListBean> list) {

        if (!StringUtils.isEmpty(list.get(position).title)) {
            String title = list.get(position).title;
        }
    }
    /**
     * The click is first reported to the server as a JSON body of the form {"advertId": "..."}.
     * Only once that call succeeds does the page open the ad's URL in the HTML screen, and only
     * when the URL is non-empty; if the call fails, nothing opens.
     */
    private void dealWithClickBanner(String advertId, int position) {
        JSONObject ob = new JSONObject();
        ob.put("advertId", advertId);
        String searchJs = ob.toJSONString();
        Logger.e("json==" + searchJs);
        MainApiService.IntegralShop.bannerClick(getActivity(), searchJs).subscribe(new NetworkSubscriber<String>() {
            @Override
            protected void onSuccess(String response) {
                // Reads the member list at the time of the reply, so a setBannerData call made
                // while the request is pending could change which ad this position refers to.
                if (!StringUtils.isEmpty(list.get(position).advertUrl)) {
                    OpenHtmlActivity.navToOpenHtml(getActivity(), GOTOADV, "", GOTOADV, list.get(position).advertUrl, list.get(position).advertPic);
                }
            }
        });
    }

    /**
     * Restyles the toolbar and status bar for three phases: fully expanded (offset 0), fully
     * collapsed (the offset reaches the total scroll range) and anything in between.
     */
    private class MyOnOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // The offset is 0 or negative as the bar scrolls up. For example, -100 gives an alpha
            // of 100, and -400 is capped at 255.
            if (Math.abs(verticalOffset) < NUMBER_255) {
                trueHeight = Math.abs(verticalOffset);
            } else {
                trueHeight = NUMBER_255;
            }
            // White icons and text on a transparent toolbar; the status bar colour depends on
            // Global.loginType.
            if (verticalOffset == NUMBER_0) {
                //Expanded
                if (state != CollapsingToolbarLayoutState.EXPANDED) {
                    state = CollapsingToolbarLayoutState.EXPANDED;
                    backImg.setImageResource(com.daltaria.im.R.mipmap.icon_back_white);
                    help.setImageResource(R.mipmap.icon_qu);
                    rechargeContent.setTextColor(ContextCompat.getColor(getActivity(), com.daltaria.im.R.color.myself_white));
                    titleString.setTextColor(ContextCompat.getColor(getActivity(), com.daltaria.im.R.color.myself_white));
                    toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), com.daltaria.im.R.color.transparent));
                    StatusBarUtil.setStatusBarDarkMode(getActivity().getWindow(), false);
                    if (Global.loginType == 2) {
                        StatusBarUtil.setColor(getActivity(), getActivity().getResources().getColor(R.color.color_03ABE3), 0);
                    } else {
                        StatusBarUtil.setColor(getActivity(), getActivity().getResources().getColor(R.color.color_ff6f26), 0);
                    }
                }
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                //Collapsed
                if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                    // Dark icons on a white toolbar, with dark status-bar content; state is set
                    // only after the restyle.
                    backImg.setImageResource(com.daltaria.im.R.mipmap.icon_back_black);
                    help.setImageResource(R.mipmap.icon_help_black);
                    titleString.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_333333));
                    toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), com.daltaria.im.R.color.myself_white));
                    StatusBarUtil.setStatusBarDarkMode(getActivity().getWindow(), true);
                    StatusBarUtil.setColor(getActivity(), 0xffffffff, 0);
                    state = CollapsingToolbarLayoutState.COLLAPSED;
                }
            } else {
                //Intermediate
                if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                    // When entering from COLLAPSED, the white, transparent look and a translucent
                    // status bar are restored first. The block below then applies whether or not
                    // the phase changed.
                    if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                        backImg.setImageResource(com.daltaria.im.R.mipmap.icon_back_white);
                        help.setImageResource(R.mipmap.icon_qu);
                        rechargeContent.setTextColor(ContextCompat.getColor(getActivity(), com.daltaria.im.R.color.myself_white));
                        titleString.setTextColor(ContextCompat.getColor(getActivity(), com.daltaria.im.R.color.myself_white));
                        toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), com.daltaria.im.R.color.transparent));
                        StatusBarUtil.setTranslucentForCoordinatorLayout(getActivity(), 0);
                        StatusBarUtil.setTransparentForWindow(getActivity());
                        StatusBarUtil.setStatusBarDarkMode(getActivity().getWindow(), false);
                    }
                    state = CollapsingToolbarLayoutState.INTERNEDIATE;
                }
                // Reapplied on every callback in this phase: a white toolbar whose alpha follows
                // trueHeight, so it fades from clear to opaque as the header scrolls up.
                backImg.setImageResource(com.daltaria.im.R.mipmap.icon_back_black);
                help.setImageResource(R.mipmap.icon_help_black);
                rechargeContent.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_333333));
                titleString.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_333333));
                toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), com.daltaria.im.R.color.myself_white));
                toolbar.getBackground().setAlpha(trueHeight);
                StatusBarUtil.setStatusBarDarkMode(getActivity().getWindow(), true);
                StatusBarUtil.setColor(getActivity(), 0xffffffff, 0);
            }
        }
    }

    /**
     * A horizontal list; the adapter shares xunZhangList, which is why setXunZhangDataList refills
     * that same list object.
     */
    private void initHonor() {
        recycle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        honorAdapter = new HonorAdapter(getActivity(), xunZhangList);
        recycle.setAdapter(honorAdapter);
    }

    private HonorAdapter honorAdapter;
    /**
     * Only the most recently opened exchange dialog is kept; its button handlers dismiss it
     * through this field.
     */
    XXDialog xunZhangDialog = null;

    /**
     * Binds one medal per item: image, name, price in points, and an exchange button that works
     * only while sRemainCount is above 0.
     */
    class HonorAdapter extends CommonRecyclerAdapter<XunZhangData> {
        public HonorAdapter(Context context, List<XunZhangData> datas) {
            super(context, R.layout.activity_xunzhang_item, datas);
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper, final XunZhangData item, int position) {
            if (!StringUtils.isEmpty(item.sImgs)) {
                // When the image URL is empty, a placeholder image is used, and a missing name
                // becomes SPACE, so a recycled view never shows the previous item's data.
                LoadingImgUtil.loadimg(item.sImgs, (ImageView) helper.getView(R.id.honor_pic), false);
            } else {
                helper.setImageResource(R.id.honor_pic, com.daltaria.im.R.mipmap.common_falseimg);
            }
            if (!StringUtils.isEmpty(item.sName)) {
                helper.setText(R.id.honor_name, item.sName);
            } else {
                helper.setText(R.id.honor_name, SPACE);
            }
            // String.valueOf(item.sPrice) gives text such as "500积分" for a price of 500.
            helper.setText(R.id.honour_point, String.format("%s积分", String.valueOf(item.sPrice)));
            // The exchange click is bound only while stock remains. Otherwise the tag view is
            // shown and any handler left from a previous binding is cleared.
            if (item.sRemainCount > 0) {
                helper.setVisible(R.id.tv_tag, false);
                RxUtils.click(helper.getView(R.id.exchange), o -> {
                    xunZhangDilalog(item);
                });
            } else {
                helper.getView(R.id.tv_tag).setVisibility(View.VISIBLE);
                helper.getView(R.id.exchange).setOnClickListener(null);
            }
        }

        /**
         * A new dialog is built on each tap. Its confirm button does one of two things, chosen by
         * comparing the medal price with myIntegral.
         */
        private void xunZhangDilalog(XunZhangData item) {
            xunZhangDialog = new XXDialog(getActivity(), R.layout.dialog_product_honor) {
                @Override
                public void convert(DialogViewHolder holder) {

                    LoadingImgUtil.loadimg(item.sImgs, (ImageView) holder.getView(R.id.product_icon), false);
                    holder.setText(R.id.commodity_content, item.sName);
                    Button btConfirm = (Button) holder.getView(com.daltaria.im.R.id.iv_confrim);
                    // The price must be strictly greater than the points for the recharge path.
                    // For example, a price of 500 with 300 points offers recharge, while 300 with
                    // 300 allows the exchange.
                    if (item.sPrice > myIntegral) {
                        holder.setText(R.id.commodity_integral, "积分不足,不能兑换");
                        holder.setText(com.daltaria.im.R.id.iv_confrim, GOTORECHARGE);
                        RxUtils.click(btConfirm, o -> {
                            xunZhangDialog.dismiss();
                            interactiveListener.onInteractive("gotorecharge", null);
                        });
                    } else {
                        holder.setText(R.id.commodity_integral, "所需" + item.sPrice + "积分");
                        holder.setText(com.daltaria.im.R.id.iv_confrim, "确定");
                        RxUtils.click(btConfirm, o -> {
                            xunZhangDialog.dismiss();
                            gotoDealWithRechange(item);
                        });
                    }
                    // sBonusPrice is formatted straight into the hint text, with no check for an
                    // empty value.
                    holder.setText(R.id.tv_red, String.format("(兑换后可获得%s元红包)", item.sBonusPrice));
                    RxUtils.click(holder.getView(com.daltaria.im.R.id.iv_cancle), o -> xunZhangDialog.dismiss());
                }
            };
            // The dialog can be closed with the back key, a tap outside it, or the cancel button.
            xunZhangDialog.setCancelAble(true).setCanceledOnTouchOutside(true).showDialog();
        }

        /**
         * Does not call the server itself; it posts an "exchangegift" event whose ArrangeData
         * always has a quantity of 1, and an RxBus subscriber carries out the exchange.
         */
        final void gotoDealWithRechange(XunZhangData item) {
            ArrangeData data = new ArrangeData();
            final Event cacheEvent = new Event("exchangegift");
            data.num = 1;
            data.xunZhangData = item;
            cacheEvent.object = data;
            RxBus.getDefault().post(cacheEvent);
        }
    }
}
