/*
 * Drives a ViewPager of identical pages in activity_test_one, with two header layouts whose
 * visibility follows the selected page. setViewPagerData wires the page listener and the adapter
 * and sets page spacing; it relies on llSelect1, llSelect2 and childVp already being bound. A
 * nested page transformer scales and fades each page by how far it is from the center.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.delegate;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.viewpage.AbstractViewPagerAdapter;
import com.daltaria.xiaoxin.R;

import java.util.List;

public class TestActivityDelegate extends BaseAppDelegate {

    @BindView(R.id.ll_select1)
    LinearLayout llSelect1;

    @BindView(R.id.ll_select2)
    LinearLayout llSelect2;
    @BindView(R.id.child_vp)
    ViewPager childVp;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_test_one;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initView();
    }

    private void initView(){

    }

    public void setViewPagerData(List<String> datas){
        // Shown before any page is selected, so the first page starts with its header visible.
        llSelect1.setVisibility(View.VISIBLE);
        // Position 0 shows llSelect1 and hides llSelect2; any other position does the reverse,
        // after a toast of the position. Each call adds another listener next to any earlier ones.
        childVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                ToastUtils.showToast("position=="+position);
                if(position==0){
                    llSelect1.setVisibility(View.VISIBLE);
                    llSelect2.setVisibility(View.GONE);
                }else {
                    llSelect2.setVisibility(View.VISIBLE);
                    llSelect1.setVisibility(View.GONE);
                }
            }
        });
        childVp.setAdapter(new AbstractViewPagerAdapter<String>(datas) {
            @Override
            public View newView(int position) {
                // Every page inflates activity_attendance_part_item again; the string at position
                // is not used.
                View view = View.inflate(getActivity(), R.layout.activity_attendance_part_item, null);
                return view;
            }
        });
        // Keeps up to three pages on each side of the current one created, with a 10dp gap between
        // pages.
        childVp.setOffscreenPageLimit(3);
        childVp.setPageMargin(DisplayUtils.dip2px(10));

    }
    /**
     * position is the page's offset from the center in page widths: 0 is centered, and -1 or 1 is
     * one full page to the left or right.
     */
    private class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.7f;

        private static final float MIN_ALPHA = 0.5f;

        private static final float MIN_ALPHA_TEST = .08f;

        private float defaultScale = 0.7f;

        @Override
        public void transformPage(View page, float position) {

            int pageWidth = page.getWidth();
            int pageHeight = page.getHeight();

            if (position <= -1) { // [-Infinity,-1]
                // This page is way off-screen to the left.
                page.setAlpha(MIN_ALPHA_TEST);
                page.setScaleX(defaultScale);
                page.setScaleY(defaultScale);
            } else if (position < 1) { // (-1,1)
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // Example: position -0.2 gives scaleFactor max(0.7, 0.8) = 0.8. On a 1000x1000
                // page both margins are 100, translationX is 100 - 50 = 50, and alpha is 0.5 +
                // (0.1 / 0.3) * 0.5 ≈ 0.67.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0) {
                    page.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    page.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                page.setAlpha(MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) /
                                (1 - MIN_SCALE) * (1 - MIN_ALPHA));
            } else { // [1,+Infinity)
                // This page is way off-screen to the right.
                page.setAlpha(MIN_ALPHA);
                page.setAlpha(0.7f);
                page.setScaleX(defaultScale);
                page.setScaleY(defaultScale);
            }

        }
    }

}
