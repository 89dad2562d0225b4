/*
 * Mutable reply with public fields; the booleans default to false and fields stays null until
 * something assigns it.
 */
package com.mirotra.customer.core.auth.network.dto;

import java.util.List;

/**
 * What the registration form must ask for, in the server's order, and whether a captcha is needed.
 */
public class CustomerInfoDto {
    public List<CustomerInfoFieldDto> fields;
    public boolean showCaptcha;
    /** The phone already belongs to a customer: sign in rather than register. */
    public boolean isCustomer;
}
