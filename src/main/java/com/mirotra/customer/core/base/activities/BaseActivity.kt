/*
 * Template for the app's screens. Subclasses override layoutResId, createInitialFragment and the
 * hooks, and onCreate sets up the layout, toolbar and first fragment in that order. All fragment
 * navigation goes through R.id.fragmentHolder, and a back press asks that fragment before the
 * activity's own stack. One Dialog and one DialogFragment are tracked, so a new one replaces the
 * old. Lifecycle events and the passcode check reach the Application and PasscodeLock classes by
 * reflection through AppHooks.
 */
package com.mirotra.customer.core.base.activities

import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.mirotra.customer.core.base.fragments.BaseFragment
import com.mirotra.customer.core.common.CommonConstants
import com.mirotra.customer.core.pin.ui.PinCodeView
import com.mirotra.customer.core.pin.ui.PinScreen
import com.yumasoft.ypos.tilitesto.customer.R

/**
 * Base of the app's activities: content from [layoutResId] with the toolbar R.id.app_toolbar, one
 * fragment area R.id.fragmentHolder filled with [createInitialFragment] on a fresh start, a dialog
 * slot, and the passcode screen shown over R.id.passcodeContainer.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * A layout given here must still provide the ids looked up below, or the matching features
     * quietly do nothing.
     */
    protected open val layoutResId: Int
        get() = R.layout.base_a

    /** Where the passcode screen goes; layouts without one cannot show it. */
    protected var passcodeContainer: ViewGroup? = null

    private var dialog: Dialog? = null
    /**
     * Only remembered, never shown here; onDestroy forgets it without dismissing it, leaving that
     * to the fragment manager.
     */
    private var dialogFragment: DialogFragment? = null

    val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.fragmentHolder)

    protected open fun createInitialFragment(): Fragment? = null

    protected open fun getScreenName(): String = javaClass.simpleName

    /** Whether the passcode lock applies to this screen. */
    open fun isPasscodeSupported(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResId)
        // findViewById gives null when the layout has no R.id.passcodeContainer, and
        // showPasscodeScreen then does nothing.
        passcodeContainer = findViewById(R.id.passcodeContainer)
        setUpToolbar()
        // Committed, not run at once: subclasses inject their dependencies after super.onCreate,
        // and on a fresh start currentFragment stays null until onCreate has returned.
        if (savedInstanceState == null && findViewById<View?>(R.id.fragmentHolder) != null) {
            // Skipped after recreation, because the fragment manager restores the earlier fragment
            // itself; adding another would stack a duplicate.
            val fragment = createInitialFragment()
            if (fragment != null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentHolder, fragment, fragment.javaClass.simpleName)
                    .commit()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Calls the Application's onActivityStarted(BaseActivity) only when the app object is of
        // that class; onStop does the same with onActivityStopped.
        AppHooks.call("onActivityStarted", this)
    }

    override fun onStop() {
        super.onStop()
        AppHooks.call("onActivityStopped", this)
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
        dialog?.dismiss()
        dialog = null
        dialogFragment = null
        super.onDestroy()
    }

    private fun setUpToolbar() {
        val toolbar = findViewById<Toolbar?>(R.id.app_toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }
    }

    /** Makes the toolbar this screen's action bar. */
    open fun setToolbar(toolbar: Toolbar?) {
        setSupportActionBar(toolbar)
    }

    open fun initToolbar() {
        setUpToolbar()
    }

    open fun addToolbarButton(view: View) {
        // Keeps at most one view, since the area is emptied before each add; a layout without
        // toolbarArea ignores the call.
        val area = findViewById<ViewGroup?>(R.id.toolbarArea) ?: return
        area.removeAllViews()
        area.addView(view)
    }

    fun showBackButton() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Navigation clicks go through onBackPressed, so the fragment gets its say before the
        // activity closes.
        findViewById<Toolbar?>(R.id.app_toolbar)?.setNavigationOnClickListener { onBackPressed() }
    }

    fun setNavigationIcon(iconRes: Int) {
        // Order matters: showBackButton enables the up arrow first, and the given icon then
        // replaces it.
        showBackButton()
        findViewById<Toolbar?>(R.id.app_toolbar)?.setNavigationIcon(iconRes)
    }

    fun hideNavigationIcon() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    fun clearNavigationIcon() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        findViewById<Toolbar?>(R.id.app_toolbar)?.navigationIcon = null
    }

    /** Shows the dialog, dismissing the one shown before; it is dismissed with the activity. */
    fun setDialog(newDialog: Dialog?) {
        // setDialog(null) just dismisses the current dialog and leaves none tracked.
        dialog?.dismiss()
        dialog = newDialog
        newDialog?.show()
    }

    /** Remembers a dialog fragment the caller has already shown, dismissing the previous one. */
    fun setDialogFragment(fragment: DialogFragment?) {
        // Compared by identity, so passing the tracked fragment again keeps it;
        // dismissAllowingStateLoss also works after the state has been saved.
        if (dialogFragment !== fragment && dialogFragment?.isAdded == true) {
            dialogFragment?.dismissAllowingStateLoss()
        }
        dialogFragment = fragment
    }

    fun replaceFragment(fragment: Fragment) {
        // The tag and back-stack name are the class's simple name, e.g. "WelcomeFragment".
        // commitAllowingStateLoss does not throw after onSaveInstanceState, but such a change can
        // be lost if the activity is recreated.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
            .replace(R.id.fragmentHolder, fragment, fragment.javaClass.simpleName)
            .addToBackStack(fragment.javaClass.simpleName)
            .commitAllowingStateLoss()
    }

    fun replaceFragmentNoBackStack(fragment: Fragment, animated: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        // Only enter and exit animations: with no back-stack entry there is nothing to reverse.
        if (animated) {
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
        }
        transaction.replace(R.id.fragmentHolder, fragment, fragment.javaClass.simpleName)
            .commitAllowingStateLoss()
    }

    fun replaceFragmentWithTagAndAnimations(fragment: Fragment, tag: String?, enter: Int, exit: Int) {
        // The same animations play both ways; tag also names the back-stack entry and may be null.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(enter, exit, enter, exit)
            .replace(R.id.fragmentHolder, fragment, tag)
            .addToBackStack(tag)
            .commitAllowingStateLoss()
    }

    fun showFragment(fragment: Fragment, tag: String?, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
            .replace(R.id.fragmentHolder, fragment, tag)
        // Without a back-stack entry, back skips past the replaced fragment.
        if (addToBackStack) {
            transaction.addToBackStack(tag)
        }
        transaction.commitAllowingStateLoss()
    }

    /** Shows a screen that follows one order: the order id goes into its arguments. */
    fun showTrackedFragment(fragment: Fragment, tag: String?, addToBackStack: Boolean, orderId: String?, context: android.content.Context) {
        // Existing arguments are kept and only ORDER_ID is added or replaced, a null orderId
        // included. Setting arguments throws if the fragment is already added and its state saved.
        val args = fragment.arguments ?: Bundle()
        args.putString(CommonConstants.ORDER_ID, orderId)
        fragment.arguments = args
        showFragment(fragment, tag, addToBackStack)
    }

    /**
     * Back goes to the fragment shown first: its own answer (isBackEnabled true ends it there),
     * then its own back stack, and only then this screen's back stack.
     */
    override fun onBackPressed() {
        val fragment = currentFragment
        // && binds tighter than ||. A BaseFragment answering true ends it; otherwise the child
        // stack is popped, and a null fragment makes the comparison false. Example: isBackEnabled
        // false with one child entry pops that entry and the screen stays.
        if (fragment is BaseFragment && fragment.isBackEnabled() || fragment?.childFragmentManager?.popBackStackImmediate() == true) {
            return
        }
        super.onBackPressed()
    }

    fun popFragment() {
        // Asynchronous, so currentFragment is unchanged right after the call.
        supportFragmentManager.popBackStack()
    }

    fun popFragmentWithSlide() {
        // Pops like popFragment; what plays is the pop animation the popped transaction set, such
        // as replaceFragment's fade.
        supportFragmentManager.popBackStack()
    }

    fun popBackStackImmediate() {
        // Runs the pop at once, so currentFragment reflects it on return.
        supportFragmentManager.popBackStackImmediate()
    }

    fun openScreen(intent: Intent?) {
        if (intent != null) {
            startActivity(intent)
        }
    }

    /** After a forced logout: the app starts over at the main screen, which shows the error. */
    fun restartToMain(error: Throwable?) {
        // The main activity is named by string. NEW_TASK with CLEAR_TASK empties the task, so back
        // cannot return to any earlier screen.
        val intent = Intent().setClassName(this, MAIN_ACTIVITY)
        intent.putExtra(CommonConstants.KEY_START_APPLICATION, true)
        if (error != null) {
            intent.putExtra(CommonConstants.ERROR_CLASS_SIMPLE_NAME, error.javaClass.simpleName)
            // The localized message may be null, and then ERROR_CODE is stored as null.
            intent.putExtra(CommonConstants.ERROR_CODE, error.localizedMessage)
        }
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Covers the screen with the passcode entry, in portrait. The screen unlocks only once the
     * entered code verifies against the stored hash.
     */
    fun showPasscodeScreen() {
        val container = passcodeContainer ?: return
        val pinView = PinCodeView(this, true)
        container.removeAllViews()
        container.addView(pinView)
        container.visibility = View.VISIBLE
        // The current orientation is saved so unlockPasscodeView can restore it.
        val savedOrientation = requestedOrientation
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        // The listener answers true only after a verified code has unlocked; a false answer leaves
        // the screen covered.
        pinView.setOnCodeEnteredListener { pin ->
            if (AppHooks.verifyPasscode(pin)) {
                unlockPasscodeView(pinView, savedOrientation)
                true
            } else {
                false
            }
        }
        showDrawerAfterStop()
    }

    /**
     * Restores orientation, clears the lock flags, removes the passcode view, and then notifies
     * with request code 0. An override that skips the super call leaves the lock flags set.
     */
    protected open fun unlockPasscodeView(pinView: PinCodeView, savedOrientation: Int) {
        requestedOrientation = savedOrientation
        AppHooks.unlock()
        clearPasscodeContainer()
        onPinScreenShown(pinView, 0)
    }

    fun clearPasscodeContainer() {
        passcodeContainer?.removeAllViews()
        passcodeContainer?.visibility = View.GONE
    }

    /** Called when the passcode screen covers this one. */
    open fun showDrawerAfterStop() {
    }

    /** Called when the passcode screen is done. */
    open fun onPinScreenShown(pinScreen: PinScreen, requestCode: Int) {
    }

    /**
     * The application object and the passcode lock are reached by name: both sit on the app's
     * dependency graph, which builds after these base classes.
     */
    private object AppHooks {
        /**
         * A renamed or moved class still compiles: call then does nothing, verifyPasscode always
         * answers false, and unlock changes nothing.
         */
        private const val APPLICATION = "com.mirotra.customer.core.common.application.Application"
        private const val PASSCODE_LOCK = "com.mirotra.customer.core.common.helpers.PasscodeLock"

        fun call(method: String, activity: BaseActivity) {
            val app = activity.application
            try {
                val type = Class.forName(APPLICATION)
                if (type.isInstance(app)) {
                    // getMethod needs a public method taking exactly BaseActivity.
                    // NoSuchMethodException and errors thrown by the hook are not caught here.
                    type.getMethod(method, BaseActivity::class.java).invoke(app, activity)
                }
            } catch (e: ClassNotFoundException) {
                // the app's Application class is not part of this build
            }
        }

        fun verifyPasscode(pin: CharSequence): Boolean = try {
            // A static method, hence the null receiver; the result is unboxed as Boolean.
            Class.forName(PASSCODE_LOCK).getMethod("verifyPasscode", CharSequence::class.java)
                .invoke(null, pin) as Boolean
        } catch (e: ClassNotFoundException) {
            false
        }

        fun unlock() {
            try {
                val lock = Class.forName(PASSCODE_LOCK)
                // Static boolean fields, cleared in this order. A missing field throws
                // NoSuchFieldException, which is not caught.
                lock.getField("isUnlockPending").setBoolean(null, false)
                lock.getField("isAppLocked").setBoolean(null, false)
            } catch (e: ClassNotFoundException) {
                // nothing is locked without the passcode lock
            }
        }
    }

    companion object {
        /**
         * Used by restartToMain, so it must match the main activity's fully qualified class name.
         */
        const val MAIN_ACTIVITY = "com.mirotra.customer.core.main.activities.MainActivity"
    }
}
