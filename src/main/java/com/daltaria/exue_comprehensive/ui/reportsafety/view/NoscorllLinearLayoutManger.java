/*
 * Makes canScrollVertically always return false, so a RecyclerView using this manager does not
 * scroll vertically by itself.
 */
package com.daltaria.exue_comprehensive.ui.reportsafety.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class NoscorllLinearLayoutManger extends LinearLayoutManager{

    public NoscorllLinearLayoutManger(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        //禁止RecyclerView滑动
        return false;
    }
}
