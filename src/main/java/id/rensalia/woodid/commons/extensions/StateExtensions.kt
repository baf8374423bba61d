package id.rensalia.woodid.commons.extensions

import android.widget.ImageView
import id.rensalia.woodid.resource.Result
import id.rensalia.woodid.resource.Status
import java.io.File

/** Calls onLoading, onSuccess or onError for this status */
fun Status.dispatchState(onLoading: () -> Unit, onSuccess: () -> Unit, onError: () -> Unit) =
    IucnStatusKt.subscribe(this, onLoading, onSuccess, onError)

@JvmName("dispatchStateOf")
fun dispatchState(status: Status, onLoading: () -> Unit, onSuccess: () -> Unit, onError: () -> Unit) =
    status.dispatchState(onLoading, onSuccess, onError)

/** Calls onSuccess with the data of a Success, or onError with the throwable of an Error */
fun <T> Result<T>.subscribeResult(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) =
    ResultKt.subscribeResult(this, onSuccess, onError)

@JvmName("subscribeResultOf")
fun <T> subscribeResult(result: Result<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) =
    result.subscribeResult(onSuccess, onError)

/** Loads the file into this view, or shows the placeholder when there is no file */
fun ImageView.loadFile(file: File?, placeholderResId: Int? = null) =
    ImageLoadKt.loadUrl(this, file, placeholderResId)
