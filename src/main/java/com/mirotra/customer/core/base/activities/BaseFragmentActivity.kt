package com.mirotra.customer.core.base.activities

/**
 * Host activity for a flow of fragments (address entry, order screens): the fragment area, toolbar
 * button and back stack helpers of [BaseActivity], with passcode support on by default.
 */
abstract class BaseFragmentActivity : BaseActivity() {

    override fun isPasscodeSupported(): Boolean = true
}
