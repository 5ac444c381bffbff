/*
 * Builds a component that fills injected fields of five fragment types with the UserPreference and
 * DaoSession held by an ApplicationComponent. builder() gathers that component, build() checks it
 * was given, and the constructor runs initialize once to wrap the two lookups in providers and
 * hand them to each fragment's members injector. Each inject method forwards to its injector. The
 * providers call the application component on every get, not once when the component is built.
 */
package com.daltaria.exue_comprehensive.injector.component;

import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.ui.main.fragment.MyselfFragment;
import com.daltaria.exue_comprehensive.ui.main.fragment.MyselfFragment_MembersInjector;
import com.daltaria.exue_comprehensive.ui.myself.attendance.fragment.SignInFragment;
import com.daltaria.exue_comprehensive.ui.myself.attendance.fragment.SignInFragment_MembersInjector;
import com.daltaria.exue_comprehensive.ui.myself.attendance.fragment.SignOutFragment;
import com.daltaria.exue_comprehensive.ui.myself.attendance.fragment.SignOutFragment_MembersInjector;
import com.daltaria.exue_comprehensive.ui.reportsafety.fragment.ReportsafetyClassFragment;
import com.daltaria.exue_comprehensive.ui.reportsafety.fragment.ReportsafetyClassFragment_MembersInjector;
import com.daltaria.exue_comprehensive.ui.reportsafety.fragment.ReportsafetyMineFragment;
import com.daltaria.exue_comprehensive.ui.reportsafety.fragment.ReportsafetyMineFragment_MembersInjector;
import com.daltaria.modellibrary.injector.component.ApplicationComponent;
import com.daltaria.modellibrary.injector.module.ActivityModule;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements FragmentComponent with one members injector per fragment, fed by providers that read
 * from ApplicationComponent. Instances come only from builder(), which requires the application
 * component.
 */
@SuppressWarnings("unchecked")
public final class DaggerFragmentComponent implements FragmentComponent {
    /**
     * Factories over ApplicationComponent that cache nothing; each get() calls through to it.
     */
    private Provider<UserPreference> userpreferenceProvider;
    private Provider<DaoSession> daosessionProvider;

    /**
     * One injector per fragment type, set once in initialize and used only by the matching inject
     * method.
     */
    private MembersInjector<MyselfFragment> myselfFragmentMembersInjector;
    private MembersInjector<ReportsafetyMineFragment> reportsafetyMineFragmentMembersInjector;
    private MembersInjector<ReportsafetyClassFragment> reportsafetyClassFragmentMembersInjector;
    private MembersInjector<SignInFragment> signInFragmentMembersInjector;
    private MembersInjector<SignOutFragment> signOutFragmentMembersInjector;

    private DaggerFragmentComponent(Builder builder) {
        // Checked only when assertions are enabled; the constructor is private and build() always
        // passes its own builder.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The providers must be assigned before the injectors that receive them are created.
     */
    private void initialize(final Builder builder) {
        this.userpreferenceProvider = new Factory<UserPreference>() {
            // Copied when the factory is created, so changing the builder's component afterwards
            // does not affect this component.
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public UserPreference get() {
                // A null from the application component throws NullPointerException with this
                // message at injection time instead of leaving a fragment field null.
                return Preconditions.checkNotNull(
                        applicationComponent.userpreference(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.daosessionProvider = new Factory<DaoSession>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public DaoSession get() {
                return Preconditions.checkNotNull(
                        applicationComponent.daosession(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // MyselfFragment is the only fragment here that receives both objects; the other four get
        // the UserPreference alone.
        this.myselfFragmentMembersInjector =
                MyselfFragment_MembersInjector.create(userpreferenceProvider, daosessionProvider);
        this.reportsafetyMineFragmentMembersInjector =
                ReportsafetyMineFragment_MembersInjector.create(userpreferenceProvider);
        this.reportsafetyClassFragmentMembersInjector =
                ReportsafetyClassFragment_MembersInjector.create(userpreferenceProvider);
        this.signInFragmentMembersInjector =
                SignInFragment_MembersInjector.create(userpreferenceProvider);
        this.signOutFragmentMembersInjector =
                SignOutFragment_MembersInjector.create(userpreferenceProvider);
    }

    @Override
    public void inject(MyselfFragment myselfFragment) {
        // Fields are filled only when this runs, so the fragment must call it before reading them.
        myselfFragmentMembersInjector.injectMembers(myselfFragment);
    }

    @Override
    public void inject(ReportsafetyMineFragment reportsafetyMineFragment) {
        reportsafetyMineFragmentMembersInjector.injectMembers(reportsafetyMineFragment);
    }

    @Override
    public void inject(ReportsafetyClassFragment reportsafetyClassFragment) {
        reportsafetyClassFragmentMembersInjector.injectMembers(reportsafetyClassFragment);
    }

    @Override
    public void inject(SignInFragment signInFragment) {
        signInFragmentMembersInjector.injectMembers(signInFragment);
    }

    @Override
    public void inject(SignOutFragment signOutFragment) {
        signOutFragmentMembersInjector.injectMembers(signOutFragment);
    }

    /**
     * applicationComponent is required; activityModule is accepted but has no effect.
     */
    public static final class Builder {
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public FragmentComponent build() {
            // Fails at build time when applicationComponent(...) was never called, instead of
            // failing at the first injection.
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            // Each build makes a new component with its own providers and injectors.
            return new DaggerFragmentComponent(this);
        }

        @Deprecated
        public Builder activityModule(ActivityModule activityModule) {
            // Null still throws NullPointerException even though the module is then discarded.
            Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            // Null is rejected here; calling this again replaces the component for later builds.
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
