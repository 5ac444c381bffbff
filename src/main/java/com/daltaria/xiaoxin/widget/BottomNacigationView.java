/*
 * Builds its five tabs in code, each a FrameLayout holding a centred icon and label plus a number
 * badge and a dot placed over the icon. Parallel arrays indexed by tab position hold these views;
 * changeTextAndImg and showNum update them by that index. setFragments with a FragmentManager
 * attaches the pager; setFragments(int) moves the pager and records currentPosition, which
 * onTabClick uses to tell a new tab from a reselect.
 */
package com.daltaria.xiaoxin.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaria.uilibrary.viewpage.NoScrollViewPager;
import com.daltaria.xiaoxin.R;

import java.util.ArrayList;

/**
 * The main screen's bottom bar: five tabs, each an icon over a word, with a badge for an unread
 * count or a plain red dot. A tap on another tab shows its page and tells the listener; a tap on
 * the current tab only reports the reselect.
 */
public class BottomNacigationView extends LinearLayout {

    /**
     * TEXTS.length fixes the tab count; both icon arrays must have the same length and order.
     */
    private static final String[] TEXTS = {"作业", "教学", "空间", "消息", "我的"};
    private static final int[] NORMAL_ICONS = {R.mipmap.main_tab_homework_normal, R.mipmap.main_tab_teach_normal,
            R.mipmap.main_tab_space_normal, R.mipmap.main_tab_msg_normal, R.mipmap.main_tab_mine_normal};
    private static final int[] SELECTED_ICONS = {R.mipmap.main_tab_homework_selected, R.mipmap.main_tab_teach_selected,
            R.mipmap.main_tab_space_selected, R.mipmap.main_tab_msg_selected, R.mipmap.main_tab_mine_selected};

    /**
     * Filled by createTab during construction, so every slot is set before changeTextAndImg first
     * reads them.
     */
    private final ImageView[] icons = new ImageView[TEXTS.length];
    private final TextView[] texts = new TextView[TEXTS.length];
    private final TextView[] nums = new TextView[TEXTS.length];
    private final View[] dots = new View[TEXTS.length];

    private int colorNormal;
    private int colorSelected;
    /**
     * Starts at 0 to match the constructor selecting the first tab.
     */
    private int currentPosition = 0;
    /**
     * Null until setFragments attaches a pager; setFragments(int) checks for that.
     */
    private NoScrollViewPager viewPager;
    private OnBottomTabSelectListener listener;

    public BottomNacigationView(Context context) {
        this(context, null);
    }

    public BottomNacigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        colorNormal = ContextCompat.getColor(context, R.color.color_666);
        colorSelected = ContextCompat.getColor(context, R.color.color_0093e8);
        for (int i = 0; i < TEXTS.length; i++) {
            // Zero width with weight 1 gives each of the five tabs an equal share of the bar.
            addView(createTab(context, i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        changeTextAndImg(0);
    }

    private View createTab(Context context, final int position) {
        FrameLayout tab = new FrameLayout(context);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        content.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
        TextView text = new TextView(context);
        text.setText(TEXTS[position]);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(2);
        content.addView(text, textParams);
        tab.addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView num = new TextView(context);
        num.setTextColor(Color.WHITE);
        num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        num.setGravity(Gravity.CENTER);
        // A 16dp minimum width with an 8dp radius on a 16dp height makes one digit a circle and
        // longer text a pill.
        num.setMinWidth(dp(16));
        num.setPadding(dp(4), 0, dp(4), 0);
        num.setBackground(redShape(dp(8)));
        num.setVisibility(GONE);
        FrameLayout.LayoutParams numParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(16),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // With CENTER_HORIZONTAL the left margin shifts the badge right of centre; 22dp sets it at
        // the icon's upper-right, since the icon is 24dp wide.
        numParams.leftMargin = dp(22);
        numParams.topMargin = dp(3);
        tab.addView(num, numParams);

        View dot = new View(context);
        // An 8dp square with a 4dp radius draws as a circle.
        dot.setBackground(redShape(dp(4)));
        dot.setVisibility(GONE);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dp(8), dp(8),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dotParams.leftMargin = dp(16);
        dotParams.topMargin = dp(5);
        tab.addView(dot, dotParams);

        icons[position] = icon;
        texts[position] = text;
        nums[position] = num;
        dots[position] = dot;
        tab.setOnClickListener(v -> onTabClick(position));
        return tab;
    }

    private GradientDrawable redShape(int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#F23030"));
        drawable.setCornerRadius(radius);
        return drawable;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 1.5, 3dp gives 4.5 + 0.5 = 5px, and 8dp gives
        // 12px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void onTabClick(int position) {
        // A reselect returns before the pager or colours change; only the listener hears of it.
        if (position == currentPosition) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        // Pager and look are updated before the listener, so it sees the new tab already shown.
        setFragments(position);
        changeTextAndImg(position);
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    /**
     * Puts the fragments, one per tab in tab order, into the pager and shows the first.
     */
    public void setFragments(FragmentManager fm, NoScrollViewPager viewPager, final ArrayList<Fragment> fragments) {
        this.viewPager = viewPager;
        // Every tab stays alive, so a tab off screen still reports its badge counts.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                // The list is read live, so its order must match the tab order.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Always returns to the first tab, whatever was selected before the pager was set.
        setFragments(0);
        changeTextAndImg(0);
    }

    /**
     * Shows the page of the tab at position; the tab's look is changed by changeTextAndImg.
     */
    public void setFragments(int position) {
        // Recorded even without a pager, so click handling stays consistent before setFragments is
        // called.
        currentPosition = position;
        if (viewPager != null) {
            // False switches the page without the scrolling animation.
            viewPager.setCurrentItem(position, false);
        }
    }

    /**
     * Marks the tab at position as the selected one (coloured word and icon), the others as plain.
     */
    public void changeTextAndImg(int position) {
        for (int i = 0; i < TEXTS.length; i++) {
            boolean selected = i == position;
            // Each tab gets either its selected or its normal icon, so exactly one tab looks
            // selected when position is in range.
            icons[i].setImageResource(selected ? SELECTED_ICONS[i] : NORMAL_ICONS[i]);
            texts[i].setTextColor(selected ? colorSelected : colorNormal);
        }
    }

    /**
     * A count above 0 shows as a number (over 99 as "99+"); with no count, isShow shows a plain
     * red dot; otherwise both are hidden.
     */
    public void showNum(int position, int num, boolean isShow) {
        // 150 shows "99+", 7 shows "7"; 0 or a negative count hides the number and leaves only the
        // dot, shown when isShow is true.
        if (num > 0) {
            nums[position].setText(num > 99 ? "99+" : String.valueOf(num));
            nums[position].setVisibility(VISIBLE);
            dots[position].setVisibility(GONE);
        } else {
            nums[position].setVisibility(GONE);
            dots[position].setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    public void setListener(OnBottomTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Optional: with no listener set, clicks still switch tabs and nothing is reported.
     */
    public interface OnBottomTabSelectListener {
        void onTabSelect(int position);

        void onTabReselect(int position);
    }
}
