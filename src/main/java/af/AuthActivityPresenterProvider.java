/*
 * Lets the sign-in fragments get the presenter from their host activity; getAuthActivityPresenter
 * returns the same presenter as getPresenter.
 */
package af;

import presenters.AuthActivityPresenter;

/**
 * An activity that holds the sign-in presenter; the sign-in fragments take it from their host.
 */
public interface AuthActivityPresenterProvider {

    AuthActivityPresenter getPresenter();

    default AuthActivityPresenter getAuthActivityPresenter() {
        return getPresenter();
    }
}
