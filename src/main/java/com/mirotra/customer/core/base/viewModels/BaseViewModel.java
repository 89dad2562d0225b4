/*
 * Abstract base for view models that wraps the saved-state handle in an h0_2 kept for subclasses,
 * and logs "init" and "onCleared" under each subclass's getLogTag.
 */
package com.mirotra.customer.core.base.viewModels;

import android.app.Application;

import androidx.lifecycle.a_2;
import androidx.lifecycle.h0_2;

import com.mirotra.customer.core.common.helpers.AppLogger;

public abstract class BaseViewModel extends a_2 {

    protected final h0_2 savedState;

    public BaseViewModel(Application app, androidx.lifecycle.SavedStateHandle savedState) {
        super(app);
        this.savedState = new h0_2(savedState);
        // getLogTag runs during construction, before subclass fields are set, so overrides must
        // not read instance state.
        AppLogger.info(getLogTag(), "init");
    }

    protected abstract String getLogTag();

    protected com.mirotra.customer.core.common.application.Application getApp() {
        return (com.mirotra.customer.core.common.application.Application) b();
    }

    @Override
    protected void onCleared() {
        AppLogger.info(getLogTag(), "onCleared");
        super.onCleared();
    }
}
