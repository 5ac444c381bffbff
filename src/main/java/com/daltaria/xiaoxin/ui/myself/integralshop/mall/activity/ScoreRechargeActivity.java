package com.daltaria.xiaoxin.ui.myself.integralshop.mall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daltaria.xiaoxin.R;

/**
 * Stand-in for the points recharge (a billing service): it takes no money and answers every
 * recharge as unpaid, so the result stays RESULT_CANCELED and the points are unchanged.
 */
public class ScoreRechargeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integralshop_plain_page);
        setResult(RESULT_CANCELED);
        ((TextView) findViewById(R.id.tv_page_title)).setText("积分充值");
        ((TextView) findViewById(R.id.tv_page_message)).setText("充值未开通，积分不变");
        findViewById(R.id.iv_page_back).setOnClickListener(v -> finish());
        TextView tvAction = (TextView) findViewById(R.id.tv_page_action);
        tvAction.setText("充值");
        tvAction.setVisibility(View.VISIBLE);
        tvAction.setOnClickListener(v -> Toast.makeText(this, "未支付", Toast.LENGTH_SHORT).show());
    }
}
