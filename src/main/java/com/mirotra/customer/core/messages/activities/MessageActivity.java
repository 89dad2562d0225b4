/*
 * Activity that hosts MessageFragment for one message and takes its title from the stored title.
 */
package com.mirotra.customer.core.messages.activities;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.common.CommonConstants;
import com.mirotra.customer.core.common.misc.ArgumentStore;
import com.mirotra.customer.core.messages.fragments.MessageFragment;
import com.yumasoft.ypos.tilitesto.customer.R;

/**
 * Shows one message. Its id and title come through ArgumentStore ("extra_event_id",
 * "extra_event_title"), where Navigator.openMessage and the message push notification put them.
 */
public class MessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the process-wide ArgumentStore, not from the intent, so the values must be
        // stored before this screen starts.
        String title = ArgumentStore.ArgumentStoreHolder.getInstance().get(CommonConstants.EXTRA_EVENT_TITLE);
        // A null or empty stored title falls back to the generic message title string.
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.message_title) : title);
        showBackButton();
    }

    @Override
    protected Fragment createInitialFragment() {
        // The id goes on as a fragment argument; if no id was stored, null is passed on unchanged.
        return MessageFragment.newInstance(ArgumentStore.ArgumentStoreHolder.getInstance().get(CommonConstants.EXTRA_EVENT_ID));
    }
}
