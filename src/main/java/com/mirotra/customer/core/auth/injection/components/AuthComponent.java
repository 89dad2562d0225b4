/*
 * Contract for the activity-scoped auth graph: it hands out an AuthActivityPresenter and injects
 * one into an AuthActivity.
 */
package com.mirotra.customer.core.auth.injection.components;

import com.mirotra.customer.core.auth.activities.AuthActivity;

import presenters.AuthActivityPresenter;
import scopes.ActivityScope;

@ActivityScope
public interface AuthComponent {

    AuthActivityPresenter getAuthService();
    void inject(AuthActivity authActivity);

}
