/*
 * Declares the activity-scoped Dagger component that the listed activities use to get their
 * injected fields. It depends on ApplicationComponent, so the application-level objects it hands
 * out must be exposed by that component. DaggerActivityComponent implements it and is built by
 * giving its builder an ApplicationComponent. Each activity calls the inject overload that matches
 * its own type before it reads its injected fields.
 */
package com.daltaria.exue_comprehensive.injector.component;

import com.daltaria.exue_comprehensive.ComprehensiveActivity;
import com.daltaria.exue_comprehensive.ui.login.activity.LoginActivity;
import com.daltaria.exue_comprehensive.ui.main.activity.MainActivity;
import com.daltaria.exue_comprehensive.ui.myself.attendance.activity.AttendanceActivity;
import com.daltaria.exue_comprehensive.ui.myself.attendance.activity.MyAttendanceActivity;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.MyQrCodeActivity;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.PersonalProfileActivitiy;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.SetUpdatePasswordsActivity;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.SetUpdatePayPasswordsActivity;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.SwitchClassActivity;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.SwitchSchoolActivity;
import com.daltaria.exue_comprehensive.ui.myself.qcode.activity.ConfirmLoginActiviity;
import com.daltaria.exue_comprehensive.ui.myself.recipes.activity.RecipesActivity;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.AddClassActivity;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.AddTeachingMaterialActivity;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.AllMaterialActivity;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.ChooseSubjectActivity;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.EditClassActivity;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.TeachSettingActivity;
import com.daltaria.exue_comprehensive.ui.register.activity.GetVerificationCodeActivity;
import com.daltaria.exue_comprehensive.ui.register.activity.PwdActivity;
import com.daltaria.exue_comprehensive.ui.setting.activity.AccountAndSafeActivity;
import com.daltaria.exue_comprehensive.ui.setting.activity.CommonActivity;
import com.daltaria.exue_comprehensive.ui.setting.activity.NewMessageActivity;
import com.daltaria.exue_comprehensive.ui.setting.activity.SettingActivity;
import com.daltaria.exue_comprehensive.ui.splash.activity.SplashActivity;
import com.daltaria.modellibrary.injector.component.ApplicationComponent;
import com.daltaria.modellibrary.injector.module.ActivityModule;
import com.daltaria.modellibrary.injector.scope.ActivityScope;

import dagger.Component;

/**
 * The scope annotation ties instances of this component to activity scope. Listing
 * ApplicationComponent as a dependency makes that component's exposed accessor methods the source
 * of shared objects such as preferences and the database session.
 */
@ActivityScope
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {
    /**
     * DaggerActivityComponent handles this overload and the GetVerificationCodeActivity one with a
     * no-op injector, so calling either sets no fields.
     */
    void inject(ComprehensiveActivity comprehensiveActivity);

    void inject(GetVerificationCodeActivity getVerificationCodeActivity);

    /**
     * Java picks an overload by the argument's static type, so an activity held through a
     * supertype reference would be injected as that supertype.
     */
    void inject(MainActivity mainActivity);

    void inject(SplashActivity splashActivity);

    void inject(AttendanceActivity attendanceActivity);

    void inject(PersonalProfileActivitiy personalProfileActivitiy);

    void inject(LoginActivity loginActivity);

    void inject(TeachSettingActivity teachSettingActivity);

    void inject(AddClassActivity addClassActivity);

    void inject(AddTeachingMaterialActivity addTeachingMaterialActivity);

    void inject(AllMaterialActivity allMaterialActivity);

    void inject(ChooseSubjectActivity chooseSubjectActivity);

    void inject(EditClassActivity editClassActivity);

    void inject(MyQrCodeActivity myQrCodeActivity);

    void inject(SettingActivity settingActivity);

    void inject(SetUpdatePasswordsActivity setUpdatePasswordsActivity);

    void inject(ConfirmLoginActiviity confirmLoginActiviity);

    void inject(SwitchClassActivity switchClassActivity);

    void inject(RecipesActivity recipesActivity);

    void inject(SetUpdatePayPasswordsActivity setUpdatePayPasswordsActivity);

    void inject(NewMessageActivity newMessageActivity);

    void inject(MyAttendanceActivity myAttendanceActivity);

    void inject(SwitchSchoolActivity switchSchoolActivity);

    void inject(PwdActivity pwdActivity);

    void inject(AccountAndSafeActivity accountAndSafeActivity);

    /**
     * Any new overload added here needs a matching implementation in DaggerActivityComponent, or
     * that class stops compiling. The new activity's injected types must also be reachable through
     * ApplicationComponent or ActivityModule.
     */
    void inject(CommonActivity commonActivity);
}
