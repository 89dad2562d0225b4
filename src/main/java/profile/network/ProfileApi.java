/*
 * Declares the profile, contact, address, vehicle, points, order and history requests, each
 * returning an f_2 or a b_2. loadProfile is the one default method: it builds on getProfile by
 * passing o a function that casts the reply to ProfileResponse and takes its result field.
 */
package profile.network;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.models.Identifiable;
import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.mirotra.customer.core.profile.network.dtos.CustomerVehicleDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;

import java.io.File;

import api.ApiResponse;
import responses.ProfileResponse;

import um.b_2;
import um.f_2;

public interface ProfileApi {

    f_2 updateProfile(ProfileDto profileDto);
    f_2<ProfileResponse> getProfile();

    f_2 uploadAvatar(File avatarFile);

    f_2<ApiResponse> getPoints(String lang);

    f_2 getOrderById(String orderId);

    b_2 changeContactForLogin(ContactDto loginContactDto);

    b_2 getCustomerVehicles();

    f_2 saveCustomerVehicles(CustomerVehicleDto customerVehicleDto);

    f_2 deleteCustomerVehicles(CustomerVehicleDto customerVehicleDto);

    /**
     * Both values are boxed Integers, so either can be passed as null.
     */
    f_2 getHistory(Integer offset, Integer limit);

    b_2 addContact(ContactDto contactDto);

    b_2 sendConfirmationCode(ContactDto contactDto);

    f_2 confirmContact(String contactId, String code, ContactDto.ContactType contactType);

    /**
     * Takes the existing contact together with the new email and phone values.
     */
    b_2 updateContact(ContactDto oldContactDto, String newEmail, String newPhone);

    b_2 deleteContact(ContactDto contactDto);

    b_2 setPushToken(String token);

    b_2<ProfileAddressDto> addAddress(ProfileAddressDto profileAddressDto);

    b_2<ProfileAddressDto> updateAddress(ProfileAddressDto profileAddressDto);

    /**
     * The implementation sends only getId() of this object, so any Identifiable that carries the
     * address id works.
     */
    b_2<PosBaseResponse> deleteAddress(Identifiable identifiableObject);

    /**
     * The profile itself, unwrapped from the reply; every call asks the server.
     */
    @SuppressWarnings("unchecked")
    default f_2<ProfileDto> loadProfile(boolean cached) {
        return getProfile().o(reply -> ((ProfileResponse) reply).result);
    }

}
