package com.daltaria.modellibrary;

/**
 * Base of the start-up screen: a BaseActivity without the top bar.
 */
public abstract class SplashBaseActivity<T extends BaseAppDelegate> extends BaseActivity<T> {

    @Override
    protected boolean isShowToolBar() {
        return false;
    }
}
