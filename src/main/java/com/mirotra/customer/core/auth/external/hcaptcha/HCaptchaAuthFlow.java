/*
 * Runs an invisible hCaptcha challenge before each sensitive auth or profile action, then forwards
 * the resulting token with the action's data. Every public entry point follows the same order:
 * create HCaptcha for a FragmentActivity, attach a handler for the token response and one for the
 * HCaptchaException, then pass a freshly built config to t(...) and call w(). Solved handlers send
 * the token to an AuthActivityPresenter or, on some paths when none is given, straight to a
 * repository from Application's shared component, with subscription errors only logged. Failure
 * handlers log the error and, on CHALLENGE_CLOSED, all except the phone one press back.
 */
package com.mirotra.customer.core.auth.external.hcaptcha;

import rx.functions.Action0;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;

import com.hcaptcha.sdk.HCaptchaError;
import com.hcaptcha.sdk.HCaptchaTokenResponse;

import com.hcaptcha.sdk.HCaptcha;
import com.hcaptcha.sdk.HCaptchaConfig;
import com.hcaptcha.sdk.HCaptchaException;
import com.hcaptcha.sdk.HCaptchaSize;
import com.hcaptcha.sdk.HCaptchaTheme;
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum;
import com.mirotra.customer.core.auth.network.dto.RegistrationSource;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.DeviceHelper;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.common.utils.ResourceStrings;
import com.mirotra.customer.core.profile.network.dtos.AddContactDto;
import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.mirotra.customer.core.profile.utils.ValueHolder;

import models.ProfileInfo;

import java.util.Date;
import java.util.Objects;
import java.util.UUID;

import presenters.AuthActivityPresenter;

import schedulers.RxSchedulers;

public final class HCaptchaAuthFlow {

    /**
     * Tag for the debug failure logs; the "challenge closed" info lines are written without it.
     */
    private static final String LOG_TAG = "hCaptcha";
    public static final int DEFAULT_CODE = 0;
    /**
     * Created eagerly; the static entry points reach getSiteKey and createConfig through it, and
     * it holds no mutable state.
     */
    public static final HCaptchaAuthFlow INSTANCE = new HCaptchaAuthFlow();

    /**
     * Chooses the key by environment: in a test environment it comes from DeviceHelper, otherwise
     * from the shared app settings. A null key in either branch throws NullPointerException here,
     * before any config is built or challenge shown.
     */
    private String getSiteKey() {
        String siteKey;
        if (CertificateUtils.isTestEnvironment()) {
            siteKey = DeviceHelper.getTestSiteKey();
            Objects.requireNonNull(siteKey);
        } else {
            siteKey = Application.getSharedComponent().getSettings().getCaptchaSiteKey();
            Objects.requireNonNull(siteKey);
        }
        return siteKey;
    }

    /**
     * Runs a challenge, then passes the uid and token to presenter.requestConfirmation. The
     * activity is null-checked first and must be a FragmentActivity, or the cast throws
     * ClassCastException. Both handlers are attached before the config is set and w() is called
     * last.
     */
    public static void verifyWithCaptcha(Activity activity, AuthActivityPresenter presenter, String uid) {
        Objects.requireNonNull(activity);
        HCaptcha hCaptcha = HCaptcha.r((FragmentActivity) activity);
        hCaptcha
                .c(response -> notifyCaptchaPresenter(presenter, activity, uid, response))
                .b(exception -> onCaptchaFailed(activity, exception));
        // The config is rebuilt on every call, so a theme change between challenges shows up in
        // the next one.
        hCaptcha.t(INSTANCE.createConfig(activity, INSTANCE.getSiteKey())).w();
    }

    /**
     * The presenter is used without a null check, so this path needs a non-null presenter by the
     * time the challenge is solved.
     */
    private static void notifyCaptchaPresenter(AuthActivityPresenter presenter, Activity activity, String uid, HCaptchaTokenResponse response) {
        presenter.requestConfirmation(activity, uid, response.getToken());
    }

    /**
     * Each failure is logged with its message and the c() value in parentheses; only
     * CHALLENGE_CLOSED also sends the activity back, so any other error leaves the screen as it
     * is.
     */
    private static void onCaptchaFailed(Activity activity, HCaptchaException exception) {
        AppLogger.debug(LOG_TAG, "hCaptcha failed: " + exception.getMessage() + "(" + exception.c() + ")");
        if (exception.b() == HCaptchaError.CHALLENGE_CLOSED) {
            AppLogger.info("hCaptcha challenge closed");
            activity.onBackPressed();
        }
    }

    /**
     * Challenges before asking for a confirmation for the phone number. The confirmation type,
     * device id and language travel to the solved handler but are used only when no presenter is
     * given.
     */
    public static void requestConfirmationWithCaptcha(FragmentActivity fragmentActivity, AuthActivityPresenter presenter,
        String phone, ConfirmationTypeEnum confirmationType, UUID deviceId, String language) {
        Objects.requireNonNull(fragmentActivity);
        HCaptcha hCaptcha = HCaptcha.r(fragmentActivity);
        hCaptcha
            .c(response -> onConfirmationCaptchaSolved(presenter, fragmentActivity, phone, confirmationType, deviceId, language, response))
            .b(exception -> onConfirmationCaptchaFailed(fragmentActivity, exception));
        hCaptcha.t(INSTANCE.createConfig(fragmentActivity, INSTANCE.getSiteKey())).w();
    }

    private static void onConfirmationCaptchaSolved(AuthActivityPresenter presenter, FragmentActivity fragmentActivity,
        String phone, ConfirmationTypeEnum confirmationType, UUID deviceId, String language, HCaptchaTokenResponse response) {
        // With a presenter the request goes through it with phone and token only; with a null
        // presenter the repository gets all five values, its result is discarded by
        // IgnoreConfirmationRequest and errors are logged.
        if(presenter != null) {
            presenter.requestConfirmation(fragmentActivity, phone, response.getToken());
        } else {
            Application
                .getSharedComponent()
                .getAuthRepository()
                .requestConfirmation(phone, response.getToken(), confirmationType, deviceId, language)
                .subscribe(result -> HCaptchaAuthFlow$IgnoreConfirmationRequest.INSTANCE.invoke(result), HCaptchaAuthFlow::logThrowable);
        }
    }

    /**
     * Error sink for the fire-and-forget subscriptions on the confirmation, profile value and
     * contact paths.
     */
    private static void logThrowable(Throwable e) {
        AppLogger.logException(e);
    }

    /**
     * Same handling as the other failure handlers: log, and go back only when the challenge was
     * closed.
     */
    private static void onConfirmationCaptchaFailed(FragmentActivity fragmentActivity, HCaptchaException exception) {
        AppLogger.debug(LOG_TAG, "hCaptcha failed: " + exception.getMessage() + "(" + exception.c() + ")");
        if (exception.b() == HCaptchaError.CHALLENGE_CLOSED) {
            AppLogger.info("hCaptcha challenge closed");
            fragmentActivity.onBackPressed();
        }
    }

    /**
     * Challenges before checking a received code. On success the message uid and code go with the
     * token to the presenter, or without a presenter only the uid and token go to the repository.
     */
    public static void requestCodeWithCaptcha(FragmentActivity fragmentActivity, AuthActivityPresenter presenter, String textMessageUid, String code) {
        Objects.requireNonNull(fragmentActivity);
        HCaptcha hCaptcha = HCaptcha.r(fragmentActivity);
        hCaptcha
            .c(response -> onCodeCaptchaSolved(presenter, fragmentActivity, textMessageUid, code, response))
            .b(exception -> onCodeCaptchaFailed(fragmentActivity, exception));
        hCaptcha.t(INSTANCE.createConfig(fragmentActivity, INSTANCE.getSiteKey())).w();
    }

    private static void onCodeCaptchaSolved(AuthActivityPresenter presenter, FragmentActivity fragmentActivity, String textMessageUid, String code, HCaptchaTokenResponse response) {
        // In the repository branch submitCaptcha gets just textMessageUid and the token, and its
        // response is discarded by IgnorePosResponse.
        if(presenter != null) {
            presenter.confirmCode(fragmentActivity, textMessageUid, code, response.getToken());
        } else {
            Application
                .getSharedComponent()
                .getAuthRepository()
                .submitCaptcha(textMessageUid, response.getToken())
                .subscribe(result -> HCaptchaAuthFlow$IgnorePosResponse.INSTANCE.invoke(result), HCaptchaAuthFlow::logCodeError);
        }
    }

    /**
     * Logs errors from the submitCaptcha subscription.
     */
    private static void logCodeError(Throwable e) {
        AppLogger.logException(e);
    }

    private static void onCodeCaptchaFailed(FragmentActivity fragmentActivity, HCaptchaException exception) {
        AppLogger.debug(LOG_TAG, "hCaptcha failed: " + exception.getMessage() + "(" + exception.c() + ")");
        if (exception.b() == HCaptchaError.CHALLENGE_CLOSED) {
            AppLogger.info("hCaptcha challenge closed");
            fragmentActivity.onBackPressed();
        }
    }

    /**
     * On success the presenter path checks the code, while the presenter-less path asks the
     * repository to resend the confirmation using type, device id and language.
     */
    public static void requestConfirmationWithCode(FragmentActivity fragmentActivity, AuthActivityPresenter presenter,
        String textMessageUid, String code, ConfirmationTypeEnum confirmationType, UUID deviceId, String language) {
        Objects.requireNonNull(fragmentActivity);
        HCaptcha hCaptcha = HCaptcha.r(fragmentActivity);
        hCaptcha
            .c(response -> onConfirmationWithCodeSolved(presenter, fragmentActivity, textMessageUid, code, confirmationType, deviceId, language, response))
            .b(exception -> onConfirmationWithCodeFailed(fragmentActivity, exception));
        hCaptcha.t(INSTANCE.createConfig(fragmentActivity, INSTANCE.getSiteKey())).w();
    }

    private static void onConfirmationWithCodeSolved(AuthActivityPresenter presenter, FragmentActivity fragmentActivity, String textMessageUid,
        String code, ConfirmationTypeEnum confirmationType, UUID deviceId, String language, HCaptchaTokenResponse response) {
        // Example: with presenter null and a solved token T, resendConfirmation(textMessageUid, T,
        // confirmationType, deviceId, language) runs; the code argument is not sent on this
        // branch.
        if(presenter != null) {
            presenter.confirmCode(fragmentActivity, textMessageUid, code, response.getToken());
        } else {
            Application
                .getSharedComponent()
                .getAuthRepository()
                .resendConfirmation(textMessageUid, response.getToken(), confirmationType, deviceId, language)
                .subscribe(result -> HCaptchaAuthFlow$IgnoreConfirmationRequestResponse.INSTANCE.invoke(result), HCaptchaAuthFlow::logConfirmationWithCodeError);
        }
    }

    /**
     * Logs errors from the resendConfirmation subscription.
     */
    private static void logConfirmationWithCodeError(Throwable e) {
        AppLogger.logException(e);
    }

    private static void onConfirmationWithCodeFailed(FragmentActivity fragmentActivity, HCaptchaException exception) {
        AppLogger.debug(LOG_TAG, "hCaptcha failed: " + exception.getMessage() + "(" + exception.c() + ")");
        if (exception.b() == HCaptchaError.CHALLENGE_CLOSED) {
            AppLogger.info("hCaptcha challenge closed");
            fragmentActivity.onBackPressed();
        }
    }

    /**
     * Challenges before registration. Passing email, password and regSource all as null selects
     * phone-only registration once solved; any other mix selects full registration.
     */
    public static void submitRegistrationWithCaptcha(FragmentActivity fragmentActivity, AuthActivityPresenter presenter, String email, String password,
                String phone, String confirmationMessageUid, String code, Date birthday, RegistrationSource regSource) {
        Objects.requireNonNull(fragmentActivity);
        HCaptcha hCaptcha = HCaptcha.r(fragmentActivity);
        hCaptcha
            .c(response -> onRegistrationCaptchaSolved(email, password, regSource, presenter, fragmentActivity, phone, confirmationMessageUid, code, birthday, response))
            .b(exception -> onRegistrationCaptchaFailed(fragmentActivity, exception));
        hCaptcha.t(INSTANCE.createConfig(fragmentActivity, INSTANCE.getSiteKey())).w();
    }

    private static void onRegistrationCaptchaSolved(String email, String password, RegistrationSource regSource, AuthActivityPresenter presenter,
                                                    FragmentActivity fragmentActivity, String phone, String confirmationMessageUid, String code, Date birthday, HCaptchaTokenResponse response) {
        // All three must be null for the phone branch: email and password null with regSource set
        // still goes to register. The presenter is used without a null check, so it must be set.
        if (email == null && password == null && regSource == null) {
            presenter.registerByPhone(fragmentActivity, phone, confirmationMessageUid, response.getToken(), true);

        } else {
            presenter.register(fragmentActivity, email, password, phone, confirmationMessageUid, code, birthday, RegistrationSource.UNKNOWN, response.getToken(), true);
        }
    }

    private static void onRegistrationCaptchaFailed(FragmentActivity fragmentActivity, HCaptchaException exception) {
        AppLogger.debug(LOG_TAG, "hCaptcha failed: " + exception.getMessage() + "(" + exception.c() + ")");
        if (exception.b() == HCaptchaError.CHALLENGE_CLOSED) {
            AppLogger.info("hCaptcha challenge closed");
            fragmentActivity.onBackPressed();
        }
    }

    /**
     * Challenges before setting a password; the activity must be non-null and a FragmentActivity.
     * Once solved, phone, confirmation code, password and token go to presenter.setPassword with
     * no null check on the presenter.
     */
    public static void submitPasswordWithCaptcha(Activity activity, AuthActivityPresenter presenter,
                                                 String phone, String confirmationCode, String password) {
        Objects.requireNonNull(activity);
        HCaptcha hCaptcha = HCaptcha.r((FragmentActivity) activity);
        hCaptcha
                .c(response -> onPasswordCaptchaSolved(presenter, activity, phone, confirmationCode, password, response))
                .b(exception -> onPasswordCaptchaFailed(activity, exception));
        hCaptcha.t(INSTANCE.createConfig(activity, INSTANCE.getSiteKey())).w();
    }

    private static void onPasswordCaptchaSolved(AuthActivityPresenter presenter, Activity activity, String phone, String confirmationCode, String password, HCaptchaTokenResponse response) {
        presenter.setPassword(activity, phone, confirmationCode, password, response.getToken());
    }

    private static void onPasswordCaptchaFailed(Activity activity, HCaptchaException exception) {
        AppLogger.debug(LOG_TAG, "hCaptcha failed: " + exception.getMessage() + "(" + exception.c() + ")");
        if (exception.b() == HCaptchaError.CHALLENGE_CLOSED) {
            AppLogger.info("hCaptcha challenge closed");
            activity.onBackPressed();
        }
    }

    /**
     * Challenges before saving a profile value through the given ValueHolder; no presenter is
     * involved, and the activity must be a FragmentActivity for the cast to succeed.
     */
    public static void submitInfoValueWithCaptcha(Activity activity, ValueHolder infoValueHolder, ProfileInfo infoValue) {
        HCaptcha hCaptcha = HCaptcha.r((FragmentActivity) activity);
        hCaptcha
                .c(response -> onInfoValueCaptchaSolved(infoValueHolder, infoValue, response))
                .b(exception -> onInfoValueCaptchaFailed(activity, exception));
        hCaptcha.t(INSTANCE.createConfig(activity, INSTANCE.getSiteKey())).w();
    }

    private static void onInfoValueCaptchaSolved(ValueHolder infoValueHolder, ProfileInfo infoValue, HCaptchaTokenResponse response) {
        // The save result is not observed. Success is ignored here and errors are only logged.
        infoValueHolder.save(infoValue, response.getToken()).subscribe(result -> { }, HCaptchaAuthFlow::logThrowable);
    }

    private static void onInfoValueCaptchaFailed(Activity activity, HCaptchaException exception) {
        AppLogger.debug(LOG_TAG, "hCaptcha failed: " + exception.getMessage() + "(" + exception.c() + ")");
        if (exception.b() == HCaptchaError.CHALLENGE_CLOSED) {
            AppLogger.info("hCaptcha challenge closed");
            activity.onBackPressed();
        }
    }

    /**
     * Challenges before submitting a phone number; the failure handler is a method reference
     * because it never touches the activity.
     */
    public static void requestPhoneCaptcha(FragmentActivity fragmentActivity, AuthActivityPresenter presenter, String phone) {
        Objects.requireNonNull(fragmentActivity);
        HCaptcha hCaptcha = HCaptcha.r(fragmentActivity);
        hCaptcha
                .c(response -> onPhoneCaptchaSolved(presenter, fragmentActivity, phone, response))
                .b(HCaptchaAuthFlow::onPhoneCaptchaFailed);
        hCaptcha.t(INSTANCE.createConfig(fragmentActivity, INSTANCE.getSiteKey())).w();
    }

    /**
     * With a null presenter a solved token is dropped and nothing is sent.
     */
    private static void onPhoneCaptchaSolved(AuthActivityPresenter presenter, FragmentActivity fragmentActivity, String phone, HCaptchaTokenResponse response) {
        if (presenter != null) {
            presenter.submitPhone(fragmentActivity, phone, response.getToken());
        }
    }

    /**
     * Unlike the other failure handlers, a closed challenge here is only logged and the activity
     * stays on screen.
     */
    private static void onPhoneCaptchaFailed(HCaptchaException exception) {
        AppLogger.debug(LOG_TAG, "hCaptcha failed: " + exception.getMessage() + "(" + exception.c() + ")");
        if (exception.b() == HCaptchaError.CHALLENGE_CLOSED) {
            AppLogger.info("hCaptcha challenge closed");
        }
    }

    /**
     * Challenges before updating an existing contact; the token is stored on contactDto itself, so
     * the caller's object carries it after success.
     */
    public static void submitContactWithCaptcha(Activity activity, @NonNull ContactDto contactDto, @NonNull Action0 callback) {
        HCaptcha hCaptcha = HCaptcha.r((FragmentActivity) activity);
        hCaptcha
                .c(response -> onContactCaptchaSolved(contactDto, callback, response))
                .b(exception -> onContactCaptchaFailed(activity, exception));
        hCaptcha.t(INSTANCE.createConfig(activity, INSTANCE.getSiteKey())).w();
    }

    /**
     * The token is written into the caller's DTO before the update. The callback runs at once,
     * without waiting for the background update to finish, and update errors are only logged.
     */
    private static void onContactCaptchaSolved(@NonNull ContactDto contactDto, @NonNull Action0 callback, HCaptchaTokenResponse response) {
        contactDto.captchaResponse = response.getToken();
        // The contact value fills the email slot when the type is EMAIL and the phone slot when it
        // is PHONE; the other slot gets null, and for any other type both are null. The update is
        // subscribed on RxSchedulers.background().
        Application.getSharedComponent().getProfileRepository().updateContact(contactDto,
                contactDto.contactType == ContactDto.ContactType.EMAIL ? contactDto.contactValue : null,
                contactDto.contactType == ContactDto.ContactType.PHONE ? contactDto.contactValue : null).subscribeOn(RxSchedulers.background()).subscribe(result -> { }, error -> logThrowable((Throwable) error));
        callback.call();
    }

    private static void onContactCaptchaFailed(Activity activity, HCaptchaException exception) {
        AppLogger.debug(LOG_TAG, "hCaptcha failed: " + exception.getMessage() + "(" + exception.c() + ")");
        if (exception.b() == HCaptchaError.CHALLENGE_CLOSED) {
            AppLogger.info("hCaptcha challenge closed");
            activity.onBackPressed();
        }
    }

    /**
     * Challenges before adding a contact; once solved, the callback gets the token string rather
     * than a contact object.
     */
    public static void submitAddContactWithCaptcha(Activity activity, @NonNull ContactDto contactDto, int typeId, String captchaText, @NonNull Function1 callback, String language) {
        HCaptcha hCaptcha = HCaptcha.r((FragmentActivity) activity);
        hCaptcha
                .c(response -> onAddContactCaptchaSolved(contactDto, typeId, language, callback, response))
                .b(exception -> onAddContactCaptchaFailed(activity, exception));
        hCaptcha.t(INSTANCE.createConfig(activity, INSTANCE.getSiteKey())).w();
    }

    /**
     * The callback gets the raw token string as its only argument.
     */
    private static void onAddContactCaptchaSolved(@NonNull ContactDto contactDto, int typeId, String language, @NonNull Function1 callback, HCaptchaTokenResponse response) {
        String captchaToken = response.getToken();
        AddContactDto addContactDto = new AddContactDto(contactDto, ConfirmationTypeEnum.Companion.fromId(typeId), language, captchaToken);
        callback.invoke(captchaToken);
    }

    private static void onAddContactCaptchaFailed(Activity activity, HCaptchaException exception) {
        AppLogger.debug(LOG_TAG, "hCaptcha failed: " + exception.getMessage() + "(" + exception.c() + ")");
        if (exception.b() == HCaptchaError.CHALLENGE_CLOSED) {
            AppLogger.info("hCaptcha challenge closed");
            activity.onBackPressed();
        }
    }

    /**
     * Built per call with invisible size, and DARK theme when ResourceStrings.isDarkTheme reports
     * dark for the context, otherwise LIGHT. The site key is expected non-null, as getSiteKey
     * already enforces.
     */
    @NonNull
    public final HCaptchaConfig createConfig(Context context, @NonNull String siteKey) {
        HCaptchaTheme currentTheme = ResourceStrings.isDarkTheme(context) ? HCaptchaTheme.DARK : HCaptchaTheme.LIGHT;

        return HCaptchaConfig.builder()
            .t(siteKey)
            .size(HCaptchaSize.INVISIBLE)
            .theme(currentTheme)
            .build();
    }

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private HCaptchaAuthFlow(){}
}
