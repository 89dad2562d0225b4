/*
 * Implements the profile requests against services obtained from CertificateUtils, and passes
 * PosAccount.getToken() with every call. Methods returning f_2 hand ApiCalls.fromCall a lambda or
 * method reference that builds a retrofit Call through a private static helper; uploadAvatar first
 * rejects a null file. Methods returning b_2 pass b_2.b a lambda that receives an h_2 emitter. Its
 * helper enqueues the Call with an ApiCalls callback: on success an emit helper calls onNext and
 * then c(), and on failure the Throwable goes to onError. The helpers run only inside those
 * lambdas, so the service and token are fetched when a lambda runs, not when a public method
 * returns.
 */
package profile.network;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.auth.network.dto.CustomerVehiclesResponseDto;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.models.Identifiable;
import com.mirotra.customer.core.common.network.ApiCalls;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.profile.network.dtos.AddContactDto;
import com.mirotra.customer.core.profile.network.dtos.ConfirmContactDto;
import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.mirotra.customer.core.profile.network.dtos.CustomerVehicleDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.profile.network.dtos.SetPushTokenDto;
import com.mirotra.customer.core.profile.network.dtos.UpdateContactDto;

import java.io.File;

import responses.AddressResponse;
import responses.ProfileResponse;

import retrofit2.Call;

import um.b_2;
import um.f_2;
import um.h_2;

import zl.c0_2;
import zl.x_2;
import okhttp3.MultipartBody;

public class ProfileApiImpl implements ProfileApi {

    /**
     * Multipart form field name under which uploadAvatarCall sends the image.
     */
    private static final String FILE_FIELD = "file";

    @Override
    public f_2 updateProfile(ProfileDto profileDto) {
        // The raw ProfileResponse is mapped through unwrapProfile, so the caller receives the
        // ProfileDto inside it rather than the wrapper.
        return ApiCalls.fromCall(() -> updateProfileCall(profileDto))
                .o(r -> unwrapProfile((ProfileResponse) r));
    }

    @Override
    public f_2<ProfileResponse> getProfile() {
        // Unlike updateProfile, this keeps the ProfileResponse wrapper; ProfileApi.loadProfile is
        // the variant that unwraps it.
        return ApiCalls.fromCall(ProfileApiImpl::getProfileCall);
    }

    @Override
    public f_2 getPoints(String lang) {
        return ApiCalls.fromCall(() -> getPointsCall(lang));
    }

    @Override
    public f_2 getOrderById(String orderId) {
        // Goes to the order service rather than the profile service.
        return ApiCalls.fromCall(() -> getOrderByIdCall(orderId));
    }

    @Override
    public b_2 changeContactForLogin(final ContactDto loginContactDto) {
        // The ContactDto itself is not sent; changeContactForLoginCall converts it first.
        return b_2.b(emitter -> changeContactForLoginCall(loginContactDto, emitter));
    }

    @Override
    public b_2 getCustomerVehicles() {
        // getCustomerVehiclesCall already takes an h_2, so a method reference fits here, while the
        // other b_2 methods need a lambda.
        return b_2.b(ProfileApiImpl::getCustomerVehiclesCall);
    }

    @Override
    public f_2 saveCustomerVehicles(final CustomerVehicleDto customerVehicleDto) {
        return ApiCalls.fromCall(() -> saveCustomerVehiclesCall(customerVehicleDto));
    }

    @Override
    public f_2 deleteCustomerVehicles(CustomerVehicleDto customerVehicleDto) {
        return ApiCalls.fromCall(() -> deleteCustomerVehiclesCall(customerVehicleDto));

    }

    @Override
    public b_2 addContact(final ContactDto contactDto) {
        return b_2.b(emitter -> addContactCall(contactDto, emitter));
    }

    @Override
    public b_2 sendConfirmationCode(ContactDto contactDto) {
        // Sends the contact in the same AddContactDto form that addContact uses.
        return b_2.b(emitter -> sendConfirmationCodeCall(contactDto, emitter));
    }

    @Override
    public f_2 confirmContact(String contactId, String code, ContactDto.ContactType contactType) {
        return ApiCalls.fromCall(() -> confirmContactCall(contactId, code, contactType));
    }

    @Override
    public b_2 updateContact(
            final ContactDto oldContactDto,
            final String newEmail,
            final String newPhone) {
        // The arguments are reordered here: the helper and UpdateContactDto take the new email
        // first, then the old contact, then the new phone.
        return b_2.b(emitter -> updateContactCall(newEmail, oldContactDto, newPhone, emitter));
    }

    @Override
    public b_2 deleteContact(final ContactDto contactDto) {
        return b_2.b(emitter -> deleteContactCall(contactDto, emitter));
    }

    @Override
    public b_2 setPushToken(String pushToken) {
        return b_2.b(emitter -> setPushTokenCall(pushToken, emitter));
    }

    @Override
    public f_2 getHistory(Integer offset, Integer limit) {
        // offset and limit go to the service unchanged, nulls included.
        return ApiCalls.fromCall(() -> getHistoryCall(offset, limit));
    }

    @Override
    public b_2 addAddress(ProfileAddressDto profileAddressDto) {
        return b_2.b(emitter -> addAddressCall(profileAddressDto, emitter));
    }

    @Override
    public b_2 updateAddress(ProfileAddressDto profileAddressDto) {
        return b_2.b(emitter -> updateAddressCall(profileAddressDto, emitter));
    }

    @Override
    public b_2 deleteAddress(Identifiable identifiableObject) {
        // Passes the whole Identifiable; the helper extracts the id only when the lambda runs.
        return b_2.b(emitter -> deleteAddressCall(identifiableObject, emitter));
    }

    @Override
    public f_2 uploadAvatar(File avatarFile) {

        // Checked before any request is built, so a null file yields f_2.j with a
        // NullPointerException and uploadAvatarCall never receives null.
        if (avatarFile == null) {
            return f_2.j(new NullPointerException("Avatar file is null"));
        }

        return ApiCalls.fromCall(() -> uploadAvatarCall(avatarFile));
    }

    private static Call uploadAvatarCall(File avatarFile) {

        // The media type string is fixed to "image/jpg" whatever the file's extension.
        c0_2 requestFile =
                c0_2.create(x_2.g("image/jpg"), avatarFile);

        // The part is named "file" and carries only the file's own name, so "/cache/avatar.jpg" is
        // sent as "avatar.jpg".
        MultipartBody.Part body =
                MultipartBody.Part.createFormData(FILE_FIELD, avatarFile.getName(), requestFile);

        return CertificateUtils.getProfileService().uploadAvatar(body, PosAccount.getToken());
    }

    private static ProfileDto unwrapProfile(ProfileResponse profileDtoContainer) {
        // Returns the reply's result field with no further checks.
        return profileDtoContainer.result;
    }

    private static Call updateProfileCall(ProfileDto profileDto) {
        // The token is read each time the lambda runs, so a token change between two runs affects
        // the later request.
        return CertificateUtils.getProfileService().updateProfile(profileDto, PosAccount.getToken());
    }

    private static Call getProfileCall() {
        return CertificateUtils.getProfileService().getProfile(PosAccount.getToken());
    }

    private static Call getPointsCall(String lang) {
        return CertificateUtils.getProfileService().getPoints(lang, PosAccount.getToken());
    }

    private static Call getOrderByIdCall(String orderId) {
        // orderId is passed twice, as the first and the last argument.
        return CertificateUtils.getOrderService().getOrderById(orderId, PosAccount.getToken(), orderId);
    }

    private static Call getHistoryCall(Integer offset, Integer limit) {
        return CertificateUtils.getProfileService().getHistory(offset, limit, PosAccount.getToken());
    }

    private static void changeContactForLoginCall(final ContactDto loginContactDto,
                                                  final h_2 emitter) {

        // The login contact is wrapped in AddContactDto, the same request body that addContact,
        // sendConfirmationCode and deleteContact build.
        final AddContactDto addContactDto = new AddContactDto(loginContactDto);

        // enqueue returns at once; the reply arrives later through the ApiCalls callback, whose
        // success lambda forwards the PosBaseResponse and whose failure lambda hands the Throwable
        // to the emitter.
        CertificateUtils.getProfileService().changeContactForLogin(addContactDto, PosAccount.getToken())
                .enqueue(new ApiCalls<PosBaseResponse>(
                            (PosBaseResponse changeContactForLoginResponse) ->
                                emitChangeLoginResponse(emitter, changeContactForLoginResponse),
                            (Throwable e) -> emitter.onError(e)));
    }

    private static void getCustomerVehiclesCall(final h_2 callback) {
        // Failure goes through emitError, which only calls onError, so the effect matches the
        // direct onError calls used elsewhere.
        CertificateUtils.getProfileService().getCustomerVehicles(PosAccount.getToken())
                .enqueue(new ApiCalls<CustomerVehiclesResponseDto>(
                        (CustomerVehiclesResponseDto getCustomerVehiclesDto) ->
                                emitValue(callback, getCustomerVehiclesDto),
                        (Throwable e) ->
                                emitError(callback, e)
                ));
    }

    private static Call saveCustomerVehiclesCall(final CustomerVehicleDto customerVehicleDto) {
        // Both vehicle calls send the CustomerVehicleDto unchanged as the body, together with the
        // token.
        return CertificateUtils.getProfileService().saveCustomerVehicles(customerVehicleDto, PosAccount.getToken());
    }

    private static Call deleteCustomerVehiclesCall(final CustomerVehicleDto customerVehicleDto) {
        return CertificateUtils.getProfileService().deleteCustomerVehicles(customerVehicleDto, PosAccount.getToken());
    }

    private static void addContactCall(final ContactDto contactDto,
                                       final h_2 emitter) {

        final AddContactDto addContactDto = new AddContactDto(contactDto);

        // On success the whole PosBaseResponse is emitted through emitAddContactResponse.
        CertificateUtils.getProfileService().addContact(addContactDto, PosAccount.getToken())
                .enqueue(new ApiCalls<PosBaseResponse>(
                            (PosBaseResponse addContactResponse) ->
                                emitAddContactResponse(emitter, addContactResponse),
                            (Throwable e) -> emitter.onError(e))
                );
    }

    private static Call confirmContactCall(String contactId, String code, ContactDto.ContactType contactType) {
        // Unlike the contact helpers that enqueue, this builds a ConfirmContactDto and returns the
        // Call for ApiCalls.fromCall to run.
        ConfirmContactDto confirmContactDto = new ConfirmContactDto(contactId, code, contactType);
        return CertificateUtils.getProfileService().confirmContact(confirmContactDto, PosAccount.getToken());
    }

    private static void sendConfirmationCodeCall(final ContactDto contactDto,
                                                 final h_2 emitter) {

        final AddContactDto addContactDto = new AddContactDto(contactDto);

        // Uses the same AddContactDto body and callback shape as addContactCall; only the service
        // method differs.
        CertificateUtils.getProfileService().sendConfirmationCode(addContactDto, PosAccount.getToken())
                .enqueue(new ApiCalls<PosBaseResponse>(
                        (PosBaseResponse sendConfirmationResponse) ->
                                emitSendConfirmationResponse(emitter, sendConfirmationResponse),
                        (Throwable e) -> emitter.onError(e))
                );
    }

    private static void addAddressCall(ProfileAddressDto profileAddressDto, h_2 emitter) {
        // emitter::onError is the failure branch, equivalent to the explicit lambdas in the
        // contact helpers.
        CertificateUtils.getProfileService().addAddress(profileAddressDto, PosAccount.getToken()).enqueue(new ApiCalls<AddressResponse>(
                (AddressResponse r) -> emitAddAddressResult(emitter, r),
                emitter::onError
        ));
    }

    private static void emitAddAddressResult(h_2 emitter, AddressResponse r) {
        // Only the ProfileAddressDto held in result is emitted, which matches addAddress's
        // declared b_2<ProfileAddressDto>; updateAddress does the same.
        emitter.onNext(r.result);
        emitter.c();
    }

    private static void updateAddressCall(ProfileAddressDto profileAddressDto, h_2 emitter) {
        CertificateUtils.getProfileService().updateAddress(profileAddressDto, PosAccount.getToken()).enqueue(new ApiCalls<AddressResponse>(
                (AddressResponse r) -> emitUpdateAddressResult(emitter, r),
                emitter::onError
        ));
    }

    private static void emitUpdateAddressResult(h_2 emitter, AddressResponse r) {
        emitter.onNext(r.result);
        emitter.c();
    }

    private static void deleteAddressCall(Identifiable addressIdObject, h_2 emitter) {
        CertificateUtils.getProfileService().deleteAddress(addressIdObject.getId(), PosAccount.getToken()).enqueue(new ApiCalls<PosBaseResponse>(
                (PosBaseResponse r) -> emitDeleteAddressResponse(emitter, r),
                emitter::onError
        ));
    }

    private static void emitDeleteAddressResponse(h_2 emitter, PosBaseResponse r) {
        // Unlike the add and update address paths, the whole PosBaseResponse is emitted here.
        emitter.onNext(r);
        emitter.c();
    }

    private static void updateContactCall(final String newEmail,
                                          final ContactDto oldContactDto,
                                          final String newPhone,
                                          final h_2 emitter) {

        final UpdateContactDto addContactDto =
                new UpdateContactDto(newEmail, oldContactDto, newPhone);

        CertificateUtils.getProfileService().updateContact(addContactDto, PosAccount.getToken())
                .enqueue(new ApiCalls<PosBaseResponse>(
                        (PosBaseResponse updateContactResponse) ->
                                emitUpdateContactResponse(emitter, updateContactResponse),
                        (Throwable e) -> emitter.onError(e))
                );
    }

    private static void deleteContactCall(final ContactDto contactDto,
                                          final h_2 emitter) {

        final AddContactDto addContactDto = new AddContactDto(contactDto);

        // This reply is typed ProfileResponse, not PosBaseResponse, and emitDeleteContactResult
        // emits it whole.
        CertificateUtils.getProfileService().deleteContact(addContactDto, PosAccount.getToken())
                .enqueue(new ApiCalls<ProfileResponse>(
                        (ProfileResponse contactsDto) ->
                                emitDeleteContactResult(emitter, contactsDto),
                        (Throwable e) -> emitter.onError(e))
                );
    }


    private static void setPushTokenCall(final String pushToken,
                                         final h_2 emitter) {

        // The token string is wrapped in SetPushTokenDto before sending, with no check of its
        // value.
        final SetPushTokenDto pushTokenDto = new SetPushTokenDto(pushToken);

        CertificateUtils.getProfileService().setPushToken(pushTokenDto, PosAccount.getToken())
                .enqueue(new ApiCalls<PosBaseResponse>(
                        (PosBaseResponse setPushTokenResponse) ->
                                emitSetPushTokenResponse(emitter, setPushTokenResponse),
                        (Throwable e) -> emitter.onError(e))
                );
    }

    private static void emitValue(h_2 r, CustomerVehiclesResponseDto o) {
        // onNext comes before c(), the order every emit helper in this class keeps, so each
        // successful reply delivers one value.
        r.onNext(o);
        r.c();
    }

    private static void emitAddContactResponse(final h_2 emitter, final PosBaseResponse addContactResponse) {
        emitter.onNext(addContactResponse);
        emitter.c();
    }

    private static void emitSendConfirmationResponse(final h_2 emitter, final PosBaseResponse sendConfirmationResponse) {
        emitter.onNext(sendConfirmationResponse);
        emitter.c();
    }

    private static void emitChangeLoginResponse(final h_2 emitter, final PosBaseResponse changeLoginResponse) {
        emitter.onNext(changeLoginResponse);
        emitter.c();
    }

    private static void emitError(h_2 r, Throwable t) {
        // Used only by getCustomerVehiclesCall.
        r.onError(t);
    }

    private static void emitUpdateContactResponse(final h_2 emitter, final PosBaseResponse updateContactResponse) {
        emitter.onNext(updateContactResponse);
        emitter.c();
    }

    private static void emitSetPushTokenResponse(final h_2 emitter, final PosBaseResponse setPushTokenResponse) {
        emitter.onNext(setPushTokenResponse);
        emitter.c();
    }

    private static void emitDeleteContactResult(final h_2 emitter, final ProfileResponse deleteContactContainerResult) {
        // Emits the ProfileResponse returned by deleteContact unchanged.
        emitter.onNext(deleteContactContainerResult);
        emitter.c();
    }

}
