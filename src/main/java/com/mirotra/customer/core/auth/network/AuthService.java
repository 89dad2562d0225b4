/*
 * Declares the account operations the app runs against the server: sign-in and registration, token
 * refresh and logout, password recovery, confirmation checks and payment-processor bindings. Each
 * method returns a b_2 or an f_2 rather than a finished result, and AuthServiceImpl builds each
 * one around an AccountApi request.
 */
package com.mirotra.customer.core.auth.network;

import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum;
import com.mirotra.customer.core.auth.network.dto.RegistrationSource;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.profile.network.dtos.AddContactDto;

import java.util.Date;
import java.util.UUID;

import um.b_2;
import um.f_2;

public interface AuthService {

    f_2 checkConfirmationRequestWithoutCode(String confirmationRequestId);
    b_2 confirmForgotPassword(String login, String password, String code, String confirmationRequestId);
    f_2 createPaymentBinding(CardInfo cardInfo, String currencyShortName, String storeTPId);
    f_2 deleteBinding(String processorId, String processorToken, String storeId);
    b_2 externalLogin(String token);
    b_2 externalRegister(String token, String email, String firstName);
    b_2 forgotPassword(String phone, String captchaToken);
    /**
     * widgetId and captchaToken are copied into the PasswordByOptionsRequest body together with
     * the other three arguments.
     */
    f_2 forgotPasswordConfirmationType(String phone, String email, ConfirmationTypeEnum confirmationType, UUID widgetId, String captchaToken);
    f_2 getBindings(String storeId);
    f_2 getConfirmationOptions(Integer confirmationType, String captchaToken);
    f_2 getCustomerInfo(String phone, String captchaToken);
    f_2 getPasswordBySms(String phone, String captchaToken);
    f_2 getPasswordConfirmationType(String phone, String email, ConfirmationTypeEnum confirmationType, UUID widgetId, String captchaToken);
    /**
     * Here the caller supplies deviceId, whereas logout and removeAccount read it themselves in
     * AuthServiceImpl.
     */
    b_2 login(String login, String password, String deviceId);
    b_2 logout();
    b_2 refreshToken(String refreshToken);
    b_2 register(String email, String password, String firstName, String lastName, String phone, Date dob, RegistrationSource registrationSource, boolean agreedWithNewsletter, String marketingChannelName);
    /**
     * Takes no arguments; the implementation reads the device id and token from shared state.
     */
    f_2 removeAccount();
    f_2 sendConfirmationCode(AddContactDto dto);
}
