/*
 * Supplies the coroutine IO dispatcher through a no-argument Kotlin function, for code that takes
 * a factory rather than a dispatcher; INSTANCE is the one shared object.
 */
package id.rensalia.woodid.commons;

import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Function0 wrapper that returns Dispatchers.getIO() unchanged, typed as CoroutineDispatcher.
 */
final class IoDispatcherFactory
        extends Lambda<CoroutineDispatcher>
        implements Function0<CoroutineDispatcher> {
    public static final IoDispatcherFactory INSTANCE = new IoDispatcherFactory();

    IoDispatcherFactory() {
        // Arity 0 tells the Kotlin Lambda base class that invoke takes no arguments.
        super(0);
    }

    @Override
    public final CoroutineDispatcher invoke() {
        return Dispatchers.getIO();
    }
}
