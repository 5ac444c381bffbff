/*
 * Builds the attendance card screen, with a white top bar whose back icon closes the screen and
 * whose calendar icon opens one of two other attendance screens. The choice depends on `type`,
 * which `onInteractive` sets when the delegate reports a MINE or CLASS tag. The same call has the
 * delegate swap to the matching fragment, so the calendar target always follows the fragment last
 * selected.
 */
package com.daltaria.exue_comprehensive.ui.reportsafety.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.ui.reportsafety.delegate.ReportsafetyCardActivityDelegate;
import com.daltaria.xiaoxin.R;

import java.util.ArrayList;
import java.util.List;

public class ReportsafetyCardActivity extends MainBaseActivity<ReportsafetyCardActivityDelegate>{
    /**
     * Tags that the delegate passes to `onInteractive`. MINE sets `type` to 1 and CLASS sets it to
     * 2.
     */
    public static final String MINE = "gotomine";
    public static final String CLASS = "gotoclass";
    private List<String> list = new ArrayList<>();
    private List<String>list1 = new ArrayList<>();
    private boolean isChange = false;
    private int index = 0;
    /**
     * Starts at 1, so the calendar icon opens the date-and-month screen until a CLASS tag arrives.
     */
    private int type =1;






    @Override
    protected void initCustomTopbar() {
        topBarBuilder.setTopBarBackGround(R.color.white)
                .setTitleColorResId(com.daltaria.im.R.color.common_black)
                .setTitle("考勤")
                .setLeftImageRes(R.mipmap.blue_back)
                .setLeftClickListener(view -> {
                    finish();
                })
                .setRightImageRes(R.mipmap.reportsafety_calendar)
                .setRightImageClickListener(view -> {
                    // Only type 1 opens ReportsafetyDateAndMonthActivity. Any other value, which
                    // is 2 after a CLASS tag, opens the student card info screen instead.
                    if (type ==1){

                        Intent intent = new Intent(this,ReportsafetyDateAndMonthActivity.class);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(this,ReportsafetyStudentCardInforActivity.class);
                        startActivity(intent);
                    }
                });


    }

    @Override
    protected void injectActivity() {

    }

    @Override
    protected void initEventAndData() {

        for (int i =0;i<10;i++){
            list.add(i+"班级");
        }
        for (int i = 0;i<1;i++){
            list1.add("11"+i);
        }


    }

    @Override
    protected Class<ReportsafetyCardActivityDelegate> getDelegateClass() {
        return ReportsafetyCardActivityDelegate.class;
    }

    @Override
    protected void setStatusBar() {
        // The light-status-bar flag exists only from API 23. It gives the status bar dark icons so
        // they stay visible on the white colour set next.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // 白色状态栏
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.white));
    }

    @Override
    public void onInteractive(String viewTag, Bundle bundle) {
        // `type` is set before the delegate swaps the fragment, so a later calendar tap matches
        // the fragment on screen. Unknown tags change neither.
        switch (viewTag) {

            case MINE:
                type = 1;

               viewDelegate.setMineFragment();
                break;
            case CLASS:
                type = 2;
                viewDelegate.setClassFragment();
            break;

        }
    }
}
