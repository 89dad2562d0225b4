package com.mirotra.customer.core.pin.ui

/** A screen that asks for the passcode; handed to BaseActivity.onPinScreenShown. */
interface PinScreen {
    /** Clears what was typed, after a wrong code. */
    fun clear()
}
