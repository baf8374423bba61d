/*
 * Exercises the identify screen's camera tab against the backend. A captured photo is sent with
 * the last fix and its geocoded area, the result leads to wood detail, and retake resets the view.
 * Further cases check that nothing is sent until both a fix and an address exist, and that an
 * unmatched photo asks for a retake. The last case checks that a denied camera is not requested
 * again, and that each tab accepts results it does not act on.
 */
package id.rensalia.woodid.identify;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import id.rensalia.woodid.R;
import id.rensalia.woodid.data.model.Similar;
import id.rensalia.woodid.presentation.identify.IdentifyActivity;
import id.rensalia.woodid.presentation.wooddetail.WoodDetailActivity;

/** Job 10, the camera tab; then no location yet, no wood matched, and camera permission denied. */
public class IdentifyCameraTest extends IdentifyCase {

    @Test
    public void capturedPhotoIsIdentifiedAndOpensDetail() throws Exception {
        userReady();
        IdentifyActivity identify = launchIdentify();
        // The fix comes before the shot so that the identification can carry its coordinates and
        // the area the geocoder names.
        fix(-6.595, 106.8167);
        byte[] photo = photo(true);
        shoot(identify, photo);
        assertFalse(visible(identify, R.id.cvIdentify));
        assertTrue(visible(identify, R.id.gpIdentify));

        // identified taps Identify and reads back what the backend stored, so these asserts check
        // the request body the screen built.
        JsonObject sent = identified(identify, photo);
        assertEquals("Kota Bogor", sent.get("address").getAsString());
        assertEquals("-6.595", sent.get("latitude").getAsString());
        assertEquals("106.8167", sent.get("longitude").getAsString());

        click(identify, R.id.btnSeeDetail);
        Intent detail = waitForStarted(WoodDetailActivity.class);
        // Detail receives the stored library id, score and similar list as extras; index 1 checks
        // that the second of the two similar woods keeps its place.
        assertEquals(sent.get("library_id").getAsInt(), detail.getIntExtra("arg_wood_id", 0));
        assertEquals(sent.get("score").getAsDouble(), (Double) detail.getExtras().get("arg_score"), 0);
        ArrayList<Similar> similar = detail.getParcelableArrayListExtra("arg_similar_wood");
        assertEquals(2, similar.size());
        assertEquals(sent.getAsJsonArray("similar").get(1).getAsJsonObject().get("wood_name").getAsString(),
                similar.get(1).getWoodName());

        click(identify, R.id.btnRetake);
        assertTrue(visible(identify, R.id.cvIdentify));
        assertFalse(visible(identify, R.id.vIdentifyResult));
    }

    @Test
    public void withoutLocationNothingIsSentAndClearResets() throws Exception {
        userReady();
        IdentifyActivity identify = launchIdentify();
        // No fix has been simulated yet, so the screen has no location and must refuse to
        // identify, showing the snackbar instead.
        shoot(identify, photo(true));
        click(identify, R.id.btnIdentify);
        waitFor(() -> snackbarText(identify) != null);
        assertEquals(identify.getString(R.string.cannot_retrieve_your_location), snackbarText(identify));
        assertEquals(0, identifications().size());

        geocoder(null, false); // a fix with no address yet is not enough either
        fix(-6.595, 106.8167);
        click(identify, R.id.btnIdentify);
        // Loading never shows and the photo group stays, so the second tap was refused before any
        // request was made.
        assertFalse(visible(identify, R.id.gpLoading));
        assertTrue(visible(identify, R.id.gpIdentify));
        assertEquals(0, identifications().size());

        click(identify, R.id.btnClear);
        assertTrue(visible(identify, R.id.cvIdentify));
        assertFalse(visible(identify, R.id.gpIdentify));
    }

    @Test
    public void noMatchAsksToRetryAndALaterMatchOffersDetail() throws Exception {
        userReady();
        IdentifyActivity identify = launchIdentify();
        fix(-6.595, 106.8167);
        // The Picasso count is taken before either shot, so the check at the end covers both
        // images.
        long picassos = picassoInstances();
        shoot(identify, photo(false));
        // photo(false) gives bytes the classifier does not match, so the result shows the retry
        // text instead of a wood name.
        identifyAndWait(identify);
        assertEquals(identify.getString(R.string.retry_take_picture), text(identify, R.id.tvWoodName));
        assertFalse(visible(identify, R.id.btnSeeDetail));

        click(identify, R.id.btnRetake);
        byte[] match = photo(true);
        shoot(identify, match);
        // identified also asserts that the stored image equals these bytes, which proves the
        // second shot replaced the first.
        identified(identify, match);
        assertTrue(visible(identify, R.id.btnSeeDetail));
        assertTrue(picassoInstances() - picassos <= 1); // both photos, one loader
    }

    @Test
    public void aDeniedCameraIsNotAskedAgainAndEachTabTakesResultsItDoesNotUse() throws Exception {
        // Only location is granted here, so the request the screen makes with code 125 is the one
        // answered as denied below.
        logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        IdentifyActivity identify = Robolectric.buildActivity(IdentifyActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(identify).getLastRequestedPermission();
        assertEquals(125, asked.requestCode);
        identify.onRequestPermissionsResult(125, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // The last request is still the same object, so the denial did not lead to a second
        // prompt.
        assertSame(asked, shadowOf(identify).getLastRequestedPermission());
        assertEquals(identify.getString(R.string.permission_deny_camera), ShadowToast.getTextOfLatestToast());
        // A request with code 20 is started and answered cancelled, checking that a result the
        // camera tab does not use leaves the capture button showing.
        identify.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 20); // location settings dialog
        shadowOf(identify).receiveResult(shadowOf(identify).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(visible(identify, R.id.btnCapture));

        // After switching to the gallery tab, request 127 is answered once the camera is granted,
        // and the tab must still show its gallery button.
        click(identify, R.id.isIdentify);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        identify.onRequestPermissionsResult(127, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(visible(identify, R.id.btnOpenGallery));
    }
}
