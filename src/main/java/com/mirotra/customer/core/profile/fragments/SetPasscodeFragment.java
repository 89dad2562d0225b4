/*
 * Shows a passcode screen in one of two modes, chosen by the passcode_open argument. In open mode
 * there is one field; when PinInput.CompletionWatcher reports the input, it is checked with the
 * host PasscodeActivty and cleared if rejected. In set mode a second field and a toolbar submit
 * button appear, and the button runs submitPasscode, which sends only a valid passcode typed the
 * same way twice to the host. Both modes cast the activity to PasscodeActivty.
 */
package com.mirotra.customer.core.profile.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.InputValidator;
import com.mirotra.customer.core.pin.ui.PinInput;
import com.mirotra.customer.core.profile.activities.PasscodeActivty;
import com.yumasoft.ypos.tilitesto.customer.R;

public class SetPasscodeFragment extends BaseFragment {

    private static final String TAG = "SetPasscodeFragment";

    /**
     * Both factories use the same layout and differ only in passcode_open.
     */
    public static SetPasscodeFragment newSetInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.passcode_f_set);
        bundle.putBoolean("passcode_open", false);

        SetPasscodeFragment f = new SetPasscodeFragment();
        f.setArguments(bundle);

        return f;
    }

    public static SetPasscodeFragment newOpenInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.passcode_f_set);
        bundle.putBoolean("passcode_open", true);

        SetPasscodeFragment f = new SetPasscodeFragment();
        f.setArguments(bundle);

        return f;
    }

    private boolean openMode;

    private EditText passcodeInput;
    private EditText repeatInput;

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View v) {
        passcodeInput = (EditText) findViewById(R.id.passcode_edit);
        repeatInput = (EditText) findViewById(R.id.passcode_repeatEdit);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments openMode keeps its false default, which selects set mode.
        Bundle bundle = getArguments();
        if (bundle != null) {
            openMode = bundle.getBoolean("passcode_open");
        }

        if (openMode) {
            passcodeInput.setHint(R.string.enter_passcode);
            repeatInput.setVisibility(View.GONE);

            passcodeInput.addTextChangedListener(new PinInput.CompletionWatcher(this::onPasscodeTyped));
        } else {
            passcodeInput.setHint(R.string.enter_passcode);
            repeatInput.setVisibility(View.VISIBLE);
            repeatInput.setHint(R.string.re_enter_passcode);

            // The submit button is inflated without a parent and added to the host toolbar after
            // its earlier buttons are cleared.
            ImageView submit = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.common_ui_submit_button, null);
            ((PasscodeActivty) getActivity()).clearToolbarButtons();
            ((PasscodeActivty) getActivity()).addToolbarButton(submit);
            showButton(submit);
        }
    }

    private void showButton(ImageView button) {

        // mutate() gives this view its own drawable state, so the alpha of 255 (fully opaque) does
        // not affect other users of the same drawable.
        button.getDrawable().mutate().setAlpha(255);
        button.invalidate();
        button.setOnClickListener(this::onButtonClicked);
    }

    private void dimButton(ImageView button) {

        // Alpha 70 out of 255 gives the dimmed look; mutate() keeps the change local to this
        // button.
        button.getDrawable().mutate().setAlpha(70);
        button.invalidate();
    }

    private void onButtonClicked(View v) {
        submitPasscode();
    }

    /**
     * Each field is validated on its own so both can show their own errors. Only when both are
     * valid is equality checked, and both fields are marked on a mismatch. For example, two valid
     * but different entries each get passcodes_dont_match and nothing is submitted.
     */
    public void submitPasscode() {
        String passcode = passcodeInput.getText().toString();
        String repeatPasscode = repeatInput.getText().toString();

        // 1. validate single passcode
        String passcodeError = InputValidator.validatePasscode(passcode);
        boolean isValid = passcodeError == null;
        if (passcodeError != null) {
            passcodeInput.setError(passcodeError);
        }

        // 2. validate repeated
        passcodeError = InputValidator.validatePasscode(repeatPasscode);
        isValid &= passcodeError == null;
        if (passcodeError != null) {
            repeatInput.setError(passcodeError);
        }

        // 3. match
        if (isValid && !passcode.equals(repeatPasscode)) {
            String errorIfNotEqual = getString(R.string.passcodes_dont_match);
            passcodeInput.setError(errorIfNotEqual);
            repeatInput.setError(errorIfNotEqual);
        }

        // Only a valid passcode typed identically twice reaches the host.
        if (!isValid || !passcode.equals(repeatPasscode)) {
            return;
        }

        // submit
        ((PasscodeActivty) getActivity()).submitPasscode(passcode);

    }

    private void onPasscodeTyped(CharSequence charSequence) {
        Activity a = getActivity();
        String password = charSequence.toString();
        // A rejected passcode clears the field so the user can type again; an accepted one leaves
        // the field as it is.
        boolean verified = ((PasscodeActivty) a).verifyPasscode(password);

        if (!verified) {
            passcodeInput.setText("");
        }
    }
}
