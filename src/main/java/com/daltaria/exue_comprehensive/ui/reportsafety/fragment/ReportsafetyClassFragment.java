/*
 * Fragment hosting the class attendance list. On load it fills a placeholder list and shows it as
 * type 0. It then maps interaction tags from its delegate to adapter types 0 to 3, always reusing
 * the same list.
 */
package com.daltaria.exue_comprehensive.ui.reportsafety.fragment;

import android.os.Bundle;
import android.view.View;

import com.daltaria.exue_comprehensive.injector.component.MainBaseFragment;
import com.daltaria.exue_comprehensive.ui.reportsafety.delegate.ReportsafetyClassFragmentDelegate;

import java.util.ArrayList;
import java.util.List;

public class ReportsafetyClassFragment extends MainBaseFragment<ReportsafetyClassFragmentDelegate> {
    public static final String LATE = "gotolate";
    public static final String NORMAL = "gotonoraml";
    public static final String UNCARD = "uncard";
    public static final String UNTOTAL = "gotountoatl";
    /**
     * Shared by commonLoad and every onInteractive redraw; commonLoad appends to it, so each
     * further call adds two more entries.
     */
    private List<String> list = new ArrayList<>();

    @Override
    protected void injectFragment() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void commonLoad(View view) {
        for (int i = 0; i < 2; i++) {
            list.add("测试");
        }
        viewDelegate.setRecyclerViewData(list, 0);
    }

    @Override
    protected Class<ReportsafetyClassFragmentDelegate> getDelegateClass() {
        return ReportsafetyClassFragmentDelegate.class;
    }

    @Override
    public void onInteractive(String viewTag, Bundle bundle) {
        super.onInteractive(viewTag, bundle);
        // Tags map LATE to 0, NORMAL to 1, UNCARD to 2 and UNTOTAL to 3; any other tag changes
        // nothing here after the base class has handled it.
        switch (viewTag) {
            case LATE:
                viewDelegate.setRecyclerViewData(list, 0);
                break;
            case NORMAL:
                viewDelegate.setRecyclerViewData(list, 1);
                break;
            case UNCARD:
                viewDelegate.setRecyclerViewData(list, 2);
                break;
            case UNTOTAL:
                viewDelegate.setRecyclerViewData(list, 3);
                break;
            default:
                break;
        }
    }

}
