/*
 * Passcode lock settings screen backed by the static fields of PasscodeLock and by the host
 * PasscodeActivty. The switch's starting state comes from whether a passcode hash is stored, and
 * toggling it asks the host to enable or disable the lock. updateAutolockEnabled keeps the change
 * and auto-lock rows, the interval label and the popup menu in step with the switch. Picking an
 * interval writes its millisecond value to PasscodeLock and saves the settings.
 */
package com.mirotra.customer.core.profile.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.PasscodeLock;
import com.mirotra.customer.core.profile.activities.PasscodeActivty;
import com.yumasoft.ypos.tilitesto.customer.R;

public class PasscodeConfigureFragment extends BaseFragment {
    private static final String TAG = "PasscodeConfigureFragment";
    private SwitchCompat lockSwitch;
    private View changeRow;
    private View autolockRow;
    private View autolockText;
    private TextView autolockValue;
    private PopupMenu autolockMenu;

    public static PasscodeConfigureFragment newInstance() {
        Bundle args = new Bundle();
        final int layoutId = R.layout.passcode_f_configure;
        args.putInt("layoutIdArg", layoutId);
        PasscodeConfigureFragment f = new PasscodeConfigureFragment();
        f.setArguments(args);
        return f;
    }

    private void openChangePasscode() {
        getPasscodeActivity().showPasscodeEntry();
    }

    /**
     * The host applies the change first, and then the rows are enabled or disabled to match.
     */
    private void setLockEnabled(boolean enabled) {
        getPasscodeActivity().setPasscodeEnabled(enabled);
        updateAutolockEnabled(enabled);
    }

    /**
     * When enabled, it shows the stored interval's label. A stored value matching no
     * AutoLockInterval is replaced by fifteen minutes and saved. The popup is rebuilt each time.
     * When disabled, the menu, the label and the row's click listener are all cleared.
     */
    private void updateAutolockEnabled(boolean enabled) {
        changeRow.setEnabled(enabled);
        autolockRow.setEnabled(enabled);
        autolockText.setEnabled(enabled);

        if (enabled) {
            PasscodeLock.AutoLockInterval autoLockInterval = PasscodeLock.AutoLockInterval.getByMsInterval(PasscodeLock.autoLockInterval);
            if (autoLockInterval != null) {
                autolockValue.setText(autoLockInterval.labelRes);
            } else {
                autolockValue.setText(PasscodeLock.AutoLockInterval.FIFTEEN_MINUTES.labelRes);
                PasscodeLock.autoLockInterval = PasscodeLock.AutoLockInterval.FIFTEEN_MINUTES.msValue;
                PasscodeLock.saveSettings();
            }

            autolockRow.setOnClickListener(v -> onAutolockClick());

            autolockMenu = new PopupMenu(requireActivity(), autolockValue, Gravity.END);
            // Adds one menu item per interval constant; each listener captures its own constant,
            // so a pick stores exactly that constant's value.
            for (PasscodeLock.AutoLockInterval next : PasscodeLock.AutoLockInterval.values()) {
                autolockMenu.getMenu().add(next.labelRes)
                        .setOnMenuItemClickListener(item -> {
                            autolockValue.setText(next.labelRes);
                            PasscodeLock.autoLockInterval = next.msValue;
                            PasscodeLock.saveSettings();
                            return true;
                        });
            }
        } else {
            autolockMenu = null;
            autolockValue.setText("");
            autolockRow.setOnClickListener(null);
        }
    }

    private PasscodeActivty getPasscodeActivity() {
        return (PasscodeActivty) getActivity();
    }

    /**
     * Flipping the switch fires its change listener, so a row tap goes through setLockEnabled just
     * as a direct switch tap does.
     */
    private void onLockRowClick(View v) {
        lockSwitch.setChecked(!lockSwitch.isChecked());
    }

    private void onChangeRowClick(View v) {
        openChangePasscode();
    }

    private void onLockCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setLockEnabled(isChecked);
    }

    /**
     * Reachable only while the lock is enabled, because the row's listener is removed when it is
     * disabled, and autolockMenu is set at that same point.
     */
    private void onAutolockClick() {
        showPopup(autolockMenu);
        autolockMenu.show();
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View view) {
        lockSwitch = findViewById2(R.id.passcode_lockSwitch);
        changeRow = findViewById2(R.id.passcode_changeRow);
        autolockRow = findViewById2(R.id.passcode_autolockRow);
        autolockText = findViewById2(R.id.passcode_autolockText);
        autolockValue = findViewById2(R.id.passcode_autolockValue);

        setOnClickListener2(R.id.passcode_lockRow, this::onLockRowClick);
        setOnClickListener2(R.id.passcode_changeRow, this::onChangeRowClick);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Toolbar buttons are cleared before the base setup runs.
        getPasscodeActivity().clearToolbarButtons();
        super.onViewCreated(view, savedInstanceState);
        hideKeyboard();

        // Without this, the switch's saved view state would be restored after this method and
        // could override the value read from PasscodeLock.
        lockSwitch.setSaveEnabled(false);
        boolean isPasscodeOn = PasscodeLock.passcodeHash.length() > 0;
        lockSwitch.setChecked(isPasscodeOn);
        updateAutolockEnabled(isPasscodeOn);

        // Attached after the initial setChecked so that setting up the screen does not call
        // setPasscodeEnabled.
        lockSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onLockCheckedChanged(buttonView, isChecked));
    }
}
