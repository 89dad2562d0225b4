/*
 * Reverse-geocodes two points against the BackendRule server and reads the one Address2 handed to
 * the success callback. Near the store's street, the city and address line are filled in. Far from
 * everything, only the coordinates come back.
 */
package geocoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.common.models.Address2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReverseGeocoderTest {
    @Rule
    public final BackendRule server = new BackendRule();

    private Address2 geocode(double latitude, double longitude) {
        List<Address2> found = new ArrayList<>();
        // Failures are ignored, so a missing result leaves found empty, and get(0) then throws and
        // fails the test.
        ReverseGeocoder.reverseGeocode(latitude, longitude).O(found::add, error -> { });
        // Runs what is queued on the main looper, so a result posted there is in found before it
        // is read.
        ShadowLooper.idleMainLooper();
        return found.get(0);
    }

    @Test
    public void pointNearAStoreGetsItsStreetAndCity() {
        Address2 address = geocode(60.1700, 24.9385);
        assertEquals("Demo", address.city);
        assertEquals("1 Main Street", address.addressLine);
        assertEquals(60.1700, address.latitude, 1e-9);
    }

    @Test
    public void pointFarFromEverythingKeepsOnlyItsCoordinates() {
        Address2 address = geocode(10.0, 10.0);
        // With no address found, fullAddress stays null but the point's own coordinates are still
        // returned.
        assertNull(address.fullAddress);
        assertEquals(10.0, address.longitude, 1e-9);
    }
}
