/*
 * Lazy initializer for LocationProvider's request provider, configured to check location settings
 * and always show the settings prompt. The shared INSTANCE builds a fresh provider on each invoke.
 */
package id.rensalia.woodid.commons;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LocationRequestFactory
        extends Lambda<LocationRequestProvider>
        implements Function0<LocationRequestProvider> {
    public static final LocationRequestFactory INSTANCE = new LocationRequestFactory();

    LocationRequestFactory() {
        super(0);
    }

    @Override
    public final LocationRequestProvider invoke() {
        LocationRequestProvider provider = new LocationRequestProvider();
        provider.setCheckSettings(true);
        provider.setAlwaysShowSettings(true);
        return provider;
    }
}
