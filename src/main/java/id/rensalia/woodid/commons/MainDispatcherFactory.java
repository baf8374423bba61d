/*
 * Passed to LazyKt.lazy by CoroutineContextHolder, so each holder looks up the main dispatcher
 * once, on its first getContext call. A single stateless INSTANCE serves every holder.
 */
package id.rensalia.woodid.commons;

import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Function0 wrapper that returns Dispatchers.getMain() unchanged, typed as MainCoroutineDispatcher.
 */
final class MainDispatcherFactory
        extends Lambda<MainCoroutineDispatcher>
        implements Function0<MainCoroutineDispatcher> {
    public static final MainDispatcherFactory INSTANCE = new MainDispatcherFactory();

    MainDispatcherFactory() {
        super(0);
    }

    @Override
    public final MainCoroutineDispatcher invoke() {
        return Dispatchers.getMain();
    }
}
