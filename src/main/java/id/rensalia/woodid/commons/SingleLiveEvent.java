package id.rensalia.woodid.commons;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.n;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 */
public final class SingleLiveEvent<T> extends n<T> {

    private static final String TAG = "SingleLiveEvent";

    /**
     * Set by each k and cleared by the first wrapper that sees it. A value set before observe
     * stays pending and is delivered once.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(final LifecycleOwner owner, final Observer<? super T> observer) {
        if (super.e()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        // compareAndSet lets only one wrapper forward each value. With several observers, the
        // others receive nothing.
        super.observe(owner, new Observer<T>() {
                    @Override
                    public final void onChanged(T t) {
                        if (pending.compareAndSet(true, false)) {
                            observer.onChanged(t);
                        }
                    }
                });
    }

    @Override
    public void k(final T value) {
        // Must be set before super.k so the wrappers see it when notified.
        pending.set(true);
        super.k(value);
    }
}
