/*
 * Drives the personal profile screen. It binds the views, sends taps on rows and buttons to the
 * shared interactive listener as fixed string keys, and fades in the top title bar as the page
 * scrolls. It also offers setters that the owner calls to fill in the name, school, avatar,
 * settings badge and sign-in state. initWidget must run before any setter, because the bound
 * fields stay null until ButterKnife.bind fills them from the root view.
 */
package com.daltaria.exue_comprehensive.ui.main.delegate;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.commonlibrary.utils.LoadingImgUtil;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.modellibrary.utils.RxUtils;
import com.daltaria.uilibrary.imageview.RectImageView;
import com.daltaria.xiaoxin.R;

public class MyselfFragmentDelegate extends BaseAppDelegate{


    @BindView(R.id.iv_head_pic)
    RectImageView ivHeadPic;
    @BindView(R.id.tv_top_name)
    TextView tvTopName;
    /**
     * Resolved through the im module's R class, not this app's, so the inflated layout must
     * contain the view under that module's id.
     */
    @BindView(com.daltaria.im.R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.rl_teacher_setting)
    RelativeLayout rlTeacherSetting;
    @BindView(R.id.scrowView)
    NestedScrollView scrowView;
    @BindView(R.id.rl_switch_role)
    RelativeLayout rlSwitchRole;
    @BindView(R.id.rl_class)
    RelativeLayout rlClass;
    @BindView(R.id.rl_jifeng)
    RelativeLayout rlJifeng;
    @BindView(R.id.rl_yikatong)
    RelativeLayout rlYikatong;
    @BindView(R.id.tv_school_name)
    TextView tv_school_name;
    @BindView(R.id.setting_arrow)
    ImageView settingArrow;

    @BindView(R.id.setting_red_point)
    ImageView settingRedPoint;
    @BindView(R.id.rl_qianbao)
    RelativeLayout rlQianbao;
    @BindView(R.id.iv_scan)
    ImageView ivScan;

    @BindView(R.id.ll_attendance)
    LinearLayout llAttendance;
    @BindView(R.id.ll_score)
    LinearLayout llScore;
    @BindView(R.id.ll_live)
    LinearLayout llLive;
    @BindView(R.id.ll_shipu)
    LinearLayout llShipu;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;

    /**
     * Also resolved through the im module's R class; setSign changes this label's text, color and
     * icon.
     */
    @BindView(com.daltaria.im.R.id.tv_sign)
    TextView tvSign;

    @BindView(R.id.rl_online_chat)
    RelativeLayout rlOnlineChat;
    @BindView(R.id.rl_top_title)
    RelativeLayout rlTopTitle;


    @Override
    public int getRootLayoutId() {
        return R.layout.myself_fragment;
    }

    @Override
    public void initWidget() {
        // Binding must come first, because every click registration and the scroll listener below
        // use these fields.
        ButterKnife.bind(this,getRootView());

        // Each tap sends only a fixed key with null data, so the receiver tells the events apart
        // by exact string match; renaming a key here breaks that match.
        RxUtils.click(rlTeacherSetting,o -> interactiveListener.onInteractive("MyselfFragment.gototeachersetting",null));
        RxUtils.click(rlClass, o -> interactiveListener.onInteractive("MyselfFragment.gotoclass",null));
        RxUtils.click(rlJifeng, o -> interactiveListener.onInteractive("MyselfFragment.gotoscoremall",null));
        RxUtils.click(rlYikatong, o -> interactiveListener.onInteractive("MyselfFragment.gotoyikatong",null));
        RxUtils.click(rlQianbao, o -> interactiveListener.onInteractive("MyselfFragment.gotopacket",null));
        RxUtils.click(rlSwitchRole, o -> interactiveListener.onInteractive("MyselfFragment.changerole",null));
        RxUtils.click(ivScan, o -> interactiveListener.onInteractive("MyselfFragment.gotoscan",null));
        RxUtils.click(llAttendance, o -> interactiveListener.onInteractive("MyselfFragment.getosafeattendance",null));
        RxUtils.click(llScore, o -> interactiveListener.onInteractive("MyselfFragment.gotoscore",null));
        RxUtils.click(llLive, o -> interactiveListener.onInteractive("MyselfFragment.live",null));
        RxUtils.click(llShipu, o -> interactiveListener.onInteractive("MyselfFragment.gotofoodmenu",null));
        RxUtils.click(rlHead, o -> interactiveListener.onInteractive("MyselfFragment.gotohead",null));
        RxUtils.click(rlSetting, o -> interactiveListener.onInteractive("MyselfFragment.gotoSetting",null));
        RxUtils.click(rlOnlineChat, o -> interactiveListener.onInteractive("MyselfFragment.onlinechat",null));
        // This key has no "MyselfFragment." prefix, unlike the others, so the receiver must match
        // it exactly as written.
        RxUtils.click(tvSign, o -> interactiveListener.onInteractive("goto_sign",null));


       scrowView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
           @Override
           public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

               // The fade range is 65dp converted to pixels, so the effect looks the same on every
               // screen density.
               float height =DisplayUtils.dip2px(65);


              rlTopTitle.setAlpha(1);
               // At 2x density the height is 130px, so scrollY 32 gives 32/130*2 ≈ 0.49 alpha.
               // Because of the doubling, the bar is fully opaque after half the range, at scrollY
               // 65.
               if(scrollY/height<1)
               {
                   rlTopTitle.setAlpha(scrollY/height *2);
               }else{
                   rlTopTitle.setAlpha(1);
               }

           }
       });

    }



    /**
     * The name and school are set even when they are empty. The avatar is replaced only when pic
     * is non-empty; otherwise the current image stays.
     */
    public void setNameAndSchool(String name,String pic,String school) {
        tvTeacherName.setText(name);
        tvTopName.setText(name);
        tv_school_name.setText(school);
        if (!StringUtils.isEmpty(pic)){
            LoadingImgUtil.loadimg(pic,ivHeadPic,true);
        }
    }

    /**
     * An empty or null url keeps the current avatar.
     */
    public void setHead(String url) {


        if (!TextUtils.isEmpty(url)){
            LoadingImgUtil.loadimg(url,ivHeadPic,true);
        }

    }



    /**
     * Unlike setNameAndSchool, this ignores an empty name and keeps the current text in both
     * labels.
     */
    public void setName(String name) {

        if (!TextUtils.isEmpty(name)){
            tvTeacherName.setText(name);
            tvTopName.setText(name);
        }


    }

    public void setSettingRedPointVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden badge also gives up its layout space.
        settingRedPoint.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否已经签到
     * @param isSign
     */
    public void setSign(boolean isSign) {
        // Once signed in, the label is not clickable and loses its icon. The unsigned branch
        // restores clickability and the right-hand icon.
        if (isSign) {
            tvSign.setClickable(false);
            tvSign.setTextColor(ContextCompat.getColor(getActivity(), com.daltaria.im.R.color.color_660093e8));
            tvSign.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvSign.setText("已签到");
        } else {
            tvSign.setClickable(true);
            tvSign.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_0093e8));
            Drawable drawableRight = getActivity().getResources().getDrawable(R.mipmap.icon_blue_sign);
            tvSign.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
            // Sets a 5dp gap between the text and the right-hand sign icon.
            tvSign.setCompoundDrawablePadding(DisplayUtils.dip2px(5));
            tvSign.setText("签到");
        }
    }

}
