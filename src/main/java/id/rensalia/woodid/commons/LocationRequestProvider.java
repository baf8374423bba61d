/*
 * Feeds location fixes to a SmartLocation listener. init picks the backend once: the Play Services
 * fused client when it is available, otherwise the platform LocationManager provider, which then
 * receives every start, stop and last-location call. With the fused client, start turns the
 * SmartLocation params into a LocationRequest and either requests updates at once or checks the
 * device settings first. Fixes arrive in one shared callback, which records the last location and
 * forwards it to the current listener. The hosting activity must pass its onActivityResult here so
 * that updates start after the user accepts the settings dialog.
 */
package id.rensalia.woodid.commons;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.location.LocationProvider;
import io.nlopez.smartlocation.location.config.LocationAccuracy;
import io.nlopez.smartlocation.location.config.LocationParams;
import io.nlopez.smartlocation.location.providers.LocationManagerProvider;
import io.nlopez.smartlocation.utils.Logger;

/**
 * SmartLocation provider for LocationProvider. Where the device has Play Services it asks the fused
 * location provider, after checking the location settings when asked to; elsewhere it hands the
 * work to the platform LocationManager.
 */
public final class LocationRequestProvider implements LocationProvider {
    /**
     * onActivityResult acts only on this code, so another result of the hosting activity that uses
     * the same code would also start updates.
     */
    public static final int REQUEST_CHECK_SETTINGS = 20;

    /**
     * Read in start: when true, the settings are checked before updates are requested, so it must
     * be set before start to take effect.
     */
    private boolean checkSettings;
    /**
     * Passed to setAlwaysShow on the settings request, so it matters only when checkSettings is
     * true.
     */
    private boolean alwaysShowSettings;

    private Context context;
    private Logger logger;
    private FusedLocationProviderClient fusedClient;
    /**
     * Set only when Play Services is missing; once it is set, the public calls are delegated to it
     * and fusedClient stays null.
     */
    private LocationProvider fallback;

    private OnLocationUpdatedListener listener;
    private LocationRequest request;
    /**
     * Last fix from the fused callback; it stays null until the first result arrives and is not
     * read when fallback is set.
     */
    private Location lastLocation;

    /**
     * One callback object for the provider's whole life, so stop removes exactly the registration
     * that requestUpdates made.
     */
    private final LocationCallback callback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            lastLocation = result.getLastLocation();
            if (listener != null) {
                listener.onLocationUpdated(lastLocation);
            }
        }
    };

    public void setCheckSettings(boolean checkSettings) {
        this.checkSettings = checkSettings;
    }

    public void setAlwaysShowSettings(boolean alwaysShowSettings) {
        this.alwaysShowSettings = alwaysShowSettings;
    }

    /**
     * SmartLocation calls this for every control it builds on this provider, so the client is
     * chosen once.
     */
    @Override
    public void init(Context context, Logger logger) {
        this.context = context;
        this.logger = logger;
        // The context and logger are refreshed on each call, but the backend chosen on the first
        // call is kept.
        if (fusedClient != null || fallback != null) {
            return;
        }
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            fusedClient = LocationServices.getFusedLocationProviderClient(context);
        } else {
            fallback = new LocationManagerProvider();
            fallback.init(context, logger);
        }
    }

    @Override
    public void start(OnLocationUpdatedListener listener, LocationParams params, boolean singleUpdate) {
        this.listener = listener;
        if (fallback != null) {
            fallback.start(listener, params, singleUpdate);
            return;
        }
        // The interval and the fastest interval both take the params' interval, so updates do not
        // come faster than asked; the params' distance becomes the smallest displacement.
        request = LocationRequest.create()
                .setInterval(params.getInterval())
                .setFastestInterval(params.getInterval())
                .setSmallestDisplacement(params.getDistance())
                .setPriority(priority(params.getAccuracy()));
        // With one update, the request ends by itself after the first fix.
        if (singleUpdate) {
            request.setNumUpdates(1);
        }
        if (checkSettings) {
            checkSettingsThenRequest();
        } else {
            requestUpdates();
        }
    }

    private static int priority(LocationAccuracy accuracy) {
        // Maps SmartLocation accuracy to fused priorities; any other accuracy gets the no-power
        // priority, which only receives fixes that other apps request.
        switch (accuracy) {
            case HIGH:
                return LocationRequest.PRIORITY_HIGH_ACCURACY;
            case MEDIUM:
                return LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
            case LOW:
                return LocationRequest.PRIORITY_LOW_POWER;
            default:
                return LocationRequest.PRIORITY_NO_POWER;
        }
    }

    /**
     * Updates start once the settings allow them; otherwise the user is shown the settings
     * dialog, whose answer comes back through onActivityResult.
     */
    private void checkSettingsThenRequest() {
        LocationSettingsRequest settings = new LocationSettingsRequest.Builder()
                .addLocationRequest(request)
                .setAlwaysShow(alwaysShowSettings)
                .build();
        LocationServices.getSettingsClient(context).checkLocationSettings(settings)
                .addOnSuccessListener(response -> requestUpdates())
                .addOnFailureListener(error -> {
                    // The resolution dialog can only be started from an Activity context; in every
                    // other case the failure is only logged and no updates start.
                    if (error instanceof ResolvableApiException && context instanceof Activity) {
                        try {
                            ((ResolvableApiException) error).startResolutionForResult((Activity) context, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            logger.e(e, "Cannot show the location settings");
                        }
                    } else {
                        logger.e(error, "Location settings are not satisfied");
                    }
                });
    }

    @SuppressLint("MissingPermission")
    private void requestUpdates() {
        // Location permission is not checked here, so it must already be granted before start or
        // this call throws a SecurityException; fixes are delivered on the main looper.
        fusedClient.requestLocationUpdates(request, callback, Looper.getMainLooper());
    }

    @Override
    public void stop() {
        // Calling stop before init does nothing, because neither backend exists yet.
        if (fallback != null) {
            fallback.stop();
        } else if (fusedClient != null) {
            fusedClient.removeLocationUpdates(callback);
        }
    }

    /**
     * Stops the updates and forgets the listener, so no fix reaches it afterwards.
     */
    public void cancel() {
        stop();
        // Clearing the listener after stop also drops any fix that the fused callback delivers
        // late.
        listener = null;
    }

    @Override
    public Location getLastLocation() {
        // With the fallback, the last location comes from the platform provider; otherwise it is
        // the last fused fix, or null before the first one.
        return fallback != null ? fallback.getLastLocation() : lastLocation;
    }

    /**
     * The answer of the location settings dialog: updates start once the user turned location on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request stays null when the fallback is used or start has not run, so in either case a
        // settings answer is ignored.
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode == Activity.RESULT_OK && request != null) {
            requestUpdates();
        }
    }
}
