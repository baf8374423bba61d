/*
 * Unpacks a Result: Success hands its data to onSuccess, Error hands its throwable to onError, and
 * any other Result calls neither.
 */
package id.rensalia.woodid.commons.extensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import id.rensalia.woodid.resource.Result;

public final class ResultKt {

    @SuppressWarnings("unchecked")
    public static final <T> void subscribeResult(Result<? extends T> result, Function1<? super T, Unit> onSuccess,
            Function1<? super Throwable, Unit> onError) {
        if (result instanceof Result.Success) {
            onSuccess.invoke((T) ((Result.Success) result).getData());
        } else if (result instanceof Result.Error) {
            onError.invoke(((Result.Error) result).getThrowable());
        }
    }
}
