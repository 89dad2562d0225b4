/*
 * Must differ from every other request code the same activity handles, such as those in Constants.
 */
package com.mirotra.customer.core.common;

/**
 * Request codes of the navigation drawer host.
 */
public class AppConstants {
    public static final int REQUEST_CODE_DRAWER_REFRESH = 2101;
}
