package com.mirotra.customer.core.auth.injection.components;

import com.mirotra.customer.core.auth.activities.AuthActivity;
import com.mirotra.customer.core.auth.activities.AuthActivityInjector;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;

import modules.AuthModule;
import modules.AuthPresenterFactory;
import presenters.AuthActivityPresenter;

import dagger.internal.Preconditions;

/**
 * This class is responsible for dependencies initialization and injection
 */
public final class AuthComponentImpl implements AuthComponent {
    /**
     * The only dependency kept; the AppComponent passed to the constructor is not stored.
     */
    private final AuthModule authModule;

    private AuthComponentImpl(AuthModule authModuleParam, AppComponent appDependenciesParam) {
        this.authModule = authModuleParam;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The presenter injected here is a separate providePresenter result from any returned by
     * getAuthService.
     */
    private AuthActivity injectActivity(AuthActivity instance) {
        AuthActivityInjector.injectPresenter(instance, AuthPresenterFactory.providePresenter(this.authModule));
        return instance;
    }

    @Override
    public AuthActivityPresenter getAuthService() {
        return AuthPresenterFactory.providePresenter(this.authModule);
    }

    @Override
    public void inject(AuthActivity authActivity) {
        this.injectActivity(authActivity);
    }

    public static final class Builder {
        private AuthModule authModule;
        private AppComponent appDependencies;

        private Builder() {
        }

        public Builder appDependencies(AppComponent appDependencies) {
            // Preconditions.checkNotNull is applied to the argument before it is stored, so
            // whatever it enforces on the value holds at this point.
            this.appDependencies = Preconditions.checkNotNull(appDependencies);
            return this;
        }

        public Builder authModule(AuthModule authModule) {
            this.authModule = Preconditions.checkNotNull(authModule);
            return this;
        }

        /**
         * Both authModule and appDependencies must have been set;
         * Preconditions.checkBuilderRequirement is called on each, together with its class, before
         * the component is created.
         */
        public AuthComponent build() {
            Preconditions.checkBuilderRequirement(this.authModule, AuthModule.class);
            Preconditions.checkBuilderRequirement(this.appDependencies, AppComponent.class);
            return new AuthComponentImpl(this.authModule, this.appDependencies);
        }
    }
}
