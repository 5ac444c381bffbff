package com.daltaria.xiaoxin.ui.myself.integralshop.mall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.daltaria.xiaoxin.R;

/**
 * The page that gives a gift to a friend, opened by the gift tab with the extras sCount (count as
 * a string), fProductId (the gift), pId and giveType; a plain page that shows what is to be given.
 */
public class ChooseFriendActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integralshop_plain_page);
        ((TextView) findViewById(R.id.tv_page_title)).setText("选择好友");
        findViewById(R.id.iv_page_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_page_message)).setText(
                String.format("赠送数量：%s", getIntent().getStringExtra("sCount")));
    }
}
