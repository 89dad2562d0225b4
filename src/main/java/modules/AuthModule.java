/*
 * Holds the sign-in screen's AuthCallbacks in a package-private field that AuthPresenterFactory
 * reads.
 */
package modules;

import authcallbacks.AuthCallbacks;

/**
 * Dagger module of the sign-in screen: it holds the activity the presenter reports to.
 */
public class AuthModule {

    final AuthCallbacks view;

    public AuthModule(AuthCallbacks view) {
        this.view = view;
    }
}
