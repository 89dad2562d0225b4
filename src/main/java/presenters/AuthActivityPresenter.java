/*
 * Drives a phone-based sign-in: each public step calls AuthService, switches the reply to the main
 * thread, then calls back into AuthCallbacks. Every server call shows loading first and hides it
 * on reply or in onError, which also reports the failure. The fields phone, confirmationType,
 * resettingPassword and confirmationOptions carry state between steps. Because of that state,
 * requestConfirmation sends a reset code or a sign-in code depending on whether startPasswordReset
 * or submitPhone ran last. Successful flows end in signIn, which stores the account before the
 * view is told.
 */
package presenters;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.auth.network.AuthService;
import com.mirotra.customer.core.auth.network.dto.ConfirmationRequestDto;
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum;
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem;
import com.mirotra.customer.core.auth.network.dto.CustomerInfoDto;
import com.mirotra.customer.core.auth.network.dto.RegistrationSource;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.network.ApiHelper;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import authcallbacks.AuthCallbacks;
import authtokens.AuthTokens;
import prefill.CustomerPrefill;
import responses.ConfirmationOptionsResponse;
import responses.CustomerInfoResponse;
import schedulers.RxSchedulers;

/**
 * Runs the sign-in steps on the server (AuthService) and tells the host activity what to show
 * next: the registration form for a new phone, the code screen once a code was sent, and the end
 * of the flow once the server has signed the customer in (the account is stored in PosAccount).
 * The same presenter is reached under the names authpresenter.* and cf.*.
 */
public class AuthActivityPresenter {

    private final AuthCallbacks view;
    private final AuthService authService;
    /**
     * The last phone or login a step was given; getPrefill reads it, so it is null until some step
     * sets it.
     */
    private String phone;
    /**
     * Defaults to SMS until the customer picks another way, and is kept across steps, so a later
     * code request uses the last choice.
     */
    private ConfirmationTypeEnum confirmationType = ConfirmationTypeEnum.SMS;
    /**
     * Set by startPasswordReset and cleared only by submitPhone; while set, requestConfirmation
     * calls the forgot-password endpoint. login and register leave it unchanged.
     */
    private boolean resettingPassword;
    /**
     * Empty until the server's options arrive, then replaced as a whole on each
     * showConfirmationOptions reply.
     */
    private List<ConfirmationTypeItem> confirmationOptions = Collections.emptyList();

    public AuthActivityPresenter(AuthCallbacks view, AuthService authService) {
        this.view = view;
        this.authService = authService;
    }

    /**
     * Builds a new CustomerPrefill on each call, holding whatever phone the last step stored.
     */
    public CustomerPrefill getPrefill() {
        return new CustomerPrefill(phone);
    }

    /** A phone entered on the first screen: its registration form, or a code for a known customer. */
    public void submitPhone(FragmentActivity activity, String phone, String captchaToken) {
        this.phone = phone;
        // A new phone starts a sign-in, so a reset begun earlier no longer applies to the next
        // code request.
        resettingPassword = false;
        view.showLoading();
        // The captcha token goes only to this lookup. The cast assumes the service emits
        // CustomerInfoResponse objects.
        authService.getCustomerInfo(phone, captchaToken)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> onCustomerInfo(activity, ((CustomerInfoResponse) response).result), error -> onError((Throwable) error));
    }

    /** A known customer chooses how to get a sign-in code; a new phone gets the registration form. */
    private void onCustomerInfo(FragmentActivity activity, CustomerInfoDto info) {
        view.hideLoading();
        // A null info counts as a new phone, so the registration screen is shown with null prefill
        // data.
        if (info != null && info.isCustomer) {
            showConfirmationOptions(true);
        } else {
            view.showRegistration(info);
        }
    }

    /** The ways of sending a code that the server offers, for the customer to choose from. */
    private void showConfirmationOptions(boolean isCustomer) {
        view.showLoading();
        // Both arguments are passed as null, so the options offered don't depend on the phone.
        authService.getConfirmationOptions(null, null)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> {
                    view.hideLoading();
                    List<ConfirmationTypeItem> items = ((ConfirmationOptionsResponse) response).result;
                    // A null list falls back to SMS alone, so the chooser has at least one way. An
                    // empty list is kept as it is.
                    confirmationOptions = items != null ? items : Collections.singletonList(new ConfirmationTypeItem(ConfirmationTypeEnum.SMS));
                    view.showConfirmationTypes(isCustomer, false, confirmationOptions);
                }, error -> onError((Throwable) error));
    }

    /** The way the next code is to be sent (chosen on the confirmation type screen). */
    public void selectConfirmationType(ConfirmationTypeEnum type) {
        // The choice is only stored here; it takes effect on the next requestConfirmation.
        confirmationType = type;
    }

    public ConfirmationTypeEnum getConfirmationType() {
        return confirmationType;
    }

    /** The ways of sending a code the server offered last. */
    public List<ConfirmationTypeItem> getConfirmationOptions() {
        return confirmationOptions;
    }

    /** A sign-in with the password of the account (phone or e-mail). */
    public void login(Activity activity, String login, String password) {
        // The login, which may be an e-mail, becomes the stored phone, so getPrefill may then
        // return an e-mail.
        this.phone = login;
        // On success this goes straight to onAuthSuccess, with no code step.
        signIn(activity, login, password, view::onAuthSuccess);
    }

    /** A forgotten password: the customer chooses how the reset code is to be sent to the phone. */
    public void startPasswordReset(String phone) {
        this.phone = phone;
        resettingPassword = true;
        // Options are shown with isCustomer true, because a reset is for an existing account.
        showConfirmationOptions(true);
    }

    /**
     * Sends a code to the phone the chosen way: a sign-in code (the code screen follows), or while
     * resetting the password, the reset code (the new-password screen of that way follows).
     */
    public void requestConfirmation(Activity activity, String phone, String captchaToken) {
        // resettingPassword picks the endpoint when the call starts, and the reply below reads the
        // same flag again, so the flag must not change while the call is running.
        this.phone = phone;
        view.showLoading();
        (resettingPassword
                ? authService.forgotPasswordConfirmationType(phone, null, confirmationType, null, captchaToken)
                : authService.getPasswordConfirmationType(phone, null, confirmationType, null, captchaToken))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> {
                    view.hideLoading();
                    if (resettingPassword) {
                        // For a reset, the reply's confirmation request id goes to the
                        // new-password screen; setPassword needs that id back together with the
                        // code.
                        view.showNewPassword(((PosBaseResponse<ConfirmationRequestDto>) response).result.id);
                    } else {
                        // The code screen gets the phone the code was sent to.
                        view.showConfirmCode(phone);
                    }
                }, error -> onError((Throwable) error));
    }

    /** The code the customer received signs them in. */
    public void confirmCode(FragmentActivity activity, String login, String code, String captchaToken) {
        // The code is passed as the password to the same login call that a password sign-in uses,
        // and the view then hears onCodeVerified(true) instead of onAuthSuccess.
        signIn(activity, login, code, () -> view.onCodeVerified(true));
    }

    /** Registration with the phone and the first name only. */
    public void registerByPhone(FragmentActivity activity, String phone, String firstName, String captchaToken, boolean agreedWithNewsletter) {
        // Registers with no e-mail, password, last name or birthday, and with the source UNKNOWN.
        register(activity, null, null, phone, firstName, null, null, RegistrationSource.UNKNOWN, captchaToken, agreedWithNewsletter);
    }

    /**
     * A new account from the registration form; its phone is then confirmed by a code sent the way
     * the customer chooses, which signs the customer in.
     */
    public void register(FragmentActivity activity, String email, String password, String phone, String firstName, String lastName,
                         Date birthday, RegistrationSource source, String captchaToken, boolean agreedWithNewsletter) {
        this.phone = phone;
        view.showLoading();
        // The service takes the names before the phone, unlike this method's parameters. On
        // success the reply isn't read; showConfirmationOptions(false) follows. Loading is not
        // hidden between the two calls: that method shows it again and hides it when the options
        // arrive.
        authService.register(email, password, firstName, lastName, phone, birthday, source, agreedWithNewsletter, null)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> showConfirmationOptions(false), error -> onError((Throwable) error));
    }

    /** A new password, confirmed by the code the customer received, then signs them in with it. */
    public void setPassword(Activity activity, String phone, String code, String password, String confirmationRequestId) {
        // The code and request id from requestConfirmation confirm the new password; then the same
        // phone and new password sign in, with loading kept up across both calls.
        this.phone = phone;
        view.showLoading();
        authService.confirmForgotPassword(phone, password, code, confirmationRequestId)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> signIn(activity, phone, password, view::onAuthSuccess), error -> onError((Throwable) error));
    }

    public void resetPassword(Activity activity, String phone, String code, String password, String confirmationRequestId) {
        // Identical to setPassword; both names lead to one flow.
        setPassword(activity, phone, code, password, confirmationRequestId);
    }

    /**
     * The shared last step of every sign-in. The device id from ApiHelper is sent with the
     * credentials, and the reply's result is taken as AuthTokens.
     */
    private void signIn(Activity activity, String login, String password, Runnable done) {
        view.showLoading();
        authService.login(login, password, ApiHelper.getDeviceId())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> {
                    // The account is stored before loading is hidden and the done callback runs,
                    // so the account already exists when the view is told.
                    PosAccount.addAccount(new PosAccount(login), (AuthTokens) ((PosBaseResponse) response).result, activity);
                    view.hideLoading();
                    done.run();
                }, error -> onError((Throwable) error));
    }

    private void onError(Throwable error) {
        // Every failure path ends here, so loading is hidden before the error is shown.
        view.hideLoading();
        view.showError(error);
    }
}
