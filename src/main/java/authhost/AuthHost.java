package authhost;

import af.AuthActivityPresenterProvider;

/**
 * AuthActivity's name for the presenter holder (the same thing as AuthActivityPresenterProvider).
 */
public interface AuthHost extends AuthActivityPresenterProvider {
}
