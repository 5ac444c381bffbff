/*
 * Shows a student's attendance details on a screen with no toolbar. It builds five
 * AttendedInforDate entries, each a label paired with a count, and passes them to the delegate's
 * `setAttendViewInfor`. It then passes twenty-five identical placeholder rows to
 * `setRecyclerViewData` with a second argument of 0. A BACK tag from the delegate closes the
 * screen, and the status bar is white with dark icons.
 */
package com.daltaria.exue_comprehensive.ui.reportsafety.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.model.AttendedInforDate;
import com.daltaria.exue_comprehensive.ui.reportsafety.delegate.ReportsafetyStuentCardInforActivityDelegate;
import com.daltaria.xiaoxin.R;

import java.util.ArrayList;
import java.util.List;

public class ReportsafetyStudentCardInforActivity extends MainBaseActivity<ReportsafetyStuentCardInforActivityDelegate> {
    private ArrayList<AttendedInforDate> list = new ArrayList<>();
    private List<String> list1 = new ArrayList<>();
    public static final String BACK = "gotoback";
@Override
protected void initCustomTopbar() {

}

    @Override
    protected void injectActivity() {

    }

    @Override
    protected void initEventAndData() {
        // The counts are 20, 16, 30, 40 and 60, for 166 in total. The order of the adds below is
        // the order the delegate receives.
        AttendedInforDate inforDate =new AttendedInforDate("迟到",20);
        AttendedInforDate inforDate1 =new AttendedInforDate("早退",16);
        AttendedInforDate inforDate2 =new AttendedInforDate("旷课",30);
        AttendedInforDate inforDate3 =new AttendedInforDate("缺卡",40);
        AttendedInforDate inforDate4 =new AttendedInforDate("正常",60);
        list.add(inforDate);
        list.add(inforDate1);
        list.add(inforDate2);
        list.add(inforDate3);
        list.add(inforDate4);
        ((ReportsafetyStuentCardInforActivityDelegate)viewDelegate).setAttendViewInfor(list);
        // Adds twenty-five copies of the same string, passed along with 0 as the second argument.
        for (int i = 0;i<25;i++){
            list1.add("ss");
        }
        ((ReportsafetyStuentCardInforActivityDelegate)viewDelegate).setRecyclerViewData(list1,0);
    }

    @Override
    protected Class<ReportsafetyStuentCardInforActivityDelegate> getDelegateClass() {
        return ReportsafetyStuentCardInforActivityDelegate.class;
    }

    @Override
    public void onInteractive(String viewTag, Bundle bundle) {
        // Only BACK is handled, and any other tag is ignored.
        switch (viewTag) {
           case BACK:
               this.finish();
               break;
        }
    }


    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    protected void setStatusBar() {
        // The light-status-bar flag needs API 23 or later. It keeps the status bar icons dark
        // against the white colour set below.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // 白色状态栏
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.white));
    }
}
