/*
 * Callbacks HistoryOrderPresenter makes on a placed-order screen. They cover loading and errors,
 * showing and updating the order, notes and promo codes, and moves to payment, web pages, tracking
 * or back.
 */
package orderui;

import com.mirotra.customer.core.order.vo.HistoryOrderVo;
import com.mirotra.customer.core.payment.models.PaymentInstrument;

import java.util.List;

/**
 * The placed-order screen as HistoryOrderPresenter drives it.
 */
public interface OrderView {
    void showLoading();

    void hideProgress();

    void showError(Throwable error);

    void showNetworkError(Throwable error);

    void showHistoryOrder(HistoryOrderVo order);

    void updateHistoryOrder(HistoryOrderVo order);

    void refreshOrderDetails();

    void setOrderEnabled(boolean enabled);

    void setOrderNotificationsEnabled(String orderId, boolean enabled);

    /**
     * editable says whether the notes may be changed or only shown.
     */
    void showNotesEditor(String notes, boolean editable);

    void showPromoCodes(List<String> promoCodes, boolean promoCodeEnabled);

    void startPayment(String orderId, PaymentInstrument paymentInstrument);

    void openWebPage(String title, String url);

    void openTrackingLink(String link);

    void handleBack();
}
