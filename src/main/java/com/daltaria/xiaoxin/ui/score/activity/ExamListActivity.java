package com.daltaria.xiaoxin.ui.score.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.daltaria.xiaoxin.R;

/**
 * The exam list, opened from the "myself" page when a class is bound; a plain page showing its title.
 */
public class ExamListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area1_plain_page);
        ((TextView) findViewById(R.id.tv_plain_title)).setText("成绩");
        findViewById(R.id.iv_plain_back).setOnClickListener(v -> finish());
    }
}
