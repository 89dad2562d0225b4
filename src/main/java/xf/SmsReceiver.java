/*
 * Turns an SMS Retriever broadcast into the consent screen. onReceive ignores any other action, a
 * missing or unsuccessful status, and a missing consent intent. Otherwise it starts the consent
 * intent for a result from the activity given at construction. The receiver keeps that activity
 * for as long as it exists.
 */
package xf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS User Consent broadcast: when a message arrived, it asks the user, through the
 * consent screen, to share it with the activity, which reads the code from the result (request
 * code 4000).
 */
public class SmsReceiver extends BroadcastReceiver {

    /**
     * Passed as the request code, so the consent result comes back to the activity under 4000.
     */
    public static final int REQUEST_SMS_CONSENT = 4000;

    private final Activity activity;

    public SmsReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        // With no extras the status stays null, so the check below returns before extras is read
        // again.
        Status status = extras == null ? null : (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS) {
            return;
        }
        Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
        // While the activity is finishing, the message is dropped and no consent screen starts.
        if (consentIntent != null && !activity.isFinishing()) {
            activity.startActivityForResult(consentIntent, REQUEST_SMS_CONSENT);
        }
    }
}
