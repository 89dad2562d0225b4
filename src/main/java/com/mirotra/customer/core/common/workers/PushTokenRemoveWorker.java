/*
 * Runs on WorkManager's background thread and blocks on Firebase's token deletion with
 * Tasks.await, turning the outcome into a work Result. Success ends the work. An execution
 * failure, an IllegalStateException or an interrupt all return retry, so WorkManager reschedules
 * the work under its backoff policy.
 */
package com.mirotra.customer.core.common.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.ExecutionException;

/**
 * Scheduled on sign-out: deletes this device's push token, so the server can no longer reach the
 * signed-out user; a new token is made on the next sign-in. A failure is retried by WorkManager.
 */
public class PushTokenRemoveWorker extends Worker {

    private static final String TAG = "PushTokenRemoveWorker";

    public PushTokenRemoveWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            Tasks.await(FirebaseMessaging.getInstance().deleteToken());
            return Result.success();
        } catch (ExecutionException | IllegalStateException e) {
            Log.w(TAG, "push token removal failed", e);
            return Result.retry();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the catch cleared, so the thread's owner still sees
            // the interruption.
            Thread.currentThread().interrupt();
            return Result.retry();
        }
    }
}
