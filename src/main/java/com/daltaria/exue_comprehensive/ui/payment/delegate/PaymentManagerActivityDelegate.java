/*
 * Backs the payment-management main screen: it binds the header and a RecyclerView, shows whatever
 * rows the host passes to setReyclerViewData, and forwards back and issue taps to
 * interactiveListener as named events.
 */
package com.daltaria.exue_comprehensive.ui.payment.delegate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltaria.exue_comprehensive.ui.payment.adapter.PaymentManagerAdapter;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.xiaoxin.R;

import java.util.List;

/**
 * des:缴费管理主页面
 */

public class PaymentManagerActivityDelegate extends BaseAppDelegate {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_issue)
    TextView tvIssue;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public int getRootLayoutId() {
        return R.layout.payment_paymanager_activity;
    }

    @Override
    public void initWidget() {
        // This must run before setReyclerViewData or any click, since the bound views are null
        // until then.
        ButterKnife.bind(this, getRootView());
    }


    /**
     * Installs a new layout manager and adapter on each call, replacing any earlier list rather
     * than appending to it.
     */
    public void setReyclerViewData(List<String> list) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        PaymentManagerAdapter adapter = new PaymentManagerAdapter(list, getActivity());
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.iv_back, R.id.tv_issue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                interactiveListener.onInteractive("gotoback", null);
                break;
            case R.id.tv_issue:
                // The event key is sent exactly as written, including its trailing space, so a
                // host comparing strings must match it character for character.
                interactiveListener.onInteractive("gotopublish ", null);
                break;
        }
    }
}
