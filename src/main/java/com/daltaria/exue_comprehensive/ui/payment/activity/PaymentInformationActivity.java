/*
 * Shows payment records in four list modes (all, already paid, to be paid and closed), each fed
 * the same ten-string placeholder list. Flags sent to onInteractive switch the delegate to the
 * matching mode, and BACK finishes the activity. PaymentInforWithoutAdaptr posts WITHOUTPAIDCLOED
 * on the RxBus when a row's close area is tapped, and dealWithRxEvent answers it by asking the
 * delegate to show a close dialog.
 */
package com.daltaria.exue_comprehensive.ui.payment.activity;

import android.os.Bundle;

import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.ui.payment.delegate.PaymentInformationActivityDelegate;
import com.daltaria.xiaoxin.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentInformationActivity extends MainBaseActivity<PaymentInformationActivityDelegate> {
    public static final String BACK = "gotoback";
    public static final String ALL = "gotoall";
    public static final String ALREADY = "gotoalready";
    public static final String WITHOUTPAID = "gotobepaid";
    public static final String CLOSED = "gotoclose";
    /**
     * Posted by PaymentInforWithoutAdaptr with the row position as a String; this activity does
     * not read that payload.
     */
    public static final String WITHOUTPAIDCLOED = "gotowithoutpaidclose";
    private List<String> list = new ArrayList<>();

    @Override
    protected void initCustomTopbar() {

    }

    @Override
    protected void injectActivity() {
    }

    @Override
    protected void initEventAndData() {
        // Builds the shared list once and starts in the all mode; every later mode switch reuses
        // this same list instance.
        for (int i = 0; i < 10; i++) {
            list.add("hah" + i);
        }
        viewDelegate.setAllRecyclerViewData(list);
    }

    @Override
    protected Class<PaymentInformationActivityDelegate> getDelegateClass() {
        return PaymentInformationActivityDelegate.class;
    }

    @Override
    public void onInteractive(String flag, Bundle boundle) {
        // Each branch passes the same list, so the modes differ only in how the delegate presents
        // it; unknown flags do nothing.
        switch (flag) {
            case BACK:
                finish();
                break;

            case ALL:
                viewDelegate.setAllRecyclerViewData(list);
                break;

            case ALREADY:
                viewDelegate.setAlreadyRecyclerViewData(list);
                break;

            case WITHOUTPAID:
                viewDelegate.setTobePaidRecyclerViewData(list);
                break;

            case CLOSED:
                viewDelegate.setClosedRecyclerViewData(list);
                break;
        }
    }

    @Override
    public void dealWithRxEvent(String flag, Event event) {
        // Only WITHOUTPAIDCLOED is handled, and the position payload is ignored, so the dialog is
        // not tied to a specific row here.
        switch (flag) {
            case WITHOUTPAIDCLOED:
                viewDelegate.showCloseDialog();
                break;
        }
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    protected void setStatusBar() {
        // No light-status-bar flag is set, so the icons keep their default colour on the
        // compre_0093e8 background.
        StatusBarUtil.setColorNoTranslucent(this,getResources().getColor(R.color.compre_0093e8));

    }
}
