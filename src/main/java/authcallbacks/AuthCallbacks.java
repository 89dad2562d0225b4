/*
 * Declares what the sign-in screens need from their host activity. Default methods map the
 * alternative names onto the abstract ones, so an implementer writes each behaviour once and
 * fragments may call either name.
 */
package authcallbacks;

import android.content.Context;
import android.view.View;

import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem;
import com.mirotra.customer.core.auth.network.dto.CustomerInfoDto;

import java.util.List;

import legaldocument.LegalDocument;

/**
 * What the sign-in screens ask of the activity hosting them (AuthActivity): progress, the bottom
 * action button, the next step of the flow and the end of it. The fragments reach it under the
 * names navigation.AuthCallbacks, df.AuthCallbacks and authflow.AuthCallbacks too, with the
 * shorter names given below as defaults.
 */
public interface AuthCallbacks {

    void showLoading();

    void hideLoading();

    void showError(Throwable err);

    void showConfirmCode(String username);

    void showLegalDocument(LegalDocument document);

    void showConfirmationTypes(boolean isCustomer, boolean isFacebookAccountExists, List<ConfirmationTypeItem> confirmationItems);

    void onRegistrationFinished(boolean isEmailConfirmationRequired, boolean isPhoneConfirmationRequired, List<ConfirmationTypeItem> confirmationTypes, boolean isVerifyBothContacts);

    void setContentDimmed(boolean dimmed);

    void showBottomButton(String text, View.OnClickListener onClickListener);

    void hideBottomButton();

    void showForgotPassword(boolean name);

    void showRegistration(CustomerInfoDto customerInfo);

    void showNewPassword(String tokenId);

    void onCodeVerified(boolean isCorrect);

    void onAuthSuccess();

    Context getViewContext();

    /**
     * Progress aliases: calling showProgress or hideProgress always ends in showLoading or
     * hideLoading.
     */
    default void showProgress() {
        showLoading();
    }

    default void hideProgress() {
        hideLoading();
    }

    /**
     * Forwards to showBottomButton, which both sets the text and listener and shows the button.
     */
    default void setActionButton(String text, View.OnClickListener onClickListener) {
        showBottomButton(text, onClickListener);
    }

    /**
     * Only hiding is mapped, so passing true leaves the button as it is. A screen shows the button
     * again through setActionButton with its text and listener.
     */
    default void setActionButtonVisible(boolean visible) {
        if (!visible) {
            hideBottomButton();
        }
    }

    /** The host keeps its own back handling; a screen that disables back does so while it works. */
    default void setBackEnabled(boolean enabled) {
    }

    /** A confirmation finished outside the code screens (Telegram) ends the sign-in like a code. */
    default void onConfirmed() {
        onCodeVerified(true);
    }
}
