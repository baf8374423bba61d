package id.rensalia.woodid.commons;

import android.app.Activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Holds the activity until the lazy value is first read, then builds the location object from it.
 */
final class SmartLocationFactory
        extends Lambda<e.a.a.b_2>
        implements Function0<e.a.a.b_2> {
    final Activity activity;

    SmartLocationFactory(Activity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final e.a.a.b_2 invoke() {
        return e.a.a.b_2.e(this.activity);
    }
}
