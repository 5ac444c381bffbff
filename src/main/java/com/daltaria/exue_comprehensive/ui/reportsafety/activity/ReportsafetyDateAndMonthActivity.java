/*
 * Shows a screen with no toolbar that fills a list with fifteen placeholder strings. It hands that
 * one list to two delegate setters. Its only interaction is the BACK tag, which closes the screen,
 * and it gives the status bar a white colour with dark icons.
 */
package com.daltaria.exue_comprehensive.ui.reportsafety.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.ui.reportsafety.delegate.ReportsafetyDateAndMonthActivityDelegate;
import com.daltaria.xiaoxin.R;

import java.util.ArrayList;
import java.util.List;

public class ReportsafetyDateAndMonthActivity extends MainBaseActivity<ReportsafetyDateAndMonthActivityDelegate> {
    private List<String> list = new ArrayList<>();
    /**
     * The tag the delegate sends to `onInteractive` to request closing this screen.
     */
    public static final String BACK = "gotoback";
    @Override
    protected void initCustomTopbar() {

    }

    @Override
    protected void injectActivity() {

    }

    @Override
    protected void initEventAndData() {
        for (int i = 0;i<15;i++){
            list.add("zz"+i);
        }
        ((ReportsafetyDateAndMonthActivityDelegate)viewDelegate).setRecyclerviewData(list);
        ((ReportsafetyDateAndMonthActivityDelegate)viewDelegate).setNullDataRecyclerView(list);
    }

    @Override
    public void onInteractive(String viewTag, Bundle bundle) {
        // Tags other than BACK are ignored.
        switch (viewTag) {
            case BACK:
                this.finish();
                break;
        }
    }

    @Override
    protected Class<ReportsafetyDateAndMonthActivityDelegate> getDelegateClass() {
        return ReportsafetyDateAndMonthActivityDelegate.class;
    }

    /**
     * Returns false to the base class's toolbar check, so back navigation comes through the BACK
     * tag rather than `initCustomTopbar`.
     */
    @Override
    protected boolean isShowToolBar() {
        return false;
    }


    @Override
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // 白色状态栏
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.white));
    }
}
