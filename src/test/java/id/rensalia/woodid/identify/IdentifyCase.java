/*
 * Base class for the identify tests that stands in for everything outside the app: a logged-in
 * user, granted permissions, simulated GPS fixes, a shadowed Geocoder, the address IntentService,
 * camera captures and gallery picks. The tests call the helpers in a fixed order (userReady,
 * launchIdentify, fix, then shoot or pick, then identified), because the screen sends nothing
 * until it has both a location and an address. Backend reads go through OkHttp to the inherited
 * backend and return what the app stored.
 */
package id.rensalia.woodid.identify;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.*;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.otaliastudios.cameraview.*;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.*;
import java.lang.reflect.*;
import java.util.*;

import javax.imageio.ImageIO;

import id.rensalia.woodid.AccountTestCase;
import id.rensalia.woodid.R;
import id.rensalia.woodid.commons.FetchAddressIntentService;
import id.rensalia.woodid.presentation.identify.IdentifyActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.backend.WoodClassifier;

/** Plays the host's part: user, permissions, GPS fixes, geocoder, address service, camera, picker. */
@Config(shadows = IdentifyCase.HostGeocoder.class)
public abstract class IdentifyCase extends AccountTestCase {
    /**
     * A single client is shared by every backend read in these tests.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * Set by userReady; identifications sends it as the bearer token, so userReady must run first.
     */
    protected String token;

    /** The host's geocoder: each Geocoder the app makes names this sub-admin area (none if null), or fails. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        /**
         * Static, because the app creates its own Geocoder instances and the shadow cannot be
         * reached through them.
         */
        static String area;
        static boolean fails;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) throws IOException {
            // The failure is raised as an IOException, the checked error a real getFromLocation
            // lookup declares.
            if (fails) {
                throw new IOException("geocoder unavailable");
            }
            // max is ignored; at most one address is returned, and an empty list when area is
            // null, which matches a lookup that found nothing.
            Address address = new Address(Locale.getDefault());
            address.setSubAdminArea(area);
            return area == null ? Collections.emptyList() : Collections.singletonList(address);
        }
    }

    /**
     * Must be set before the fix whose lookup it should shape, since fix runs the address service
     * straight away.
     */
    protected static void geocoder(String subAdminArea, boolean fails) {
        HostGeocoder.area = subAdminArea;
        HostGeocoder.fails = fails;
    }

    protected static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /** A logged-in user, camera and location granted, the geocoder naming Kota Bogor. */
    protected void userReady() throws IOException {
        token = logIn();
        // LOCATION[0] and LOCATION[1] are the fine and coarse pair that the screen requests with
        // code 127.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, LOCATION[0], LOCATION[1]);
        geocoder("Kota Bogor", false);
    }

    /** Opens Identify and waits until the host has told CameraView it has no camera. */
    protected static IdentifyActivity launchIdentify() {
        // The listener is added before resume, so the camera's error report cannot arrive before
        // anyone is listening.
        ActivityController<IdentifyActivity> controller = Robolectric.buildActivity(IdentifyActivity.class).create().start();
        // A one-element array lets the anonymous listener set a flag that the waiting lambda below
        // can read.
        boolean[] reported = {false};
        ((CameraView) controller.get().findViewById(R.id.cvIdentify)).addCameraListener(new CameraListener() {
            @Override
            public void onCameraError(CameraException exception) {
                reported[0] = true;
            }
        });
        controller.postCreate(null).resume().visible();
        // onCameraError means the view has given up opening a camera, so the test can now feed it
        // pictures.
        waitFor(() -> reported[0]);
        return controller.get();
    }

    /** A GPS fix arrives; the address service it starts (if any) runs and reports back. */
    protected static void fix(double latitude, double longitude) {
        idleFor(1000); // past the location request's minimum interval
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Wall time and elapsed realtime are both filled in, so the simulated fix is complete and
        // current.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records started services, so the address service the fix triggered is
        // run here synchronously, if there is one.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service != null) {
            Robolectric.buildIntentService(FetchAddressIntentService.class, service).create().handleIntent().destroy();
        }
        // The second idle delivers the service's reply to the activity on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A JPEG the backend's classifier matches to a wood, or not. */
    protected static byte[] photo(boolean match) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 64x48 image gives a small, valid JPEG to start from.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", out);
        // Arrays.copyOf pads with zero bytes, so each pass tries the same JPEG one byte longer
        // until the classifier's verdict equals match; pad 0 is the unpadded image.
        for (int pad = 0; ; pad++) {
            byte[] jpeg = Arrays.copyOf(out.toByteArray(), out.size() + pad);
            if (WoodClassifier.matches(jpeg) == match) {
                return jpeg;
            }
        }
    }

    /** Capture: the button is pressed and the camera engine hands CameraView this JPEG. */
    protected static void shoot(Activity activity, byte[] jpeg) throws ReflectiveOperationException {
        click(activity, R.id.btnCapture);
        // PictureResult.Stub has a non-public constructor, so reflection creates one and fills in
        // data, format and size as a camera engine would.
        Constructor<PictureResult.Stub> constructor = PictureResult.Stub.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        PictureResult.Stub picture = constructor.newInstance();
        picture.data = jpeg;
        picture.format = PictureFormat.JPEG;
        picture.size = new Size(64, 48);
        // The engine-side callbacks are read from CameraView's private field, so the picture takes
        // the same dispatch path as a real capture and reaches the app's CameraListener.
        Field engineCallbacks = CameraView.class.getDeclaredField("mCameraCallbacks");
        engineCallbacks.setAccessible(true);
        Object callbacks = engineCallbacks.get(activity.findViewById(R.id.cvIdentify));
        Method dispatch = callbacks.getClass().getMethod("dispatchOnPictureTaken", PictureResult.Stub.class);
        dispatch.setAccessible(true); // CameraView.CameraCallbacks is package-private
        dispatch.invoke(callbacks, picture);
        waitFor(() -> visible(activity, R.id.ivPhotoHolder));
    }

    /** Open gallery: the system picker is asked for an image; returns its request. */
    protected static ShadowActivity.IntentForResult openGallery(Activity activity) {
        click(activity, R.id.btnOpenGallery);
        // This takes the next recorded start-for-result, so it must follow the click before
        // anything else starts one.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Open gallery, and the picker answers with a content URI of this image. */
    protected static void pick(Activity activity, byte[] image) {
        Intent picker = openGallery(activity).intent;
        // The URI ends in the image's length, so images of different sizes get different URIs.
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A" + image.length);
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(image));
        // The stream is registered before the result is delivered, because the app opens the URI
        // while handling that result.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        waitFor(() -> visible(activity, R.id.ivImageHolder));
    }

    protected static void identifyAndWait(Activity activity) {
        click(activity, R.id.btnIdentify);
        waitFor(() -> visible(activity, R.id.vIdentifyResult));
    }

    /** Identify is tapped: the identification the backend stored holds this photo, and its wood name shows. */
    protected JsonObject identified(Activity activity, byte[] photo) throws IOException {
        identifyAndWait(activity);
        JsonObject sent = identifications().get(0).getAsJsonObject();
        // The stored image URL is fetched without a token and compared byte for byte with the
        // photo that was captured or picked.
        org.junit.Assert.assertArrayEquals(photo, get(sent.get("image").getAsString(), null));
        org.junit.Assert.assertEquals(sent.get("wood_name").getAsString(), text(activity, R.id.tvWoodName));
        return sent;
    }

    protected static boolean visible(Activity activity, int id) {
        // isShown is true only when the view and all its ancestors are visible and it is attached
        // to a window, a stricter test than getVisibility.
        return activity.findViewById(id).isShown();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The user's identifications as the backend stored them, newest first. */
    protected JsonArray identifications() throws IOException {
        return new JsonParser().parse(new String(get(backend.baseUrl() + "identifications/", token)))
                .getAsJsonObject().getAsJsonArray("results");
    }

    protected static byte[] get(String url, String token) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        // The Authorization header is added only when a token is given; try-with-resources closes
        // the response after its body is read.
        try (Response response = HTTP.newCall(token == null ? request.build()
                : request.header("Authorization", "Bearer " + token).build()).execute()) {
            return response.body().bytes();
        }
    }
}
