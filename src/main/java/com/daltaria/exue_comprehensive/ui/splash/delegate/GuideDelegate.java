/*
 * Runs a four-page image guide in which a ViewPager shows one full-bleed picture for each entry of
 * the images array. A separate image button appears only on the last page and reports "DIANJI" to
 * the interactive listener when tapped. initWidget must run first, because it binds the views and
 * installs the adapter that roll reads from. roll drives the pager on a 300 ms timer and keeps its
 * direction in isFirst and its Subscription in a field, so each tick can cancel the timer itself.
 */
package com.daltaria.exue_comprehensive.ui.splash.delegate;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.modellibrary.utils.RxUtils;
import com.daltaria.xiaoxin.R;

import io.reactivex.Flowable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class GuideDelegate extends BaseAppDelegate {
    @BindView(R.id.index)
    LinearLayout index;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Drawable ids, one per page. Their count sets the adapter's page count, so the hardcoded
     * last-page index 3 below is correct only while there are four of them.
     */
    private int[] images = {R.mipmap.icon_guide_1, R.mipmap.icon_guide_2, R.mipmap.icon_guide_3, R.mipmap.icon_guide_4};
    private int prePosition = 0;
    /**
     * Stays true while roll moves forward and becomes false once the last page is reached. Nothing
     * shown sets it back, so a second call to roll starts out heading backwards.
     */
    private boolean isFirst = true;
    /**
     * Kept in a field so that onNext can cancel the timer from inside its own subscriber.
     */
    private Subscription subscription;
    @BindView(R.id.iv_img)
    ImageView ivImg;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initWidget() {
        // Binding must come before initView, which uses ivImg and viewpager.
        ButterKnife.bind(this, getRootView());
        initView();


    }

    public void initView() {
        click(ivImg, o ->
            interactiveListener.onInteractive("DIANJI",null)
        );
        // Shows the button on page 3, the last of the four images, and hides it on every other
        // selection, including a swipe back from the end.
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 3) {
                    ivImg.setVisibility(View.VISIBLE);
                } else {
                    ivImg.setVisibility(View.GONE);
                }
            }
        });
        viewpager.setAdapter(new GuidanceAdapter(images));
    }


    // Steps forward to the last page, then back to the first one, and stops there
    public void roll() {
        // Each tick reads the current page once and tests the branches below against that value.
        // With four pages the moves are 0 to 1 (the first and second branches both set 1), 1 to 2,
        // 2 to 3, 3 to 2 with isFirst turning false, 2 to 1 and 1 to 0. At 0 with isFirst false
        // the subscription is cancelled.
        Flowable.interval(300, TimeUnit.MILLISECONDS)
                .compose(RxUtils.rxSchedulerHelper(null))
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onSubscribe(final Subscription s) {
                        subscription = s;
                        // Unbounded demand means interval never waits on this subscriber.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        int currentItem = viewpager.getCurrentItem();
                        if (currentItem == 0) {
                            if (!isFirst) {
                                // This cancel is the only way the timer ends, because interval
                                // never calls onComplete.
                                subscription.cancel();
                                return;
                            }
                            viewpager.setCurrentItem(currentItem + 1);
                        }
                        // Uses the value read at the start of the tick. After the block above
                        // moves 0 to 1, this test still sees 0 and sets 1 again instead of jumping
                        // to 2.
                        if (currentItem < viewpager.getAdapter().getCount() - 1) {
                            if (isFirst) {
                                viewpager.setCurrentItem(currentItem + 1);
                            } else {
                                viewpager.setCurrentItem(currentItem - 1);
                            }
                        }
                        // Reaching the last page reverses direction, and the backward branch above
                        // takes over from the next tick.
                        if (currentItem == viewpager.getAdapter().getCount() - 1) {
                            viewpager.setCurrentItem(currentItem - 1);
                            isFirst = false;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds an android.resource URI from the host activity's package name and a raw resource id,
     * formatted with the default locale.
     */
    private Uri getVideoUri(int id) {
        return Uri.parse(String.format(Locale.getDefault(), "android.resource://%s/%d",
                getActivity().getPackageName(), id));
    }

    /**
     * Builds each page from its drawable id when the pager asks for it, creating a new ImageView
     * every time instead of caching views.
     */
    private class GuidanceAdapter extends PagerAdapter {
        private int[] images;

        public GuidanceAdapter(int[] images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The identity check works because instantiateItem returns the page view itself as the
            // key object.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view for this position, so returning to that page later builds a fresh
            // ImageView.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setLayoutParams(new ViewPager.LayoutParams());
            // CENTER_CROP fills the pager and trims the edges when the picture's aspect ratio
            // differs from the pager's.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(images[position]);
            container.addView(imageView);
            return imageView;
        }
    }
}
