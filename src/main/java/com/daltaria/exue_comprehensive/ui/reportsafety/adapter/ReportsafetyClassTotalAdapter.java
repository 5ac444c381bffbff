/*
 * Fills the inner time rows of a class card. ReportsafetyCardClassAdapter builds a new instance
 * for each tab with type 0 to 3, and binding reads only that type, never the item or position.
 */
package com.daltaria.exue_comprehensive.ui.reportsafety.adapter;

import android.content.Context;

import com.daltaria.uilibrary.easycommonadapter.BaseAdapterHelper;
import com.daltaria.uilibrary.easycommonadapter.CommonRecyclerAdapter;
import com.daltaria.xiaoxin.R;

import java.util.List;

public class ReportsafetyClassTotalAdapter extends CommonRecyclerAdapter<String> {
    private int type = -1;
    public ReportsafetyClassTotalAdapter(Context context, List<String> data, int type) {
        super(context, R.layout.reportsafety_class_card_time_item, data);
        this.type = type;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, String item, int position) {

        // Type 0 gives "10:00" and type 1 gives "9:00". Every other value, including the -1
        // default and the types 2 and 3 sent by the 未打卡 and 未统计 tabs, hides tv_time.
        if(type == 0){
            helper.setText(R.id.tv_time, "10:00").setVisible(R.id.tv_time, true);
        }else if(type == 1){
            helper.setText(R.id.tv_time, "9:00").setVisible(R.id.tv_time, true);
        }else {
            helper.setVisible(R.id.tv_time, false);
        }
    }
}
