/*
 * Builds the application graph from an ApplicationModule that the builder requires. initialize
 * wraps each of the three module methods in a factory that rejects null and then in DoubleCheck,
 * which caches the first result. The accessors only read from those providers, so no preference
 * store or database session is created until something asks for it.
 */
package com.daltaria.modellibrary.injector.component;

import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.utils.PublicPreference;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.modellibrary.injector.module.ApplicationModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements ApplicationComponent. Each binding is a singleton: the module method runs once, on
 * the first get(), and every later call returns the same instance.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
    private Provider<PublicPreference> providePublicPreferenceProvider;
    private Provider<UserPreference> provideUserPreferenceProvider;
    private Provider<DaoSession> provideDaoSessionProvider;

    /**
     * Reached only from Builder.build, which has already checked that the module is set.
     */
    private DaggerApplicationComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        final ApplicationModule module = builder.applicationModule;
        // DoubleCheck locks around the first get(), so even concurrent first calls run
        // providePublicPreference only once.
        this.providePublicPreferenceProvider = DoubleCheck.provider(new Factory<PublicPreference>() {
            @Override
            public PublicPreference get() {
                // A null from the module throws NullPointerException with this message instead of
                // being cached.
                return Preconditions.checkNotNull(module.providePublicPreference(),
                        "Cannot return null from a non-@Nullable @Provides method");
            }
        });
        this.provideUserPreferenceProvider = DoubleCheck.provider(new Factory<UserPreference>() {
            @Override
            public UserPreference get() {
                return Preconditions.checkNotNull(module.provideUserPreference(),
                        "Cannot return null from a non-@Nullable @Provides method");
            }
        });
        // The first daosession() call opens the database, so that disk work happens on whichever
        // thread asks first.
        this.provideDaoSessionProvider = DoubleCheck.provider(new Factory<DaoSession>() {
            @Override
            public DaoSession get() {
                return Preconditions.checkNotNull(module.provideDaoSession(),
                        "Cannot return null from a non-@Nullable @Provides method");
            }
        });
    }

    @Override
    public PublicPreference publicpreference() {
        return providePublicPreferenceProvider.get();
    }

    @Override
    public UserPreference userpreference() {
        return provideUserPreferenceProvider.get();
    }

    @Override
    public DaoSession daosession() {
        return provideDaoSessionProvider.get();
    }

    public static final class Builder {
        private ApplicationModule applicationModule;

        private Builder() {
        }

        public ApplicationComponent build() {
            // Without a module there is nothing to provide from, so build fails early and names
            // the module class.
            if (applicationModule == null) {
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerApplicationComponent(this);
        }

        public Builder applicationModule(ApplicationModule applicationModule) {
            // A null module is rejected here, when it is passed in, rather than later in build.
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }
    }
}
