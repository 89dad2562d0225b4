/*
 * Base for order screens that makes each subclass take its dependencies from the app-wide shared
 * component right after the parent's onCreate returns, so those dependencies are not yet set while
 * super.onCreate runs.
 */
package com.mirotra.customer.core.order.base;

import android.os.Bundle;

import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;

public abstract class OrderBaseActivity extends BaseNavDrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        injectDependencies(Application.getSharedComponent());
    }

    protected abstract void injectDependencies(AppComponent sharedComponent);
}
