package id.rensalia.woodid.commons;

import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Lazy initializer for CoroutineContextHolder's context. It returns Dispatchers.getIO() unchanged.
 */
final class ScopeFactory
        extends Lambda<CoroutineDispatcher>
        implements Function0<CoroutineDispatcher> {
    public static final ScopeFactory INSTANCE = new ScopeFactory();

    ScopeFactory() {
        super(0);
    }

    @Override
    public final CoroutineDispatcher invoke() {
        return Dispatchers.getIO();
    }
}
