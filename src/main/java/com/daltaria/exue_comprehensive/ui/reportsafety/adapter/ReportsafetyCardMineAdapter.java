/*
 * Binds the 个人统计 card rows to reportsafety_card_mine_item through CommonRecyclerAdapter, and
 * onUpdate sets nothing, so each row shows the layout unchanged.
 */
package com.daltaria.exue_comprehensive.ui.reportsafety.adapter;

import android.content.Context;

import com.daltaria.uilibrary.easycommonadapter.BaseAdapterHelper;
import com.daltaria.uilibrary.easycommonadapter.CommonRecyclerAdapter;
import com.daltaria.xiaoxin.R;

import java.util.List;

/**
 * 个人统计
 */

public class ReportsafetyCardMineAdapter extends CommonRecyclerAdapter<String> {
    public ReportsafetyCardMineAdapter(Context context, List<String> data) {
        super(context, R.layout.reportsafety_card_mine_item, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, String item, int position) {

    }
}
