package com.daltaria.xiaoxin.ui.onecardsolution.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.daltaria.xiaoxin.R;

/**
 * The one-card page, opened from the "myself" page; a plain page showing its title.
 */
public class OneCardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area1_plain_page);
        ((TextView) findViewById(R.id.tv_plain_title)).setText("一卡通");
        findViewById(R.id.iv_plain_back).setOnClickListener(v -> finish());
    }
}
