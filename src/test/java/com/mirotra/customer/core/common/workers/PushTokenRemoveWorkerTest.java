/*
 * Runs the push-token removal worker directly, in a plain Application where push was never set up,
 * and expects a retry result rather than success or failure.
 */
package com.mirotra.customer.core.common.workers;

import static org.junit.Assert.assertEquals;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.UUID;

/**
 * The sign-out push-token removal asks WorkManager to try again later when push is not set up yet,
 * instead of dropping the removal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushTokenRemoveWorkerTest {

    @Test
    public void removalWithoutPushSetUpIsRetriedLater() {
        // Parameters are built by hand with empty input data and an executor that runs each task
        // at once on the calling thread, so doWork is called synchronously with no WorkManager
        // scheduling.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null,
                WorkerFactory.getDefaultWorkerFactory(), null, null);
        ListenableWorker.Result result =
                new PushTokenRemoveWorker(RuntimeEnvironment.getApplication(), params).doWork();
        assertEquals(ListenableWorker.Result.retry(), result);
    }
}
