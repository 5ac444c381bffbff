/*
 * Drives the main screen's bottom navigation and an animated publish menu. initWidget binds the
 * views and builds two fixed animator sets once. startAnimatorSet expands the menu: ivAdd turns
 * and fades, swaps its icon, then turns back in while llPublish2 slides up, the labels fade in and
 * ivImgBg scales up. reverseAnimatorSet collapses it. onClick picks a set by whether ivImgBg is
 * visible, sends a local broadcast for the chosen publish item and disables the touch targets. The
 * animator callbacks then restore visibility, icons and enabled state as each phase ends.
 */
package com.daltaria.exue_comprehensive.ui.main.delegate;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.commonlibrary.utils.UIHandler;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.viewpage.NoScrollViewPager;
import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.widget.BottomNacigationView;

import java.util.ArrayList;

public class MainDelegate extends BaseAppDelegate implements BottomNacigationView.OnBottomTabSelectListener, Animator.AnimatorListener {

    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_keti)
    TextView tvKeti;
    @BindView(R.id.ll_publish)
    LinearLayout llPublish;
    @BindView(R.id.iv_img_bg)
    ImageView ivImgBg;
    @BindView(R.id.ll_publish2)
    LinearLayout llPublish2;
    @BindView(R.id.tv_zuoye)
    TextView tvZuoye;
    @BindView(R.id.publish)
    RelativeLayout publish;
    @BindView(R.id.com_main_bnv)
    BottomNacigationView main_bnv;
    @BindView(R.id.main_fl_container)
    NoScrollViewPager mainFlContainer;

    private ObjectAnimator rotaAnimator;
    private ObjectAnimator ivAlphaAnimator;
    private ObjectAnimator ivAlphaAnimator2;
    private ObjectAnimator rotaAnimator2;
    private ObjectAnimator curTranAnimator;
    private ObjectAnimator tvKetialphaAnimator;
    private ObjectAnimator tvAlphaAnimator;
    private ObjectAnimator alphaAnimator;
    private ObjectAnimator ivEnlargeAnimatorX;
    private ObjectAnimator ivEnlargeAnimatorY;

    private ObjectAnimator rRotaAnimator;
    private ObjectAnimator rIvAlphaAnimator;
    private ObjectAnimator rIvAlphaAnimator2;
    private ObjectAnimator rRotaAnimator2;
    private ObjectAnimator rCurTranAnimator;
    private ObjectAnimator rTvKetialphaAnimator;
    private ObjectAnimator rTvAlphaAnimator;
    private ObjectAnimator rAlphaAnimator;
    private ObjectAnimator ivNarrowAnimatorX;
    private ObjectAnimator ivNarrowAnimatorY;


    /**
     * Created at field init so both builders can add plays to them; each one holds a fixed
     * sequence that is restarted on every tap, not rebuilt.
     */
    private AnimatorSet startAnimatorSet = new AnimatorSet();
    private AnimatorSet reverseAnimatorSet = new AnimatorSet();
    /**
     * Passed to DisplayUtils.dip2px by both builders: the expand slides llPublish2 up to minus
     * that result and the collapse slides back from it, so changing this value moves both ends
     * together.
     */
    private int translateValue = 100;

    @Override
    public int getRootLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    public void initWidget() {
        // Views must be bound before the animators are built, since ofFloat takes the view
        // references at creation.
        ButterKnife.bind(this, getRootView());

        // The current translationY is read once here and becomes the fixed start of the slide; the
        // collapse always returns llPublish2 to 0.
        startAnimation(llPublish2.getTranslationY());
        reverseAnimation();
        // Keeps the still-hidden ll_publish item from taking taps until curTranAnimator's end
        // enables it after the first expand.
        llPublish.setEnabled(false);
    }

    public void initBottomNacigationView(FragmentManager fm, ArrayList<Fragment> fragments) {
        main_bnv.setFragments(fm, mainFlContainer, fragments);
        main_bnv.setListener(this);
    }

    @Override
    public void onTabSelect(int position) {
        // Forwards the index in a Bundle under "position" to the inherited interactiveListener,
        // keyed by the event name string.
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        interactiveListener.onInteractive("PersonalScoreActivity.tabselect", bundle);
    }

    /**
     * Switches the page and also refreshes the tab's text and icon; setWhichFragmentShow only
     * switches.
     */
    public void setFragments(int position) {
        this.main_bnv.setFragments(position);
        this.main_bnv.changeTextAndImg(position);

    }

    @Override
    public void onTabReselect(int position) {

    }

    public void showNum(int position, int num, boolean isShow) {
        this.main_bnv.showNum(position, num, isShow);
    }

    public void setWhichFragmentShow(int position) {
        this.main_bnv.setFragments(position);
    }

    @OnClick({R.id.iv_add, R.id.iv_img_bg, R.id.ll_publish2, R.id.ll_publish})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_add:
                // A visible ivImgBg means the menu is expanded, so this tap acts like the tiku
                // item: broadcast now, collapse after 500 ms. Otherwise it expands.
                if (ivImgBg.getVisibility() == View.VISIBLE) {
                    intent.setAction("com.daltaria.exue_comprehensive.ui.main.tiku");
                    // LocalBroadcastManager delivers only to receivers registered in this app
                    // process for the same action.
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    UIHandler.getInstance().postDelayed(() -> {
                        reverseAnimatorSet.start();
                    }, 500);
                } else {
                    startAnimatorSet.start();
                }
                // Blocks taps while a set runs. After an expand, both are re-enabled when
                // curTranAnimator ends, 400 ms in (two 200 ms phases). After a collapse, only
                // ivAdd is re-enabled, when rRotaAnimator ends.
                ivAdd.setEnabled(false);
                ivImgBg.setEnabled(false);
                break;
            case R.id.iv_img_bg:
                // Tapping the enlarged background collapses the menu without a broadcast.
                reverseAnimatorSet.start();
                ivAdd.setEnabled(false);
                ivImgBg.setEnabled(false);
                break;
            case R.id.ll_publish2:
                intent.setAction("com.daltaria.exue_comprehensive.ui.main.zuoye");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                // The broadcast goes out at once. The buttons and publish items are disabled at
                // once too, and the collapse starts 500 ms later.
                ivAdd.setEnabled(false);
                ivImgBg.setEnabled(false);
                llPublish.setEnabled(false);
                llPublish2.setEnabled(false);
                UIHandler.getInstance().postDelayed(() -> {
                    reverseAnimatorSet.start();
                }, 500);

                break;
            case R.id.ll_publish:
                // Same action as tapping ivAdd while expanded; all four targets are disabled so no
                // second tap can broadcast before the collapse.
                intent.setAction("com.daltaria.exue_comprehensive.ui.main.tiku");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                ivAdd.setEnabled(false);
                ivImgBg.setEnabled(false);
                llPublish.setEnabled(false);
                llPublish2.setEnabled(false);
                UIHandler.getInstance().postDelayed(() -> {
                    reverseAnimatorSet.start();
                }, 500);
                break;
        }
    }

    public void setPublishVisible(boolean visible) {
        publish.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    public void startAnimation(float llPublish2TranslateY) {
        // Phase one turns ivAdd from 0 to 45 degrees while fading it out; phase two turns it from
        // -45 to 0 while fading it in, so the turn keeps one direction across the icon swap.
        rotaAnimator = ObjectAnimator.ofFloat(ivAdd, "rotation", 0, 45);
        ivAlphaAnimator = ObjectAnimator.ofFloat(ivAdd, "alpha", 1, 0);
        rotaAnimator2 = ObjectAnimator.ofFloat(ivAdd, "rotation", -45, 0);
        ivAlphaAnimator2 = ObjectAnimator.ofFloat(ivAdd, "alpha", 0, 1);
        curTranAnimator = ObjectAnimator.ofFloat(llPublish2, "translationY",
                llPublish2TranslateY, -DisplayUtils.dip2px(translateValue));
        float keTranslateY = tvKeti.getTranslationY();
        ivEnlargeAnimatorX = ObjectAnimator.ofFloat(ivImgBg, "scaleX", 1, 50);
        ivEnlargeAnimatorY = ObjectAnimator.ofFloat(ivImgBg, "scaleY", 1, 50);
        tvAlphaAnimator = ObjectAnimator.ofFloat(tvZuoye, "alpha", 0, 1);
        alphaAnimator = ObjectAnimator.ofFloat(llPublish2, "alpha", 0, 1);
        tvKetialphaAnimator = ObjectAnimator.ofFloat(tvKeti, "alpha", 0, 1);

        // With 200 ms applied to every child, the timeline is: 0-200 ms rotaAnimator with
        // ivAlphaAnimator; 200-400 ms curTranAnimator, rotaAnimator2 and every fade-in and the
        // 1-to-50 scale together.
        startAnimatorSet.play(curTranAnimator).after(rotaAnimator);
        startAnimatorSet.play(rotaAnimator).before(rotaAnimator2);
        startAnimatorSet.play(rotaAnimator2).with(ivAlphaAnimator2);
        startAnimatorSet.play(rotaAnimator).with(ivAlphaAnimator);
        startAnimatorSet.play(curTranAnimator).with(alphaAnimator);
        startAnimatorSet.play(alphaAnimator).with(tvKetialphaAnimator);
        startAnimatorSet.play(alphaAnimator).with(tvAlphaAnimator);
        startAnimatorSet.play(alphaAnimator).with(ivEnlargeAnimatorX);
        startAnimatorSet.play(alphaAnimator).with(ivEnlargeAnimatorY);
        startAnimatorSet.setDuration(200);

        // Only these two report to the listener: rotaAnimator's start and end, and
        // curTranAnimator's end, drive visibility, the icon and enabling.
        rotaAnimator.addListener(this);
        curTranAnimator.addListener(this);

    }

    public void reverseAnimation() {
        // Mirror of the expand. From 0 to 200 ms, rRotaAnimator2 turns ivAdd from 0 to -45 and
        // fades it while llPublish2 slides back to 0, the labels fade and ivImgBg shrinks from 50
        // to 1. From 200 to 400 ms, rRotaAnimator turns it from -45 to -90 and fades it in.
        rRotaAnimator = ObjectAnimator.ofFloat(ivAdd, "rotation", -45, -90);
        rIvAlphaAnimator = ObjectAnimator.ofFloat(ivAdd, "alpha", 0, 1);
        rRotaAnimator2 = ObjectAnimator.ofFloat(ivAdd, "rotation", 0, -45);
        rIvAlphaAnimator2 = ObjectAnimator.ofFloat(ivAdd, "alpha", 1, 0);
        rCurTranAnimator = ObjectAnimator.ofFloat(llPublish2, "translationY",
                -DisplayUtils.dip2px(translateValue), 0);
        rTvAlphaAnimator = ObjectAnimator.ofFloat(tvZuoye, "alpha", 1, 0);
        rAlphaAnimator = ObjectAnimator.ofFloat(llPublish2, "alpha", 1, 0);
        rTvKetialphaAnimator = ObjectAnimator.ofFloat(tvKeti, "alpha", 1, 0);

        ivNarrowAnimatorX = ObjectAnimator.ofFloat(ivImgBg, "scaleX", 50, 1);
        ivNarrowAnimatorY = ObjectAnimator.ofFloat(ivImgBg, "scaleY", 50, 1);

        reverseAnimatorSet.play(rRotaAnimator2).with(rIvAlphaAnimator2);
        reverseAnimatorSet.play(rRotaAnimator2).with(rCurTranAnimator);
        reverseAnimatorSet.play(rCurTranAnimator).with(rAlphaAnimator);
        reverseAnimatorSet.play(rCurTranAnimator).with(rTvKetialphaAnimator);
        reverseAnimatorSet.play(rCurTranAnimator).with(rTvAlphaAnimator);
        reverseAnimatorSet.play(rCurTranAnimator).with(ivNarrowAnimatorX);
        reverseAnimatorSet.play(rCurTranAnimator).with(ivNarrowAnimatorY);
        reverseAnimatorSet.play(rRotaAnimator2).before(rRotaAnimator);
        reverseAnimatorSet.play(rRotaAnimator).with(rIvAlphaAnimator);
        reverseAnimatorSet.setDuration(200);

        // rRotaAnimator2's end swaps the icon back and hides the expanded views; rRotaAnimator's
        // end re-enables ivAdd.
        rRotaAnimator2.addListener(this);
        rRotaAnimator.addListener(this);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Shows the background and labels as the expand begins, so they are laid out when phase
        // two fades and scales them in.
        if (animator == rotaAnimator) {
            ivImgBg.setVisibility(View.VISIBLE);
            tvZuoye.setVisibility(View.VISIBLE);
            tvKeti.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (rotaAnimator.equals(animator)) {
            // Swaps the icon between the two turning halves, while ivAdd is fully faded out.
            ivAdd.setImageResource(R.mipmap.fab_selected_topics);
        } else if (rRotaAnimator2.equals(animator)) {
            ivAdd.setImageResource(R.mipmap.fab_add);
            // Hidden only after the collapse's first phase has faded and shrunk them; llPublish
            // goes back to disabled, as after initWidget.
            ivImgBg.setVisibility(View.GONE);
            tvZuoye.setVisibility(View.GONE);
            tvKeti.setVisibility(View.GONE);
            llPublish.setEnabled(false);
        } else if (animator.equals(curTranAnimator)) {
            // End of the expand's slide: every touch target becomes tappable again.
            ivImgBg.setEnabled(true);
            ivAdd.setEnabled(true);
            llPublish.setEnabled(true);
            llPublish2.setEnabled(true);
        } else if (animator.equals(rRotaAnimator)) {
            ivAdd.setEnabled(true);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

}
