/*
 * Full-screen pager of pictures opened through navToWatchImages, which packs the address list,
 * caption list and start index as extras. initEventAndData splits both lists on ";" and hands them
 * to the delegate's show. show builds an adapter that makes one ImageView per page and keeps the
 * caption and "n/m" counter in step with the selected page. Tapping a picture sends ACTION_CLOSE
 * through the delegate's interactive listener, and onInteractive then finishes the activity.
 */
package com.daltaria.modellibrary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaria.commonlibrary.utils.LoadingImgUtil;
import com.daltaria.modellibrary.BaseActivity;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.xiaoxin.R;

import java.util.Locale;

/**
 * Full-screen picture viewer. images holds one address or several joined by ";", desc the
 * matching captions joined the same way. A tap on a picture closes the screen.
 */
public class WatchImagesActivity extends BaseActivity<WatchImagesActivity.WatchImagesDelegate> {

    public static final String EXTRA_IMAGES = "extra_images";
    public static final String EXTRA_INDEX = "extra_index";
    public static final String EXTRA_DESC = "extra_desc";

    public static void navToWatchImages(Activity activity, String images, int index, boolean isHead) {
        navToWatchImages(activity, images, index, isHead, "", true);
    }

    public static void navToWatchImages(Activity activity, String images, int index, boolean isHead, boolean hasImage) {
        navToWatchImages(activity, images, index, isHead, "", hasImage);
    }

    /**
     * isHead tells a head picture from other pictures; the viewer shows both uncut. hasImage is
     * false when there is no stored picture; the viewer then shows an empty page.
     */
    public static void navToWatchImages(Context context, String images, int index, boolean isHead, String desc, boolean hasImage) {
        Intent intent = new Intent(context, WatchImagesActivity.class);
        // With hasImage false the list becomes "", which later splits into one empty address, so
        // the pager shows a single page with nothing loaded.
        intent.putExtra(EXTRA_IMAGES, hasImage ? images : "");
        intent.putExtra(EXTRA_INDEX, index);
        intent.putExtra(EXTRA_DESC, desc);
        // A non-activity context has no task to start into, so it needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected Class<WatchImagesDelegate> getDelegateClass() {
        return WatchImagesDelegate.class;
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    protected void injectActivity() {
    }

    @Override
    protected void initCustomTopbar() {
    }

    @Override
    protected void initEventAndData() {
        Intent intent = getIntent();
        String images = intent.getStringExtra(EXTRA_IMAGES);
        String desc = intent.getStringExtra(EXTRA_DESC);
        // The -1 limit keeps trailing empty entries, so "a;b;" gives three pages and captions stay
        // matched by position. Since even "" splits into one entry, the pager always has at least
        // one page. A missing desc gives no captions at all.
        viewDelegate.show(images == null ? new String[]{""} : images.split(";", -1),
                desc == null ? new String[0] : desc.split(";", -1),
                intent.getIntExtra(EXTRA_INDEX, 0));
    }

    @Override
    public void onInteractive(String action, Bundle data) {
        super.onInteractive(action, data);
        // Other actions go only to the base handling; just the close action finishes the screen.
        if (WatchImagesDelegate.ACTION_CLOSE.equals(action)) {
            finish();
        }
    }

    public static class WatchImagesDelegate extends BaseAppDelegate {
        static final String ACTION_CLOSE = "watch_images_close";

        private ViewPager pager;
        private TextView tvDesc;
        private TextView tvIndex;

        @Override
        public int getRootLayoutId() {
            return R.layout.activity_watch_images;
        }

        @Override
        public void initWidget() {
            pager = getRootView().findViewById(R.id.watch_images_pager);
            tvDesc = getRootView().findViewById(R.id.watch_images_desc);
            tvIndex = getRootView().findViewById(R.id.watch_images_index);
        }

        /**
         * images must hold at least one entry, which initEventAndData ensures. descs may be
         * shorter than images; pages past its end get no caption.
         */
        void show(final String[] images, final String[] descs, int index) {
            pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return images.length;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    ImageView imageView = new ImageView(container.getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // Each page gets a fresh ImageView, which destroyItem removes from the
                    // container when the pager drops that page.
                    LoadingImgUtil.loadimg(images[position], imageView, false);
                    imageView.setOnClickListener(v -> interactiveListener.onInteractive(ACTION_CLOSE, null));
                    container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    return imageView;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            });
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    showCaption(images.length, descs, position);
                }
            });
            // The requested index is clamped into range: with three images, 5 becomes 2 and -1
            // becomes 0.
            int current = Math.max(0, Math.min(index, images.length - 1));
            pager.setCurrentItem(current);
            // The caption is set here as well, since the listener fires only when the selected
            // page changes, and current may already be the pager's page, as 0 is.
            showCaption(images.length, descs, current);
        }

        private void showCaption(int count, String[] descs, int position) {
            // A missing caption shows as empty text instead of failing.
            tvDesc.setText(position < descs.length ? descs[position] : "");
            // The counter is 1-based and hidden for a single picture: position 1 of 3 reads "2/3".
            tvIndex.setText(count > 1 ? String.format(Locale.getDefault(), "%d/%d", position + 1, count) : "");
        }
    }
}
