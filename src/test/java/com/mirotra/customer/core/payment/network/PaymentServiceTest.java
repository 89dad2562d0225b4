/*
 * Checks the payment calls against the test backend that the rule provides for each test. Paying
 * goes through create, pay and finish, and stays refused until the backend marks the order paid.
 * The SBP bank directory gives app links only for the "qr" kind.
 */
package com.mirotra.customer.core.payment.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.auth.network.dto.RegisterRequestDto;
import com.mirotra.customer.core.auth.network.dto.RegistrationSource;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.payment.network.dtos.PaymentRequestDto;
import com.mirotra.customer.core.payment.network.dtos.SbpBanksDto;

import org.junit.Rule;
import org.junit.Test;

import java.io.IOException;

public class PaymentServiceTest {
    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void orderStaysUnpaidUntilTheProcessorTakesThePayment() throws IOException {
        // Registers a new account only to get a bearer token; every payment call below is made
        // with it.
        String token = CertificateUtils.getAccountApi().register(new RegisterRequestDto("ann@example.com", "secret1", "Ann", "Lee",
                "+1 555 0100", null, null, RegistrationSource.UNKNOWN, false, null)).execute().body().result.token;
        PaymentService service = CertificateUtils.getPaymentProcessorService();
        PaymentRequestDto request = new PaymentRequestDto();
        request.orderId = "order-1";
        request.storeId = "s1";

        // The payment URL ends with the order id, so the order's path comes from orderId alone.
        assertTrue(service.createPayment(request, token).execute().body().result.paymentUrl.endsWith("/pay/order-1"));
        // The processor has not taken the payment yet, so pay reports false and finishing is
        // refused with 400, not an exception.
        assertFalse(service.pay(request, token).execute().body().result.value);
        assertEquals(400, service.finishPayment(request, token).execute().code());

        // Marks the order paid straight on the backend, as the processor's taking of the payment
        // would; the status and finish calls succeed only after this.
        server.backend().markPaid("order-1");
        assertTrue(service.getOrderStatus("order-1", "s1", token).execute().body().result.value);
        assertTrue(service.finishPayment(request, token).execute().isSuccessful());
    }

    @Test
    public void sbpDirectoryListsTheBankAppLinksForQrPayments() throws IOException {
        PaymentService service = CertificateUtils.getPaymentProcessorService();

        // For "qr" each bank link holds a {QRC_ID} placeholder for the QR code's id; the "card"
        // kind gets an empty list, not an error.
        SbpBanksDto qr = service.getSbpBanks("qr", "yuma", "android").execute().body().result;
        assertFalse(qr.banks.isEmpty());
        assertTrue(qr.banks.get(0).getUrl().contains("{QRC_ID}"));
        assertTrue(service.getSbpBanks("card", "yuma", "android").execute().body().result.banks.isEmpty());
    }
}
