package com.daltaria.xiaoxin.ui.myself.personal.phone.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.daltaria.xiaoxin.R;

/**
 * The user's phone number, opened from the account and profile pages; a plain page showing its title.
 */
public class MyPhoneNumberActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area1_plain_page);
        ((TextView) findViewById(R.id.tv_plain_title)).setText("手机号");
        findViewById(R.id.iv_plain_back).setOnClickListener(v -> finish());
    }
}
