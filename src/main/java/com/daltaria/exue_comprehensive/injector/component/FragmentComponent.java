/*
 * Declares the activity-scoped Dagger component that injects five fragment types, with one inject
 * overload for each. It takes ApplicationComponent as a dependency and ActivityModule as its
 * module. MainBaseFragment builds it with the application's component. Dagger picks the overload
 * by the argument's static type.
 */
package com.daltaria.exue_comprehensive.injector.component;

import com.daltaria.exue_comprehensive.ui.main.fragment.MyselfFragment;
import com.daltaria.exue_comprehensive.ui.myself.attendance.fragment.SignInFragment;
import com.daltaria.exue_comprehensive.ui.myself.attendance.fragment.SignOutFragment;
import com.daltaria.exue_comprehensive.ui.reportsafety.fragment.ReportsafetyClassFragment;
import com.daltaria.exue_comprehensive.ui.reportsafety.fragment.ReportsafetyMineFragment;
import com.daltaria.modellibrary.injector.component.ApplicationComponent;
import com.daltaria.modellibrary.injector.module.ActivityModule;
import com.daltaria.modellibrary.injector.scope.ActivityScope;

import dagger.Component;

/**
 * Scoped bindings live as long as one component instance, and each MainBaseFragment instance
 * builds its own.
 */
@ActivityScope
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface FragmentComponent {
    void inject(MyselfFragment myselfFragment);
    void inject(ReportsafetyMineFragment reportsafetyMineFragment);
    void inject(ReportsafetyClassFragment reportsafetyClassFragment);

    void inject(SignInFragment signInFragment);
    void inject(SignOutFragment signOutFragment);

}
