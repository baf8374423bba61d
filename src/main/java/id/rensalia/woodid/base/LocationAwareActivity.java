/*
 * Base screen that starts location updates on creation and turns each fix into a street address.
 * onCreate creates the result receiver and then calls initLocationProvider. That method either
 * asks for location permission or gives the lazily built LocationProvider a handler and starts it;
 * EasyPermissions calls it again once request 127 is granted. Each new location is stored, passed
 * to the callback if one is set, and sent to FetchAddressIntentService. The service's reply comes
 * back through the receiver and sets the address, and the isFetchingAddress flag keeps at most one
 * lookup in flight.
 */
package id.rensalia.woodid.base;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

import id.rensalia.woodid.commons.FetchAddressIntentService;
import id.rensalia.woodid.commons.LocationProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import pub.devrel.easypermissions.AfterPermissionGranted;

public abstract class LocationAwareActivity extends BaseActivity {

    public static final Companion Companion = new Companion(null);
    private static final String TAG = LocationAwareActivity.class.getSimpleName();

    /**
     * Null means new locations are only stored and sent for an address lookup.
     */
    private Function1<? super Location, Unit> locationCallback;
    /**
     * Built on first use rather than at construction, because the provider is given this activity.
     */
    private final Lazy<LocationProvider> locationProviderLazy;
    private Location lastLocation;
    private String address;
    /**
     * True from the moment a lookup is started until the receiver gets any result, success or not.
     */
    private boolean isFetchingAddress;
    /**
     * Created in onCreate with a Handler on the current, main, thread, so address results are
     * delivered on the main thread.
     */
    private LocationResultReceiver resultReceiver;

    public LocationAwareActivity() {
        locationProviderLazy = LazyKt.lazy(new LocationProviderFactory());
    }

    private final class LocationProviderFactory extends Lambda<LocationProvider> implements Function0<LocationProvider> {
        LocationProviderFactory() {
            super(0);
        }

        @Override
        public LocationProvider invoke() {
            return new LocationProvider(LocationAwareActivity.this);
        }
    }

    private final class LocationHandler extends Lambda implements Function1 {
        LocationHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object value) {
            handleLocation((Location) value);
            return Unit.INSTANCE;
        }

        /**
         * Order matters: lastLocation is set before fetchAddress, because the service intent reads
         * that field.
         */
        public final void handleLocation(Location it) {
            LocationAwareActivity.this.setLastLocation(it);
            Function1<Location, Unit> callback = LocationAwareActivity.this.getLocationCallback();
            if (callback != null) {
                callback.invoke(it);
            }
            fetchAddress();
            Log.d(Companion.getTag(), "latitude = " + it.getLatitude() + ", longitude = " + it.getLongitude());
        }
    }

    private final class LocationResultReceiver extends ResultReceiver {

        public LocationResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Result code 0 counts as success; any other code leaves the previous address in
            // place.
            if (resultCode == 0) {
                LocationAwareActivity.this.setAddress(resultData.getString("id.rensalia.woodid.RESULT_DATA_KEY"));
            }
            // Cleared on every result so the next location can start a new lookup.
            isFetchingAddress = false;
        }
    }

    private final void fetchAddress() {
        // While a lookup runs, later fixes still update lastLocation but start no second service
        // call.
        if (!isFetchingAddress) {
            Intent intent = new Intent(this, FetchAddressIntentService.class);
            intent.putExtra("id.rensalia.woodid.RECEIVER", resultReceiver);
            intent.putExtra("id.rensalia.woodid.LOCATION_DATA_EXTRA", lastLocation);
            startService(intent);
        }
        isFetchingAddress = true;
    }

    /**
     * EasyPermissions re-invokes this method after request 127 is granted, so the retry takes the
     * granted branch.
     */
    @AfterPermissionGranted(127)
    public final void initLocationProvider() {
        if (hasLocationPermission()) {
            LocationProvider provider = getLocationProvider();
            provider.setHandleNewLocation(new LocationHandler());
            provider.startLocationUpdates();
            getLifecycle().addObserver(getLocationProvider());
        } else {
            // Nothing starts until the user grants; the annotated re-entry then finishes setup.
            requestLocationPermission();
        }

    }

    public final void stopLocationUpdates() {
        getLocationProvider().cancelLocationRequest();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are also handed to the provider's location request so it can act on
        // replies meant for it.
        getLocationProvider().getLocationRequest().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFetchingAddress = false;
        // The receiver must exist before initLocationProvider, or an early location would put a
        // null receiver into the service intent.
        resultReceiver = new LocationResultReceiver(new Handler());
        initLocationProvider();
    }

    public final String getAddress() {
        return address;
    }

    public final Location getLastLocation() {
        return lastLocation;
    }

    protected final LocationProvider getLocationProvider() {
        return locationProviderLazy.getValue();
    }

    protected final Function1<Location, Unit> getLocationCallback() {
        return (Function1<Location, Unit>) locationCallback;
    }

    public final boolean isLocationReady() {
        // Reports the provider's isLocationEnabled state, which is separate from whether
        // lastLocation has been set yet.
        return getLocationProvider().isLocationEnabled();
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setLastLocation(Location location) {
        this.lastLocation = location;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getTag() {
            return LocationAwareActivity.TAG;
        }
    }
}
