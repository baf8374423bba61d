/*
 * Lazy initializer for LocationProvider that keeps the Activity and builds the SmartLocation
 * instance from it only when first requested.
 */
package id.rensalia.woodid.commons;

import io.nlopez.smartlocation.SmartLocation;

import android.app.Activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SmartLocationFactory
        extends Lambda<SmartLocation>
        implements Function0<SmartLocation> {
    final Activity activity;

    SmartLocationFactory(Activity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final SmartLocation invoke() {
        return SmartLocation.with(this.activity);
    }
}
