package id.rensalia.woodid.commons;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.t0;

/**
 * Lazy initializer for CoroutineContextHolder's context. It returns t0.b() unchanged.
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
        return t0.b();
    }
}
