/*
 * Exposes the main coroutine dispatcher as a CoroutineContext, resolved through
 * MainDispatcherFactory only on the first getContext call.
 */
package id.rensalia.woodid.commons;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.CoroutineContext;

public class CoroutineContextHolder  {
    private final Lazy context;

    public CoroutineContext getContext(){
        return (CoroutineContext) context.getValue();
    }

    public CoroutineContextHolder() {
        context = LazyKt.lazy(MainDispatcherFactory.INSTANCE);
    }
}
