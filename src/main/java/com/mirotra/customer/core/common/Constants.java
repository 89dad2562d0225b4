package com.mirotra.customer.core.common;

/**
 * Request codes shared by the address and home screens; distinct from CommonConstants' codes.
 */
public class Constants {
    public static final int REQUEST_ADD_ADDRESS = 2001;
    public static final int REQUEST_EDIT_ADDRESS = 2002;
    public static final int REQUEST_LOCATION_PERMISSION = 2003;
    public static final int REQUEST_UPDATE_HOME = 2004;
}
