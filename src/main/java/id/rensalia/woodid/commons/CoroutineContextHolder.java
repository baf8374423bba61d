package id.rensalia.woodid.commons;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.CoroutineContext;

public class CoroutineContextHolder  {
    private final Lazy context$delegate;

    public CoroutineContext getContext(){
        Lazy value = this.context$delegate;
        return (CoroutineContext) value.getValue();
    }

    public CoroutineContextHolder() {
        // Created but never kept.
        LazyKt.lazy(JobFactory.INSTANCE);
        // getContext computes this once, on first call, and returns the same context afterwards.
        context$delegate = LazyKt.lazy(JobFactory.INSTANCE);
    }
}
