/*
 * Checks location handling on Home and Identify. No fix is kept until request 127 is granted,
 * granted fixes set lastLocation, and each geocoder result changes the address only when it names
 * an area.
 */
package id.rensalia.woodid.identify;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import id.rensalia.woodid.presentation.home.HomeActivity;
import id.rensalia.woodid.presentation.identify.IdentifyActivity;

/** Job 9: permission 127, fixes into lastLocation, the geocoded sub-admin area into address. */
public class LocationTest extends IdentifyCase {

    @Test
    public void grantedPermissionStartsFixesThatBecomeTheAddress() {
        geocoder("Kota Bogor", false);
        HomeActivity home = launch(HomeActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(127, request.requestCode);
        assertArrayEquals(LOCATION, request.requestedPermissions);
        fix(-6.595, 106.8167);
        // The fix sent before the grant must leave lastLocation null, so updates begin only after
        // the permission result.
        assertNull(home.getLastLocation());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // Both entries are 0, PackageManager.PERMISSION_GRANTED.
        home.onRequestPermissionsResult(127, LOCATION, new int[]{0, 0});
        fix(-6.595, 106.8167);
        assertEquals(-6.595, home.getLastLocation().getLatitude(), 0);
        assertEquals(106.8167, home.getLastLocation().getLongitude(), 0);
        assertEquals("Kota Bogor", home.getAddress());
    }

    @Test
    public void failedLookupKeepsTheLastAddress() throws Exception {
        userReady();
        IdentifyActivity identify = launchIdentify();
        fix(-6.595, 106.8167);
        assertEquals("Kota Bogor", identify.getAddress());

        // An empty lookup, and below a failing geocoder, must each still move lastLocation while
        // keeping the previous address.
        geocoder(null, false); // no address there
        fix(-6.9, 107.6);
        assertEquals(-6.9, identify.getLastLocation().getLatitude(), 0);
        assertEquals("Kota Bogor", identify.getAddress());

        geocoder(null, true); // geocoder unavailable
        fix(-7.0, 110.4);
        assertEquals(-7.0, identify.getLastLocation().getLatitude(), 0);
        assertEquals("Kota Bogor", identify.getAddress());

        geocoder("Kota Semarang", false);
        // The same coordinates whose lookup failed are sent again, now with a named area, so a
        // later success replaces the kept address.
        fix(-7.0, 110.4);
        assertEquals("Kota Semarang", identify.getAddress());
    }
}
