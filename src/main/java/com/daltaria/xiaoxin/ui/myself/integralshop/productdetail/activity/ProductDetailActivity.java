package com.daltaria.xiaoxin.ui.myself.integralshop.productdetail.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.daltaria.xiaoxin.R;

/**
 * The detail page of a mall product, opened from the goods tab with the extra pId; a plain page.
 */
public class ProductDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integralshop_plain_page);
        ((TextView) findViewById(R.id.tv_page_title)).setText("商品详情");
        findViewById(R.id.iv_page_back).setOnClickListener(v -> finish());
    }
}
