/*
 * Drives the launch advert screen: setAdInfo loads the advert picture, either as an animated GIF
 * file or as a plain image, then starts a countdown on a skip label. When the countdown completes,
 * the interactive listener receives "action_gotomainactivity". Tapping the skip area, or the
 * picture when the advert has a link, first cancels the countdown held in the shared subscription
 * field, so the timer's completion cannot send a second navigation. An empty picture address or a
 * failed load goes straight to the main-screen action, and stop halts the GIF player and the
 * countdown.
 */
package com.daltaria.exue_comprehensive.ui.splash.delegate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.army.gifdemo.GifHandler;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.commonlibrary.utils.LoadingImgUtil;
import com.daltaria.commonlibrary.utils.RxUtils;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.im.R;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.xiaoxin.model.AdInfo;

import java.io.File;
import java.util.Locale;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class SplashDelegate extends BaseAppDelegate implements MediaPlayer.OnCompletionListener {

    @BindView(R.id.loading)
    ImageView loading;
    @BindView(com.daltaria.xiaoxin.R.id.tv_time)
    TextView tvTime;
    @BindView(com.daltaria.xiaoxin.R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(com.daltaria.xiaoxin.R.id.navigation)
    View navigation;

    private Subscription sub;

    /**
     * Set only on the GIF path, which is why stop checks it for null: a static advert never
     * creates one.
     */
    GifHandler gifHandler = null;

    /**
     * The running countdown. The skip tap, the advert tap and stop cancel it, and onComplete sets
     * it back to null.
     */
    Subscription subscription = null;

    private int prePosition = 0;
    private boolean isFirst = true;
    private boolean isAutoRoll = false;

    @Override
    public int getRootLayoutId() {
        return com.daltaria.xiaoxin.R.layout.activity_splash;
    }

    @Override
    public void initWidget() {
        ButterKnife.bind(this, getRootView());
        // The cast assumes the root view was inflated with an Activity context. When a navigation
        // bar is showing, the placeholder view is stretched to its height so the layout leaves
        // room for it.
        if (StatusBarUtil.isNavigationBarShow((Activity) getRootView().getContext())) {
            navigation.getLayoutParams().height = DisplayUtils.getNavBarHeight();
        }
        click(rlTime, o -> {
            if (subscription != null) {
                subscription.cancel();
            }
            interactiveListener.onInteractive("action_gotomainactivity", null);
        });
    }

    /**
     * isShow only controls visibility. The text is updated either way, so a hidden label still
     * holds the latest count.
     */
    public void setTime(int time, boolean isShow) {
        if (isShow) {
            rlTime.setVisibility(View.VISIBLE);
        } else {
            rlTime.setVisibility(View.GONE);
        }
        tvTime.setText(String.format(Locale.getDefault(), "跳过(%ds)", time));
    }

    public void setAdInfo(AdInfo adInfo) {
        if (!StringUtils.isEmpty(adInfo.androidAdvertPic)) {
            // The format is chosen by a case-insensitive substring test on the whole address, so
            // "ad.GIF" and a path with ".gif" anywhere in it both take the GIF branch.
            if (adInfo.androidAdvertPic.toLowerCase().contains(".gif")) {
                LoadingImgUtil.getImageFile(adInfo.androidAdvertPic, new LoadingImgUtil.OnFileImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(Bitmap loadedImage) {
                    }

                    @Override
                    public void onFileLoadingComplete(File loadedFile) {
                        // The countdown starts only after the file has been downloaded and
                        // playback has begun, so download time does not use up the advert's
                        // showTime.
                        loading.setBackgroundColor(Color.WHITE);
                        gifHandler = new GifHandler(loadedFile.getAbsolutePath(), loading);
                        gifHandler.startPlayGif();
                        startCountDown(adInfo);
                        if (!StringUtils.isEmpty(adInfo.advertUrl)) {
                            // Registered only when there is a link to open; otherwise taps on the
                            // picture do nothing.
                            click(loading, o -> {
                                if (subscription != null) {
                                    subscription.cancel();
                                }
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("adinfo", adInfo);
                                interactiveListener.onInteractive("action_openhtml", bundle);
                            });
                        }
                    }

                    @Override
                    public void onLoadingFailed() {
                        // A GIF that fails to download skips the advert entirely, and no countdown
                        // is started.
                        interactiveListener.onInteractive("action_gotomainactivity", null);
                    }
                });
            } else {
                LoadingImgUtil.loadImgAds(adInfo.androidAdvertPic, loading, new LoadingImgUtil.onLoadingImageListener() {
                    @Override
                    public void onLoadingComplete(Bitmap loadedImage) {
                        // For a static picture the countdown starts once the bitmap has loaded
                        // into the view.
                        loading.setBackgroundColor(Color.WHITE);
                        startCountDown(adInfo);
                        if (!StringUtils.isEmpty(adInfo.advertUrl)) {
                            click(loading, o -> {
                                if (subscription != null) {
                                    subscription.cancel();
                                }
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("adinfo", adInfo);
                                interactiveListener.onInteractive("action_openhtml", bundle);
                            });
                        }
                    }

                    @Override
                    public void onLoadingFailed() {
                        interactiveListener.onInteractive("action_gotomainactivity", null);
                    }
                });
            }
        } else {
            interactiveListener.onInteractive("action_gotomainactivity", null);
        }
    }

    /**
     * With showTime 3, the label first reads 3 and then follows each value countDown emits; a
     * value of 0 hides the skip area, and completion moves on to the main screen. A showTime of 0
     * or less hides the label and starts no timer, so this method triggers no navigation in that
     * case.
     */
    final void startCountDown(AdInfo adInfo) {
        if (adInfo.showTime > 0) {
            setTime(adInfo.showTime, true);
            RxUtils.countDown(adInfo.showTime - 1)
                    .compose(RxUtils.rxSchedulerHelper(null))
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onSubscribe(Subscription s) {
                            // Demand is requested before the field is stored, and subscription
                            // stays null until this callback runs, which is why the tap handlers
                            // check for null.
                            s.request(Long.MAX_VALUE);
                            subscription = s;
                        }

                        @Override
                        public void onNext(Integer integer) {
                            setTime(integer, integer != 0);
                        }

                        @Override
                        public void onError(Throwable t) {

                        }

                        @Override
                        public void onComplete() {
                            interactiveListener.onInteractive("action_gotomainactivity", null);
                            // Cleared so that a later stop or tap does not cancel a countdown that
                            // has already finished.
                            subscription = null;
                        }
                    });
        } else {
            setTime(0, false);
        }
    }

    /**
     * Leaves both fields set, so a second call stops and cancels the same objects again.
     */
    public void stop() {
        if (gifHandler != null) {
            gifHandler.stop();
        }
        if (subscription != null) {
            subscription.cancel();
        }
    }

    public void stopVideo() {
    }

    public void startVideo() {
    }

    /**
     * Hides only the advert picture; a countdown that has already started keeps running.
     */
    public void showGuide() {
        loading.setVisibility(View.GONE);
    }

    private void initViewPager() {

    }

    private void addListener() {

    }

    public void roll() {
        isAutoRoll = true;
    }

    private Uri getVideoUri(int id) {
        // Takes the package name from Global.application rather than from an activity.
        return Uri.parse(String.format(Locale.getDefault(), "android.resource://%s/%d",
                Global.application.getPackageName(), id));
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }

    /**
     * The pages are views passed in up front and reused as they are; each one must contain a
     * VideoView with the id video.
     */
    private class GuidanceAdapter extends PagerAdapter {
        private View[] views;

        public GuidanceAdapter(View[] views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            VideoView videoView = (VideoView) views[position].findViewById(com.daltaria.xiaoxin.R.id.video);
            // Only the first page sets its clip and starts playing when instantiated; the players
            // on other pages are added without a video.
            if (position == 0) {
                videoView.setVideoURI(getVideoUri(com.daltaria.xiaoxin.R.raw.guide_anim_1));
                videoView.start();
            }
            // The same view object is added and returned, which the identity test in
            // isViewFromObject relies on.
            container.addView(views[position]);
            return views[position];
        }
    }

}
