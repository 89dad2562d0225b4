/*
 * Keeps an in-memory set of the names of running operations so the same name cannot start twice.
 * acquire throws, tryAcquire shows a toast and returns false, and toDeferred runs acquire inside a
 * Deferred; all three add the name on success. A name stays blocked until markFinished removes it,
 * so every successful start needs a matching markFinished.
 */
package com.mirotra.customer.core.common.misc;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Toasts;
import com.mirotra.customer.core.common.utils.ResourceStrings;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.HashSet;

import reactive.Deferred;

public class OperationGuard {
    private final HashSet<String> pendingOperations = new HashSet<>();

    // Marks the operation as started; throws if it is already running.
    private Object runLocked(String operation) throws Exception {
        acquire(operation);
        return StringUtils.EMPTY;
    }

    public void markStarted(String operation) {
        pendingOperations.add(operation);
    }

    public boolean isInProgress(String operation) {
        return pendingOperations.contains(operation);
    }

    /**
     * Removing a name that is absent does nothing. Example: tryAcquire("pay") returns true, a
     * second call shows a toast and returns false, and after markFinished("pay") it returns true
     * again.
     */
    public void markFinished(String operation) {
        pendingOperations.remove(operation);
    }

    public void acquire(String operation) {
        if (isInProgress(operation)) {
            throw new RuntimeException(ResourceStrings.getString(R.string.operation_in_progress));
        } else {
            markStarted(operation);
        }
    }

    /**
     * acquire runs inside the callable given to Deferred.fromCallable rather than at this call, so
     * the check happens whenever that callable is invoked and its exception is thrown from there.
     */
    public Deferred toDeferred(String operation) {
        return Deferred.fromCallable(() -> runLocked(operation));
    }

    public boolean tryAcquire(String operation) {
        if (isInProgress(operation)) {
            Toasts.showToast(Application.getInstance().getCurrentActivity(), R.string.operation_in_progress);
            return false;
        } else {
            markStarted(operation);
            return true;
        }
    }
}
