/*
 * Signals a failure to save a payment card, giving PosException a fixed title and detail string
 * resource.
 */
package com.mirotra.customer.core.payment.errors;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.tilitesto.customer.R;

public class CardSavingException extends PosException
{
	public CardSavingException() {
		super(R.string.payment_card_save_error_title, R.string.payment_card_save_error_details);
	}
}
