package com.daltaria.xiaoxin.ui.notice.activitiy;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.daltaria.xiaoxin.R;

/**
 * The notice list, opened from a notice push; a plain page showing its title.
 */
public class NoticeListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area1_plain_page);
        ((TextView) findViewById(R.id.tv_plain_title)).setText("通知");
        findViewById(R.id.iv_plain_back).setOnClickListener(v -> finish());
    }
}
