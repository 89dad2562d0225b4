/*
 * Describes one payment choice and carries it between screens through Parcel. The factory methods
 * set only the fields that matter for each kind: create sets the type and processor, savedCard
 * adds an id and the masked-number alias, and fromTransactionId stores a transaction id in id.
 * getLabel, isBuiltIn, isOnline and isPayable all read these same fields, so a non-null alias
 * alone marks a customer's saved card, and paymentType decides the rest.
 */
package com.mirotra.customer.core.payment.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.yumasoft.ypos.tilitesto.customer.R;

/**
 * A way to pay an order: paying on receipt, a new card or wallet through the store's processor,
 * a card saved with the processor (it has an alias, the masked number), the faster payment system,
 * or a payment the processor already holds (a transaction id).
 */
public class PaymentInstrument implements Parcelable {
    /**
     * Holds the saved card's processor token or binding id, or a processor transaction id from
     * fromTransactionId; the request builders send it as instrumentId.
     */
    public String id;
    public OrderDto.PaymentType paymentType;
    public PaymentProcessorType processorType;
    public String alias;
    public boolean isDefault;

    /**
     * Leaves id and alias null, so the result counts as built-in and its label comes from
     * paymentType.
     */
    public static PaymentInstrument create(OrderDto.PaymentType paymentType, PaymentProcessorType processorType) {
        PaymentInstrument instrument = new PaymentInstrument();
        instrument.paymentType = paymentType;
        instrument.processorType = processorType;
        return instrument;
    }

    /** A card saved with the processor, shown by its masked number. */
    public static PaymentInstrument savedCard(String id, String alias, PaymentProcessorType processorType) {
        PaymentInstrument instrument = create(OrderDto.PaymentType.MOBILE, processorType);
        instrument.id = id;
        instrument.alias = alias;
        return instrument;
    }

    /** A payment the processor made on its web form, known by its transaction id. */
    public static PaymentInstrument fromTransactionId(String transactionId) {
        // The processor is left null here; PaymentProcessor.parseRedirectResult sets it after this
        // call.
        PaymentInstrument instrument = create(OrderDto.PaymentType.MOBILE, null);
        instrument.id = transactionId;
        return instrument;
    }

    /** Kept in the payment screen's saved state and handed to it in the intent. */
    public static final Creator<PaymentInstrument> CREATOR = new Creator<PaymentInstrument>() {
        @Override
        public PaymentInstrument createFromParcel(Parcel in) {
            PaymentInstrument instrument = new PaymentInstrument();
            // Fields must be read in exactly the order writeToParcel writes them: id, payment
            // type, processor, alias, then the default flag.
            instrument.id = in.readString();
            int type = in.readInt();
            // -1 stands for null; any other value indexes values(), so the mapping holds only
            // while writer and reader see the same constant order.
            instrument.paymentType = type < 0 ? null : OrderDto.PaymentType.values()[type];
            int processor = in.readInt();
            instrument.processorType = processor < 0 ? null : PaymentProcessorType.values()[processor];
            instrument.alias = in.readString();
            instrument.isDefault = in.readInt() != 0;
            return instrument;
        }

        @Override
        public PaymentInstrument[] newArray(int size) {
            return new PaymentInstrument[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeInt(paymentType == null ? -1 : paymentType.ordinal());
        out.writeInt(processorType == null ? -1 : processorType.ordinal());
        out.writeString(alias);
        out.writeInt(isDefault ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    /**
     * Checks in order: a saved card's alias wins, then SBP, then a card; any other type, null
     * included, gets the pay-on-receipt label.
     */
    public String getLabel(Context context) {
        if (alias != null) {
            return alias;
        }
        if (paymentType == OrderDto.PaymentType.SBP) {
            return context.getString(R.string.payment_instrument_sbp);
        }
        if (paymentType == OrderDto.PaymentType.MOBILE) {
            return context.getString(R.string.payment_instrument_card);
        }
        return context.getString(R.string.payment_instrument_on_receipt);
    }

    /** Offered by the store itself, not saved by the customer, so it can't be removed. */
    public boolean isBuiltIn() {
        return alias == null;
    }

    /**
     * Paid online as the customer goes: a new card on the processor's web form, or the faster
     * payment system. A saved card is not: it is charged through its binding (the payment form).
     */
    public boolean isOnline() {
        // For example, fromTransactionId gives a MOBILE instrument with no alias, so it is online;
        // savedCard with alias "**** 1234" is not.
        return isBuiltIn() && (paymentType == OrderDto.PaymentType.MOBILE || paymentType == OrderDto.PaymentType.SBP);
    }

    /** Can be paid right away: a card (new or saved) or SBP whose processor is not switched off. */
    public boolean isPayable() {
        // Only DISABLED_PROCESSOR rules it out, so a null processorType, as fromTransactionId and
        // BindingResponseDto.toPaymentInstrument leave it, still counts as payable.
        return (paymentType == OrderDto.PaymentType.MOBILE || paymentType == OrderDto.PaymentType.SBP)
                && processorType != PaymentProcessorType.DISABLED_PROCESSOR;
    }
}
