/*
 * Subclasses get passcode support turned on; one that must run without a passcode overrides
 * isPasscodeSupported again to return false.
 */
package com.mirotra.customer.core.base.activities

/**
 * Host activity for a flow of fragments (address entry, order screens): the drawer screen of
 * [BaseNavDrawerActivity] (its fragments reach it through getBaseActivity()) with its fragment
 * area, toolbar and back stack helpers, with passcode support on by default.
 */
abstract class BaseFragmentActivity : BaseNavDrawerActivity() {

    override fun isPasscodeSupported(): Boolean = true
}
