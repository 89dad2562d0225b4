/*
 * Codes tell results apart in onActivityResult, so all four must differ; the address pair reuses
 * CommonConstants values, and the last two are literals.
 */
package com.mirotra.customer.core.common;

/**
 * Request codes shared by the address and home screens.
 */
public class Constants {
    /** The codes Navigator opens the address screen with. */
    public static final int REQUEST_ADD_ADDRESS = CommonConstants.REQUEST_CODE_5;
    public static final int REQUEST_EDIT_ADDRESS = CommonConstants.REQUEST_CODE_6;
    public static final int REQUEST_LOCATION_PERMISSION = 2003;
    public static final int REQUEST_UPDATE_HOME = 2004;
}
