/*
 * View layer of the confirm-login screen. It inflates activity_codelogin and binds the cancel text
 * and confirm button with ButterKnife. Each tap is forwarded to the hosting activity as the
 * matching ConfirmLoginActiviity event string, through interactiveListener.
 */
package com.daltaria.exue_comprehensive.ui.myself.qcode.delegate;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.exue_comprehensive.ui.myself.qcode.activity.ConfirmLoginActiviity;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.xiaoxin.R;

import io.reactivex.functions.Consumer;

/**
 * 功能描述：确认登录页面
 */

public class ConfirmLoginActivityDelegate extends BaseAppDelegate {
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.btConfirm)
    Button btConfirm;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_codelogin;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Binding has to happen before initView, because the click registrations need the bound
        // views and would otherwise receive null fields.
        ButterKnife.bind(this, getRootView());
        initView();
    }

    private void initView() {
        click(tvCancle, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Passes no bundle, which the activity accepts because neither the cancel nor the
                // confirm branch reads data.
                interactiveListener.onInteractive(ConfirmLoginActiviity.CANCLE, null);
            }
        });

        click(btConfirm, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                interactiveListener.onInteractive(ConfirmLoginActiviity.CONFIRM, null);
            }
        });
    }
}
