package com.daltaria.xiaoxin.ui.myself.account.redpacket.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.daltaria.xiaoxin.R;

/**
 * The page of the user's red packets, opened after a medal exchange; a plain page.
 */
public class RedPacketActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integralshop_plain_page);
        ((TextView) findViewById(R.id.tv_page_title)).setText("我的红包");
        findViewById(R.id.iv_page_back).setOnClickListener(v -> finish());
    }
}
