package com.daltaria.xiaoxin.ui.heavencourse.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.daltaria.xiaoxin.R;

/**
 * The course list, opened from a course push of the current school; a plain page showing its title.
 */
public class AllCourseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area1_plain_page);
        ((TextView) findViewById(R.id.tv_plain_title)).setText("全部课程");
        findViewById(R.id.iv_plain_back).setOnClickListener(v -> finish());
    }
}
