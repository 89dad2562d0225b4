/*
 * A read-only view over a ProfileDto plus a points count. Each getter reads straight from the
 * wrapped DTO, so profile must not be null.
 */
package profilestate;

import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;

import java.util.List;

/**
 * What the profile screen shows: the profile's names, e-mail, birth date and addresses, and the
 * loyalty points balance.
 */
public class ProfileResponse {
    private final ProfileDto profile;
    private final int points;

    public ProfileResponse(ProfileDto profile, int points) {
        this.profile = profile;
        this.points = points;
    }

    public String getFirstName() {
        return profile.firstName;
    }

    public String getLastName() {
        return profile.lastName;
    }

    public String getEmail() {
        ContactDto email = profile.getEmail();
        // The e-mail is a contact entry; the result is null when the profile has none.
        return email != null ? email.contactValue : null;
    }

    /** The birth date as the screen shows it, or null when it isn't set. */
    public String getBirthDateText() {
        return profile.birthDate != null ? DateFormatter.formatBirthDate(profile.birthDate) : null;
    }

    public List<ProfileAddressDto> getAddresses() {
        // Returns the DTO's own list, not a copy, so changes to it show in the profile.
        return profile.addresses;
    }

    public Integer getPoints() {
        // Boxed from the int field, so it is never null.
        return points;
    }
}
