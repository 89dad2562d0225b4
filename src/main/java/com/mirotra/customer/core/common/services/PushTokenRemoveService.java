/*
 * Deletes the Firebase Messaging token in a started service. It stops itself once the deletion
 * finishes, fails, or cannot start, and a failure is only logged, never retried.
 */
package com.mirotra.customer.core.common.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Before API 26, sign-out starts this service instead of PushTokenRemoveWorker: it deletes the
 * device's push token and stops when that is done.
 */
public class PushTokenRemoveService extends Service {

    private static final String TAG = "PushTokenRemoveService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            FirebaseMessaging.getInstance().deleteToken()
                    .addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "push token removal failed", task.getException());
                        }
                        // stopSelf(startId) stops the service only if no later start has arrived.
                        stopSelf(startId);
                    });
        } catch (IllegalStateException e) {
            // FirebaseMessaging.getInstance throws this when Firebase has not been initialised.
            Log.w(TAG, "push is not set up", e);
            stopSelf(startId);
        }
        // If the process is killed, the service is not restarted and the pending deletion is
        // dropped.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
