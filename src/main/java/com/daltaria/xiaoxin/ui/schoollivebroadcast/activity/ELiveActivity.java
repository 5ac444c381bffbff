package com.daltaria.xiaoxin.ui.schoollivebroadcast.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.daltaria.xiaoxin.R;

/**
 * The school live broadcasts, opened from the "myself" page and a live push; a plain page showing its title.
 */
public class ELiveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area1_plain_page);
        ((TextView) findViewById(R.id.tv_plain_title)).setText("直播");
        findViewById(R.id.iv_plain_back).setOnClickListener(v -> finish());
    }
}
