/*
 * Injects fields into activities using objects exposed by an ApplicationComponent. A Builder
 * collects that component, build() passes it to the private constructor, and initialize() wraps
 * the component's three accessors (public preferences, user preferences, database session) in
 * providers. Those providers are then handed, in different subsets, to one members injector per
 * activity. Each inject overload passes the activity to its stored injector, which fills the
 * activity's fields from the providers at that moment. ComprehensiveActivity and
 * GetVerificationCodeActivity get a no-op injector instead. All fields are assigned once in
 * initialize and only read afterwards.
 */
package com.daltaria.exue_comprehensive.injector.component;

import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.utils.PublicPreference;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.ComprehensiveActivity;
import com.daltaria.exue_comprehensive.ui.login.activity.LoginActivity;
import com.daltaria.exue_comprehensive.ui.login.activity.LoginActivity_MembersInjector;
import com.daltaria.exue_comprehensive.ui.main.activity.MainActivity;
import com.daltaria.exue_comprehensive.ui.main.activity.MainActivity_MembersInjector;
import com.daltaria.exue_comprehensive.ui.myself.attendance.activity.AttendanceActivity;
import com.daltaria.exue_comprehensive.ui.myself.attendance.activity.AttendanceActivity_MembersInjector;
import com.daltaria.exue_comprehensive.ui.myself.attendance.activity.MyAttendanceActivity;
import com.daltaria.exue_comprehensive.ui.myself.attendance.activity.MyAttendanceActivity_MembersInjector;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.MyQrCodeActivity;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.MyQrCodeActivity_MembersInjector;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.PersonalProfileActivitiy;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.PersonalProfileActivitiy_MembersInjector;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.SetUpdatePasswordsActivity;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.SetUpdatePasswordsActivity_MembersInjector;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.SetUpdatePayPasswordsActivity;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.SetUpdatePayPasswordsActivity_MembersInjector;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.SwitchClassActivity;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.SwitchClassActivity_MembersInjector;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.SwitchSchoolActivity;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.SwitchSchoolActivity_MembersInjector;
import com.daltaria.exue_comprehensive.ui.myself.qcode.activity.ConfirmLoginActiviity;
import com.daltaria.exue_comprehensive.ui.myself.qcode.activity.ConfirmLoginActiviity_MembersInjector;
import com.daltaria.exue_comprehensive.ui.myself.recipes.activity.RecipesActivity;
import com.daltaria.exue_comprehensive.ui.myself.recipes.activity.RecipesActivity_MembersInjector;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.AddClassActivity;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.AddClassActivity_MembersInjector;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.AddTeachingMaterialActivity;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.AddTeachingMaterialActivity_MembersInjector;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.AllMaterialActivity;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.AllMaterialActivity_MembersInjector;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.ChooseSubjectActivity;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.ChooseSubjectActivity_MembersInjector;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.EditClassActivity;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.EditClassActivity_MembersInjector;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.TeachSettingActivity;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.TeachSettingActivity_MembersInjector;
import com.daltaria.exue_comprehensive.ui.register.activity.GetVerificationCodeActivity;
import com.daltaria.exue_comprehensive.ui.register.activity.PwdActivity;
import com.daltaria.exue_comprehensive.ui.register.activity.PwdActivity_MembersInjector;
import com.daltaria.exue_comprehensive.ui.setting.activity.AccountAndSafeActivity;
import com.daltaria.exue_comprehensive.ui.setting.activity.AccountAndSafeActivity_MembersInjector;
import com.daltaria.exue_comprehensive.ui.setting.activity.CommonActivity;
import com.daltaria.exue_comprehensive.ui.setting.activity.CommonActivity_MembersInjector;
import com.daltaria.exue_comprehensive.ui.setting.activity.NewMessageActivity;
import com.daltaria.exue_comprehensive.ui.setting.activity.NewMessageActivity_MembersInjector;
import com.daltaria.exue_comprehensive.ui.setting.activity.SettingActivity;
import com.daltaria.exue_comprehensive.ui.setting.activity.SettingActivity_MembersInjector;
import com.daltaria.exue_comprehensive.ui.splash.activity.SplashActivity;
import com.daltaria.exue_comprehensive.ui.splash.activity.SplashActivity_MembersInjector;
import com.daltaria.modellibrary.injector.component.ApplicationComponent;
import com.daltaria.modellibrary.injector.module.ActivityModule;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The class is final and its constructor is private, so the only way to get an instance is through
 * Builder.build().
 */
@SuppressWarnings("unchecked")
public final class DaggerActivityComponent implements ActivityComponent {
    /**
     * All the members injectors created in initialize share these three providers. Each get() asks
     * the application component again instead of caching the result, so whether callers see one
     * instance or several depends on how ApplicationComponent supplies them.
     */
    private Provider<PublicPreference> publicpreferenceProvider;
    private Provider<UserPreference> userpreferenceProvider;
    private Provider<DaoSession> daosessionProvider;
    /**
     * There is one injector per activity type, created once in initialize and reused by every
     * later inject call for that type. ComprehensiveActivity and GetVerificationCodeActivity have
     * no field here because they use the no-op injector.
     */
    private MembersInjector<MainActivity> mainActivityMembersInjector;
    private MembersInjector<SplashActivity> splashActivityMembersInjector;
    private MembersInjector<AttendanceActivity> attendanceActivityMembersInjector;
    private MembersInjector<PersonalProfileActivitiy> personalProfileActivitiyMembersInjector;
    private MembersInjector<LoginActivity> loginActivityMembersInjector;
    private MembersInjector<TeachSettingActivity> teachSettingActivityMembersInjector;
    private MembersInjector<AddClassActivity> addClassActivityMembersInjector;
    private MembersInjector<AddTeachingMaterialActivity> addTeachingMaterialActivityMembersInjector;
    private MembersInjector<AllMaterialActivity> allMaterialActivityMembersInjector;
    private MembersInjector<ChooseSubjectActivity> chooseSubjectActivityMembersInjector;
    private MembersInjector<EditClassActivity> editClassActivityMembersInjector;
    private MembersInjector<MyQrCodeActivity> myQrCodeActivityMembersInjector;
    private MembersInjector<SettingActivity> settingActivityMembersInjector;
    private MembersInjector<SetUpdatePasswordsActivity> setUpdatePasswordsActivityMembersInjector;
    private MembersInjector<ConfirmLoginActiviity> confirmLoginActiviityMembersInjector;
    private MembersInjector<SwitchClassActivity> switchClassActivityMembersInjector;
    private MembersInjector<RecipesActivity> recipesActivityMembersInjector;
    private MembersInjector<SetUpdatePayPasswordsActivity> setUpdatePayPasswordsActivityMembersInjector;
    private MembersInjector<NewMessageActivity> newMessageActivityMembersInjector;
    private MembersInjector<MyAttendanceActivity> myAttendanceActivityMembersInjector;
    private MembersInjector<SwitchSchoolActivity> switchSchoolActivityMembersInjector;
    private MembersInjector<PwdActivity> pwdActivityMembersInjector;
    private MembersInjector<AccountAndSafeActivity> accountAndSafeActivityMembersInjector;
    private MembersInjector<CommonActivity> commonActivityMembersInjector;

    /**
     * Builder.build() has already checked that applicationComponent is set before calling this;
     * the assert only runs when JVM assertions are enabled.
     */
    private DaggerActivityComponent(Builder builder) {
        assert builder != null;
        // All wiring happens in initialize, so the component is fully set up once the constructor
        // returns.
        initialize(builder);
    }

    /**
     * Returns a fresh, empty builder; applicationComponent(...) must be called before build(), or
     * build() throws.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The three providers are assigned first because every injector created below captures those
     * provider references. An injector created before its provider was assigned would receive
     * null.
     */
    private void initialize(final Builder builder) {
        this.publicpreferenceProvider = new Factory<PublicPreference>() {
            // The value is copied into a final field when initialize runs, so later changes to the
            // builder do not reach this provider.
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public PublicPreference get() {
                // The accessor is called on every get(). A null result throws NullPointerException
                // with this message instead of putting null into an activity field.
                return Preconditions.checkNotNull(
                        applicationComponent.publicpreference(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Same pattern as publicpreferenceProvider, applied to the user preference accessor.
        this.userpreferenceProvider = new Factory<UserPreference>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public UserPreference get() {
                return Preconditions.checkNotNull(
                        applicationComponent.userpreference(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Same pattern again, for the database session accessor. A null from it surfaces during
        // inject, not when the component is built.
        this.daosessionProvider = new Factory<DaoSession>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public DaoSession get() {
                return Preconditions.checkNotNull(
                        applicationComponent.daosession(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Each create call receives only the providers that its injector takes, in the order of
        // its parameters. MainActivity, for example, gets all three: public preference, user
        // preference, then database session.
        this.mainActivityMembersInjector =
                MainActivity_MembersInjector.create(
                        publicpreferenceProvider, userpreferenceProvider, daosessionProvider);
        this.splashActivityMembersInjector =
                SplashActivity_MembersInjector.create(
                        publicpreferenceProvider, userpreferenceProvider, daosessionProvider);
        // The order here differs: database session comes before user preference, matching this
        // injector's parameters rather than MainActivity's.
        this.attendanceActivityMembersInjector =
                AttendanceActivity_MembersInjector.create(
                        daosessionProvider, userpreferenceProvider);
        // PersonalProfileActivitiy, the screen ComprehensiveActivity opens, gets the database
        // session and user preference providers.
        this.personalProfileActivitiyMembersInjector =
                PersonalProfileActivitiy_MembersInjector.create(
                        daosessionProvider, userpreferenceProvider);
        this.loginActivityMembersInjector =
                LoginActivity_MembersInjector.create(
                        publicpreferenceProvider, userpreferenceProvider, daosessionProvider);
        this.teachSettingActivityMembersInjector =
                TeachSettingActivity_MembersInjector.create(
                        publicpreferenceProvider, userpreferenceProvider, daosessionProvider);
        this.addClassActivityMembersInjector =
                AddClassActivity_MembersInjector.create(
                        publicpreferenceProvider, userpreferenceProvider, daosessionProvider);
        // This injector is given no database session provider, only public and user preferences.
        this.addTeachingMaterialActivityMembersInjector =
                AddTeachingMaterialActivity_MembersInjector.create(
                        publicpreferenceProvider, userpreferenceProvider);
        this.allMaterialActivityMembersInjector =
                AllMaterialActivity_MembersInjector.create(
                        publicpreferenceProvider, userpreferenceProvider);
        this.chooseSubjectActivityMembersInjector =
                ChooseSubjectActivity_MembersInjector.create(
                        userpreferenceProvider, daosessionProvider);
        // From here on, several injectors take the user preference provider alone.
        this.editClassActivityMembersInjector =
                EditClassActivity_MembersInjector.create(userpreferenceProvider);
        this.myQrCodeActivityMembersInjector =
                MyQrCodeActivity_MembersInjector.create(userpreferenceProvider);
        this.settingActivityMembersInjector =
                SettingActivity_MembersInjector.create(
                        publicpreferenceProvider, userpreferenceProvider);
        this.setUpdatePasswordsActivityMembersInjector =
                SetUpdatePasswordsActivity_MembersInjector.create(userpreferenceProvider);
        this.confirmLoginActiviityMembersInjector =
                ConfirmLoginActiviity_MembersInjector.create(userpreferenceProvider);
        this.switchClassActivityMembersInjector =
                SwitchClassActivity_MembersInjector.create(
                        daosessionProvider, userpreferenceProvider);
        this.recipesActivityMembersInjector =
                RecipesActivity_MembersInjector.create(userpreferenceProvider);
        this.setUpdatePayPasswordsActivityMembersInjector =
                SetUpdatePayPasswordsActivity_MembersInjector.create(userpreferenceProvider);
        this.newMessageActivityMembersInjector =
                NewMessageActivity_MembersInjector.create(userpreferenceProvider);
        this.myAttendanceActivityMembersInjector =
                MyAttendanceActivity_MembersInjector.create(userpreferenceProvider);
        this.switchSchoolActivityMembersInjector =
                SwitchSchoolActivity_MembersInjector.create(
                        daosessionProvider, userpreferenceProvider);
        this.pwdActivityMembersInjector =
                PwdActivity_MembersInjector.create(
                        userpreferenceProvider, daosessionProvider);
        this.accountAndSafeActivityMembersInjector =
                AccountAndSafeActivity_MembersInjector.create(
                        daosessionProvider, userpreferenceProvider);
        this.commonActivityMembersInjector =
                CommonActivity_MembersInjector.create(userpreferenceProvider);
    }

    /**
     * No injector field exists for this type; the no-op injector leaves the activity's fields as
     * they are.
     */
    @Override
    public void inject(ComprehensiveActivity comprehensiveActivity) {
        MembersInjectors.<ComprehensiveActivity>noOp().injectMembers(comprehensiveActivity);
    }

    /**
     * GetVerificationCodeActivity is handled the same way, so none of its fields are set here.
     */
    @Override
    public void inject(GetVerificationCodeActivity getVerificationCodeActivity) {
        MembersInjectors.<GetVerificationCodeActivity>noOp().injectMembers(getVerificationCodeActivity);
    }

    @Override
    public void inject(MainActivity mainActivity) {
        // The providers are read at this moment, so a null from the application component shows up
        // here as a NullPointerException rather than at build time.
        mainActivityMembersInjector.injectMembers(mainActivity);
    }

    @Override
    public void inject(SplashActivity splashActivity) {
        splashActivityMembersInjector.injectMembers(splashActivity);
    }

    @Override
    public void inject(AttendanceActivity attendanceActivity) {
        attendanceActivityMembersInjector.injectMembers(attendanceActivity);
    }

    @Override
    public void inject(PersonalProfileActivitiy personalProfileActivitiy) {
        personalProfileActivitiyMembersInjector.injectMembers(personalProfileActivitiy);
    }

    @Override
    public void inject(LoginActivity loginActivity) {
        loginActivityMembersInjector.injectMembers(loginActivity);
    }

    @Override
    public void inject(TeachSettingActivity teachSettingActivity) {
        teachSettingActivityMembersInjector.injectMembers(teachSettingActivity);
    }

    @Override
    public void inject(AddClassActivity addClassActivity) {
        addClassActivityMembersInjector.injectMembers(addClassActivity);
    }

    @Override
    public void inject(AddTeachingMaterialActivity addTeachingMaterialActivity) {
        addTeachingMaterialActivityMembersInjector.injectMembers(addTeachingMaterialActivity);
    }

    @Override
    public void inject(AllMaterialActivity allMaterialActivity) {
        allMaterialActivityMembersInjector.injectMembers(allMaterialActivity);
    }

    @Override
    public void inject(ChooseSubjectActivity chooseSubjectActivity) {
        chooseSubjectActivityMembersInjector.injectMembers(chooseSubjectActivity);
    }

    @Override
    public void inject(EditClassActivity editClassActivity) {
        editClassActivityMembersInjector.injectMembers(editClassActivity);
    }

    @Override
    public void inject(MyQrCodeActivity myQrCodeActivity) {
        myQrCodeActivityMembersInjector.injectMembers(myQrCodeActivity);
    }

    @Override
    public void inject(SettingActivity settingActivity) {
        settingActivityMembersInjector.injectMembers(settingActivity);
    }

    @Override
    public void inject(SetUpdatePasswordsActivity setUpdatePasswordsActivity) {
        setUpdatePasswordsActivityMembersInjector.injectMembers(setUpdatePasswordsActivity);
    }

    @Override
    public void inject(ConfirmLoginActiviity confirmLoginActiviity) {
        confirmLoginActiviityMembersInjector.injectMembers(confirmLoginActiviity);
    }

    @Override
    public void inject(SwitchClassActivity switchClassActivity) {
        switchClassActivityMembersInjector.injectMembers(switchClassActivity);
    }

    @Override
    public void inject(RecipesActivity recipesActivity) {
        recipesActivityMembersInjector.injectMembers(recipesActivity);
    }

    @Override
    public void inject(SetUpdatePayPasswordsActivity setUpdatePayPasswordsActivity) {
        setUpdatePayPasswordsActivityMembersInjector.injectMembers(setUpdatePayPasswordsActivity);
    }

    @Override
    public void inject(NewMessageActivity newMessageActivity) {
        newMessageActivityMembersInjector.injectMembers(newMessageActivity);
    }

    @Override
    public void inject(MyAttendanceActivity myAttendanceActivity) {
        myAttendanceActivityMembersInjector.injectMembers(myAttendanceActivity);
    }

    @Override
    public void inject(SwitchSchoolActivity switchSchoolActivity) {
        switchSchoolActivityMembersInjector.injectMembers(switchSchoolActivity);
    }

    @Override
    public void inject(PwdActivity pwdActivity) {
        pwdActivityMembersInjector.injectMembers(pwdActivity);
    }

    @Override
    public void inject(AccountAndSafeActivity accountAndSafeActivity) {
        accountAndSafeActivityMembersInjector.injectMembers(accountAndSafeActivity);
    }

    @Override
    public void inject(CommonActivity commonActivity) {
        // Each overload that uses a real injector follows this same one-line pattern. Adding an
        // activity means adding a field, a create call in initialize and an overload like this
        // one.
        commonActivityMembersInjector.injectMembers(commonActivity);
    }

    /**
     * Collects the one required dependency; callers get a builder from builder() because this
     * constructor is private.
     */
    public static final class Builder {
        /**
         * This stays null until applicationComponent(...) is called, and build() refuses to
         * proceed while it is still null.
         */
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public ActivityComponent build() {
            // Example: DaggerActivityComponent.builder().build() with no application component
            // throws IllegalStateException, with a message naming ApplicationComponent's canonical
            // class name.
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            // Each build() creates a new component with its own providers and injectors. If the
            // builder is reused after changing applicationComponent, the new component is bound to
            // the new value, while earlier components keep the old one.
            return new DaggerActivityComponent(this);
        }

        /**
         * Rejects a null argument with NullPointerException and returns the same builder so calls
         * can be chained.
         */
        @Deprecated
        public Builder activityModule(ActivityModule activityModule) {
            Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            // Null is rejected here with NullPointerException, before build() is ever reached;
            // calling this again replaces the previous value.
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
