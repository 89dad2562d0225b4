/*
 * Lets the user turn the app passcode on or off and set a new one, keeping its state in static
 * PasscodeLock fields. With a stored hash the screen opens on the passcode fragment, and a correct
 * verifyPasscode swaps in the configure screen. Enabling from there pushes the set-passcode
 * fragment, whose submitPasscode stores a new salted hash. Disabling clears the hash and the lock
 * flag and saves at once.
 */
package com.mirotra.customer.core.profile.activities;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.PasscodeLock;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.profile.fragments.PasscodeConfigureFragment;
import com.mirotra.customer.core.profile.fragments.SetPasscodeFragment;

public class PasscodeActivty extends BaseNavDrawerActivity {

	private final static String screenTag = "PasscodeActivty";

	@Override
	protected Fragment createInitialFragment() {
		// A non-empty hash means a passcode already exists, so the opening fragment is the
		// passcode screen rather than the configure screen.
		return (PasscodeLock.passcodeHash.length() > 0) ? SetPasscodeFragment.newOpenInstance() : PasscodeConfigureFragment.newInstance();
	}

	@Override
	protected String getScreenName() {
		return screenTag;
	}

	@Override
	public boolean isPasscodeSupported() {
		return true;
	}

	public void setPasscodeEnabled(boolean enabled) {
		if (enabled) {
			replaceFragment(SetPasscodeFragment.newSetInstance());
		} else {
			PasscodeLock.passcodeHash = "";
			PasscodeLock.isAppLocked = false;

			PasscodeLock.saveSettings();
		}
	}

	public void showPasscodeEntry() {
		replaceFragment(SetPasscodeFragment.newSetInstance());
	}

	private void savePasscode(String passcode) {
		try {
			// A fresh 16-byte salt is stored in PasscodeLock on each save, so the same passcode
			// gives a different hash every time.
			byte[] salt = PasscodeLock.passcodeSalt = new byte[16];
			StringUtils.random.nextBytes(salt);

			// The stored hash covers salt + passcode + salt
			byte[] bytes = passcode.getBytes("UTF-8");
			// The buffer holds 16 salt bytes, then the UTF-8 passcode, then the same 16 salt
			// bytes. For a 4-byte passcode it is 36 bytes long: the passcode sits at offsets 16 to
			// 19 and the second salt starts at 20.
			byte[] passcodeBytes = new byte[bytes.length + 32];
			System.arraycopy(salt, 0, passcodeBytes, 0, 16);
			System.arraycopy(bytes, 0, passcodeBytes, 16, bytes.length);
			System.arraycopy(salt, 0, passcodeBytes, bytes.length + 16, 16);

			PasscodeLock.passcodeHash = StringUtils.toHex(StringUtils.digest(passcodeBytes, 0, passcodeBytes.length));
		} catch (Exception e) {
			AppLogger.logException(e);
		}

		// Once settings are saved, the set-passcode fragment is popped to return to the previous
		// screen.
		PasscodeLock.saveSettings();
		popBackStackImmediate();
	}

	public Boolean verifyPasscode(String passcode) {
		if (PasscodeLock.verifyPasscode(passcode)) {
			// On a match the configure screen replaces the entry screen without a back-stack
			// entry.
			replaceFragmentNoBackStack(PasscodeConfigureFragment.newInstance(),true);
			return true;
		} else
			return false;
	}

	public Boolean submitPasscode(String passcode) {
		savePasscode(passcode);
		clearToolbarButtons();
		return true;
	}

	/** Removes the buttons the passcode fragments put into the toolbar area. */
	public void clearToolbarButtons() {
		android.view.ViewGroup area = findViewById(com.yumasoft.ypos.tilitesto.customer.R.id.toolbarArea);
		if (area != null) {
			area.removeAllViews();
		}
	}
}
