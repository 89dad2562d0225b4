/*
 * Reply of Payments/GetSbpBanks; banks starts as an empty list, so a freshly constructed instance
 * never holds null there.
 */
package com.mirotra.customer.core.payment.network.dtos;

import java.util.ArrayList;
import java.util.List;

/**
 * The faster payment system's (SBP) bank directory: the banks whose apps can pay a QR payment,
 * each with the link template ({QRC_ID}, {QUERY_STRING}) that opens the bank's app on it.
 */
public class SbpBanksDto {
    public List<SbpBankMember> banks = new ArrayList<>();
}
