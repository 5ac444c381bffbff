/*
 * Gives fragment subclasses a FragmentComponent tied to the application-wide component. It is
 * built lazily on the first getFragmentComponent call and reused on later calls.
 */
package com.daltaria.exue_comprehensive.injector.component;

import com.daltaria.commonlibrary.config.Global;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.modellibrary.BaseFragment;
import com.daltaria.xiaoxin.config.App;

public abstract class MainBaseFragment<T extends BaseAppDelegate> extends BaseFragment<T> {
    FragmentComponent mFragmentComponent;
    
    /**
     * Global.application must be an App, or the cast throws ClassCastException the first time this
     * runs.
     */
    public FragmentComponent getFragmentComponent() {
        if (mFragmentComponent == null){
            mFragmentComponent = DaggerFragmentComponent.builder()
                    .applicationComponent(((App) Global.application).getmApplicationComponent())
                    .build();
        }
        return mFragmentComponent;
    }
}
