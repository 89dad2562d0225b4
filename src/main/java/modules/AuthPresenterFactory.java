/*
 * Builds a new AuthActivityPresenter on every call from the module's view and the shared
 * component's auth API; nothing is cached.
 */
package modules;

import com.mirotra.customer.core.common.application.Application;

import presenters.AuthActivityPresenter;

/**
 * Dagger provider of the sign-in presenter: a new one on each call, on the app's AuthService.
 */
public final class AuthPresenterFactory {

    private AuthPresenterFactory() {
    }

    public static AuthActivityPresenter providePresenter(AuthModule module) {
        return new AuthActivityPresenter(module.view, Application.getSharedComponent().getAuthApi());
    }
}
