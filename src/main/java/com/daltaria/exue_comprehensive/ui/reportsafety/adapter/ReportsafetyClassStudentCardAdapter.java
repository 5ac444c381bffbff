/*
 * Sets each student row's tv_time from the type given to the constructor, never from the item or
 * position. Types 0, 1 and 4 show a fixed time and make tv_time VISIBLE; types 2, 3 and 5 hide it
 * with GONE.
 */
package com.daltaria.exue_comprehensive.ui.reportsafety.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daltaria.uilibrary.easycommonadapter.BaseAdapterHelper;
import com.daltaria.uilibrary.easycommonadapter.CommonRecyclerAdapter;
import com.daltaria.xiaoxin.R;

import java.util.List;

public class ReportsafetyClassStudentCardAdapter extends CommonRecyclerAdapter<String> {
    /**
     * Starts at -1 until the constructor stores its argument. A value outside 0 to 5 matches no
     * branch, so tv_time keeps the text and visibility the layout gave it.
     */
    private int type = -1;
    public ReportsafetyClassStudentCardAdapter(Context context, List data, int type) {
        super(context, R.layout.reportsafety_student_card_item, data);
        this.type = type;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, String item, int position) {
        // Each branch sets visibility as well as text. Since the type is fixed per adapter, every
        // row in one list takes the same branch.
        if(type == 0){
            //迟到
            TextView tv_time = (TextView) helper.getView(R.id.tv_time);
            tv_time.setText("11:00");
            tv_time.setVisibility(View.VISIBLE);

        }else if(type == 1){
            //正常
            TextView tv_time = (TextView) helper.getView(R.id.tv_time);
            tv_time.setText("03:00");
            tv_time.setVisibility(View.VISIBLE);

        }else if(type == 2){
            //未到
            TextView tv_time = (TextView) helper.getView(R.id.tv_time);
            tv_time.setVisibility(View.GONE);

        }else if(type == 3){
            //未统计
            TextView tv_time = (TextView) helper.getView(R.id.tv_time);
            tv_time.setVisibility(View.GONE);

        }else if(type == 4){
            //早退
            TextView tv_time = (TextView) helper.getView(R.id.tv_time);
            tv_time.setText("12:30");
            tv_time.setVisibility(View.VISIBLE);

        }else if(type == 5){
            //正常
            TextView tv_time = (TextView) helper.getView(R.id.tv_time);
            tv_time.setVisibility(View.GONE);

        }
    }
}
