/*
 * Gives activity subclasses an ActivityComponent tied to the application-wide component. It is
 * built lazily on the first getActivityComponent call and reused on later calls.
 */
package com.daltaria.exue_comprehensive.injector.component;

import com.daltaria.commonlibrary.config.Global;
import com.daltaria.modellibrary.BaseActivity;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.xiaoxin.config.App;

public abstract class MainBaseActivity<T extends BaseAppDelegate> extends BaseActivity<T> {
    ActivityComponent mActivityComponent;

    /**
     * Global.application must be an App, or the cast throws ClassCastException the first time this
     * runs.
     */
    public ActivityComponent getActivityComponent() {
        if (mActivityComponent == null){
            mActivityComponent = DaggerActivityComponent.builder()
                    .applicationComponent(((App) Global.application).getmApplicationComponent())
                    .build();
        }
        return mActivityComponent;
    }
}
