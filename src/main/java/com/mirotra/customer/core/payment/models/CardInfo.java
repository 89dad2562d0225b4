/*
 * Holds the add-card form's values unchanged, as strings, in final fields set once by the
 * constructor. The whole object goes into a binding request or into PaymentRequestDto.card, and
 * PaymentProcessor.maskOf reads only cardNumber to build the last-four label.
 */
package com.mirotra.customer.core.payment.models;

/**
 * A card as the user typed it into the add-card form.
 */
public class CardInfo {
    public final String cardNumber;
    public final String month;
    public final String year;
    public final String nameOnCard;
    public final String title;
    public final String address;
    public final String postal;
    public final String cvv;

    public CardInfo(String cardNumber, String month, String year, String nameOnCard, String title, String address, String postal, String cvv) {
        this.cardNumber = cardNumber;
        this.month = month;
        this.year = year;
        this.nameOnCard = nameOnCard;
        this.title = title;
        this.address = address;
        this.postal = postal;
        this.cvv = cvv;
    }
}
