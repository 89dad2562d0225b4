/*
 * Signals a missing payment card as a PosException with a fixed title resource and default or
 * supplied detail text.
 */
package com.mirotra.customer.core.payment.errors;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.tilitesto.customer.R;

public class CardNotFoundException extends PosException
{
	public CardNotFoundException() {
		super(R.string.order_card_missing_title, R.string.order_card_missing_details);
	}

	/**
	 * Keeps the missing-card title but takes the detail string resource id from the caller.
	 */
	public CardNotFoundException(int msg) {
		super(R.string.order_card_missing_title, msg);
	}
}
