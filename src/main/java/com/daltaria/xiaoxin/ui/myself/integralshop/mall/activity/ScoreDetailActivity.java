package com.daltaria.xiaoxin.ui.myself.integralshop.mall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.daltaria.xiaoxin.R;

/**
 * The mall page of the points record, opened from the mall home; a plain page.
 */
public class ScoreDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integralshop_plain_page);
        ((TextView) findViewById(R.id.tv_page_title)).setText("积分明细");
        findViewById(R.id.iv_page_back).setOnClickListener(v -> finish());
    }
}
