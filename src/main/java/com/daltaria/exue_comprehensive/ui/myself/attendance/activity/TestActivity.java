/*
 * Minimal screen bound to TestActivityDelegate that performs no injection and configures no top
 * bar. On initialisation it fills a private list with strings built from a counter.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.activity;

import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.ui.myself.attendance.delegate.TestActivityDelegate;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends MainBaseActivity<TestActivityDelegate> {
    private List<String> strings = new ArrayList<>();

    @Override
    protected void injectActivity() {
    }

    @Override
    protected void initEventAndData() {
        // The loop runs for i = 0 and 1, appending "i==0" and "i==1", so each call adds two
        // entries to the same list.
        for (int i = 0; i < 2; i++) {
            strings.add("i==" + i);
        }
    }

    @Override
    protected Class<TestActivityDelegate> getDelegateClass() {
        return TestActivityDelegate.class;
    }

    @Override
    protected void initCustomTopbar() {


    }


}
