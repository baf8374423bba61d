/*
 * Reverse-geocodes one Location per Intent on the IntentService worker thread and reports the
 * address's sub-admin area back through a ResultReceiver carried in the same Intent.
 * onHandleIntent reads the receiver first, then the location, and asks Geocoder for at most one
 * address. It then calls sendResult with code 0 and the area name on success, or code 1 and an
 * error message on failure. Without a receiver nothing is sent, only logged.
 */
package id.rensalia.woodid.commons;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import kotlin.collections.CollectionsKt;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class FetchAddressIntentService extends IntentService {

    private final String logTag;

    /**
     * Replaced on each handled intent; sendResult reads it, so it must be assigned before any
     * sendResult call.
     */
    private ResultReceiver resultReceiver;

    public FetchAddressIntentService() {
        super("FetchAddress");
        logTag = "FetchAddressService";
    }

    private void sendResult(int code, String message) {
        Bundle bundle = new Bundle();
        // Both success and error messages travel under this same key; the code argument alone
        // tells them apart.
        bundle.putString("id.rensalia.woodid.RESULT_DATA_KEY", message);
        ResultReceiver receiver = this.resultReceiver;
        if (receiver != null) {
            receiver.send(code, bundle);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        resultReceiver = intent != null
                ? (ResultReceiver) intent.getParcelableExtra("id.rensalia.woodid.RECEIVER")
                : null;

        if (intent == null || resultReceiver == null) {
            Log.wtf(
                    logTag, "No receiver received. There is" +
                            " nowhere to send the results."
            );
            return;
        }

        // Get the location passed to this service through an extra.
        Location location = (Location) intent.getParcelableExtra(
                "id.rensalia.woodid.LOCATION_DATA_EXTRA"
        );

        if (location == null) {
            Log.wtf(logTag, "No location data provided");
            sendResult(1, "No location data provided");
            return;
        }

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        // Stays empty unless the geocoder threw, which lets the empty-list branch tell a failed
        // lookup from one that simply found nothing.
        String errorMessage = "";

        // Starts empty so that when getFromLocation throws, control falls into the no-address
        // branch with the exception's message.
        List<Address> addresses = CollectionsKt.emptyList();

        try {
            addresses = geocoder.getFromLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    1
            );

        } catch (IOException ioException) {
            errorMessage = "Sorry, the service is not available";
            Log.e(logTag, errorMessage, ioException);
        } catch (IllegalArgumentException illegalArgumentException) {
            errorMessage = "Invalid latitude longitude used";
            Log.e(
                    logTag, errorMessage + ". " +
                            "Latitude = " + location.getLatitude() + " , " +
                            "Longitude = " + location.getLongitude(), illegalArgumentException
            );
        }

        // Handle case where no address was found.
        if (addresses.isEmpty()) {
            if (errorMessage.isEmpty()) {
                errorMessage = "Sorry no address found";
                Log.e(logTag, errorMessage);
            }
            sendResult(1, errorMessage);
        } else {
            Address address = addresses.get(0);
            Log.i(logTag, "Address found");
            String subAdminArea = address.getSubAdminArea();
            // An address without a sub-admin area still counts as success and sends an empty
            // string with code 0.
            sendResult(0, subAdminArea != null ? subAdminArea : "");
        }
    }
}
