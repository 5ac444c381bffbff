/*
 * Minimal delegate whose setup adds nothing to the base class and whose layout id is zero.
 */
package com.daltaria.exue_comprehensive.ui.setting.delegate;

import com.daltaria.modellibrary.BaseAppDelegate;

public class DownloadDelegate extends BaseAppDelegate {

    @Override
    public int getRootLayoutId() {
        return 0;
    }

    @Override
    public void initWidget() {
        super.initWidget();
    }
}
