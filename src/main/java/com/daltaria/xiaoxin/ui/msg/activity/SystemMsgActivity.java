package com.daltaria.xiaoxin.ui.msg.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.daltaria.xiaoxin.R;

/**
 * The system messages, opened from a system-message push; a plain page showing its title.
 */
public class SystemMsgActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area1_plain_page);
        ((TextView) findViewById(R.id.tv_plain_title)).setText("系统消息");
        findViewById(R.id.iv_plain_back).setOnClickListener(v -> finish());
    }
}
