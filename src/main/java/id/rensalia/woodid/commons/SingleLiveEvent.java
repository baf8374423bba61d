package id.rensalia.woodid.commons;

import androidx.lifecycle.MutableLiveData;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 */
public final class SingleLiveEvent<T> extends MutableLiveData<T> {

    private static final String TAG = "SingleLiveEvent";

    /**
     * Set by each setValue and cleared by the first wrapper that sees it. A value set before observe
     * stays pending and is delivered once.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(final LifecycleOwner owner, final Observer<? super T> observer) {
        if (super.hasActiveObservers()) {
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
    public void setValue(final T value) {
        // Must be set before super.setValue so the wrappers see it when notified.
        pending.set(true);
        super.setValue(value);
    }

    /**
     * Posts the value from any thread; the main thread then sets it as setValue does.
     */
    public void postCall(final T value) {
        postValue(value);
    }
}
