/*
 * Fragment whose commonLoad first runs the base class's version, then appends ten placeholder
 * entries to its list and passes the list to its delegate for display. Injection goes through the
 * fragment component.
 */
package com.daltaria.exue_comprehensive.ui.reportsafety.fragment;

import android.view.View;

import com.daltaria.exue_comprehensive.injector.component.MainBaseFragment;
import com.daltaria.exue_comprehensive.ui.reportsafety.delegate.ReportsafetyMineFragmentDelegate;

import java.util.ArrayList;
import java.util.List;

public class ReportsafetyMineFragment extends MainBaseFragment<ReportsafetyMineFragmentDelegate> {
    /**
     * Kept across calls, so each commonLoad adds ten more entries before redisplaying.
     */
    private List<String> list=new ArrayList<>();
    @Override
    protected void injectFragment() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void commonLoad(View view) {
        super.commonLoad(view);

        for (int i = 0; i <10 ; i++) {
            list.add("测试");
        }

        viewDelegate.setRecyclerviewData(list);

    }

    @Override
    protected Class<ReportsafetyMineFragmentDelegate> getDelegateClass() {
        return ReportsafetyMineFragmentDelegate.class;
    }
}
