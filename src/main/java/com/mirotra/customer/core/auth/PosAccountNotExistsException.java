/*
 * Thrown when account user data is read or written with no account present; it hands PosException
 * a title and a details string resource.
 */
package com.mirotra.customer.core.auth;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.tilitesto.customer.R;

public class PosAccountNotExistsException extends PosException {

    public PosAccountNotExistsException() {
        super(R.string.local_account_not_exist_title, R.string.local_account_not_exist_details);
    }
}
