/*
 * Calls ProfileService directly, with no screens, against the backend the rule serves, using
 * Retrofit calls run synchronously with execute(). setUp runs before each test, so each test gets
 * a fresh registration and its own token. The tests cover adding, listing and deleting addresses,
 * confirming an added contact only with the code the server recorded, and reading the points
 * balance.
 */
package com.mirotra.customer.core.profile.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.auth.network.dto.RegisterRequestDto;
import com.mirotra.customer.core.auth.network.dto.RegistrationSource;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.profile.network.dtos.AddContactDto;
import com.mirotra.customer.core.profile.network.dtos.ConfirmContactDto;
import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import java.io.IOException;

public class ProfileServiceTest {
    @Rule
    public final BackendRule server = new BackendRule();

    private ProfileService service;
    private String token;

    @Before
    public void setUp() throws IOException {
        service = CertificateUtils.getProfileService();
        // The token is taken from the registration reply; the phone here is written with spaces,
        // unlike Customer.PHONE.
        token = CertificateUtils.getAccountApi().register(new RegisterRequestDto("ann@example.com", "secret1", "Ann", "Lee",
                "+1 555 0100", null, null, RegistrationSource.UNKNOWN, false, null)).execute().body().result.token;
    }

    private ProfileDto profile() throws IOException {
        return service.getProfile(token).execute().body().result;
    }

    @Test
    public void profileShowsTheSignInPhoneAndSavedAddresses() throws IOException {
        ProfileAddressDto address = new ProfileAddressDto();
        address.addressLine = "Main St 1";
        address.city = "Springfield";
        // A non-null id in the reply shows that the server stored the address.
        assertTrue(service.addAddress(address, token).execute().body().result.id != null);

        ProfileDto profile = profile();
        assertEquals("Ann Lee", profile.getFullName());
        // The phone given at registration counts as confirmed without any code.
        assertTrue(profile.getPhone().isConfirmed);
        Address2 saved = profile.getAddresses().get(0);
        assertEquals("Springfield", saved.city);
        // Deletes by the id read back from the profile, then expects the address list to be empty.
        assertTrue(service.deleteAddress(saved.getId(), token).execute().isSuccessful());
        assertTrue(profile().getAddresses().isEmpty());
    }

    @Test
    public void addedContactIsConfirmedOnlyWithTheCodeSent() throws IOException {
        ContactDto email = new ContactDto();
        email.contactType = ContactDto.ContactType.EMAIL;
        email.contactValue = "ann.work@example.com";
        assertTrue(service.addContact(new AddContactDto(email), token).execute().isSuccessful());
        // Index 2 takes the third contact, so this relies on the profile listing the added email
        // after the two contacts created at registration.
        ContactDto added = profile().contacts.get(2);
        assertFalse(added.isConfirmed);
        // Sending the code makes the server record it, which is where lastCode reads it from
        // below.
        assertTrue(service.sendConfirmationCode(new AddContactDto(added), token).execute().isSuccessful());

        // A code the server did not send is refused with HTTP 400.
        assertEquals(400, service.confirmContact(new ConfirmContactDto(added.id, "000000x", added.contactType), token).execute().code());
        String code = server.backend().accounts().lastCode(added.contactValue);
        assertTrue(service.confirmContact(new ConfirmContactDto(added.id, code, added.contactType), token).execute().isSuccessful());
        assertTrue(profile().contacts.get(2).isConfirmed);
    }

    @Test
    public void loyaltyPointsAreTheAccountsBalance() throws IOException {
        server.backend().profiles().setPoints(server.backend().accounts().find("ann@example.com"), 120);
        // The points call takes a language code before the token; the account is found by email
        // here, not by phone.
        assertEquals(Integer.valueOf(120), service.getPoints("en", token).execute().body().result.value);
    }
}
