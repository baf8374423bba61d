/*
 * Wraps the SmartLocation library as a lifecycle observer that streams continuous navigation-grade
 * fixes to the handleNewLocation callback. The SmartLocation instance and request provider are
 * created lazily on first use and shared by start, stop, cancel and the state query, so each call
 * targets the same request. Once registered with a Lifecycle, ON_RESUME starts updates and
 * ON_PAUSE stops them.
 */
package id.rensalia.woodid.commons;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationParams;
import io.nlopez.smartlocation.location.utils.LocationState;
import org.koin.core.Koin;
import org.koin.core.KoinComponent;

import android.app.Activity;
import android.location.Location;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Delivers location updates to a callback, starting them on resume and stopping them on pause.
 */
public final class LocationProvider implements OnLocationUpdatedListener, LifecycleObserver, KoinComponent {


    /**
     * Must be set before the first non-null location arrives, because onLocationUpdated invokes it without a null
     * check.
     */
    public Function1<? super Location, Unit> handleNewLocation;

    /**
     * Built from the constructor's Activity only when first read, through SmartLocationFactory.
     */
    private final Lazy smartLocation;

    private final Lazy locationRequest;

    public LocationProvider(Activity mActivity) {
        smartLocation = LazyKt.lazy(new SmartLocationFactory(mActivity));
        locationRequest = LazyKt.lazy(LocationRequestFactory.INSTANCE);
    }

    public final void cancelLocationRequest() {
        getLocationRequest().cancel();
    }

    public final void startLocationUpdates() {
        // Each call asks the library for a control bound to the shared request provider; config
        // and continuous are applied before start(this), which registers this object as the update
        // listener.
        SmartLocation.LocationControl request = getSmartLocation().location(getLocationRequest());
        request.config(LocationParams.NAVIGATION);
        request.continuous();
        request.start(this);
    }

    private final void stopLocationUpdates() {
        getSmartLocation()
                .location(getLocationRequest())
                .stop();
    }


    public final LocationRequestProvider getLocationRequest() {
        return (LocationRequestProvider) locationRequest.getValue();
    }

    private final SmartLocation getSmartLocation() {
        return (SmartLocation) smartLocation.getValue();
    }

    @Override
    public void onLocationUpdated(Location location) {
        // A null fix is not delivered; instead updates are started again with the same
        // configuration.
        if (location != null) {
            Function1<? super Location, Unit> callback = this.handleNewLocation;
            final Location newLocation = location;
            callback.invoke(newLocation);
            Log.d(TAG,
                    "New Location -> Latitude: " +
                            newLocation.getLatitude() +
                            ", Longitude: " +
                            newLocation.getLongitude());
            return;
        }
        startLocationUpdates();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onStop() {
        stopLocationUpdates();
    }

    public final boolean isLocationEnabled() {
        LocationState state = getSmartLocation()
                .location(getLocationRequest())
                .state();

        // Reports whether device location services are on, as seen through the shared request.
        return state.locationServicesEnabled();
    }

    public final void setHandleNewLocation(Function1<? super Location, Unit> callback) {
        this.handleNewLocation = callback;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onStart() {
        startLocationUpdates();
    }

    @Override
    public Koin getKoin() {
        // Delegates to Koin's default KoinComponent implementation.
        return KoinComponent.DefaultImpls.getKoin(this);
    }


    private static final String TAG;

    static {
        // The tag resolves to "LocationProvider", used for the debug log of each delivered fix.
        String simpleName = LocationProvider.class.getSimpleName();
        TAG = simpleName;
    }
}
