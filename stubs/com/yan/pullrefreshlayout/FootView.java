// Stand-in for PullRefreshLayout's footer (com.yan.pullrefreshlayout.FootView): a small working replacement written from the app's calls.
package com.yan.pullrefreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the load-more footer: a small spinner and "正在加载..." on a white bar.
 */
public class FootView extends LinearLayout {

    public FootView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        int padding = dp(10);
        setPadding(0, padding, 0, padding);
        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(dp(20), dp(20)));
        TextView textView = new TextView(context);
        textView.setText("正在加载...");
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(8);
        addView(textView, textParams);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
