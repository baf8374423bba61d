package id.rensalia.woodid.resource

/**
 * Outcome of an API call: the decoded body, or the error that stopped it.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val throwable: Throwable) : Result<Nothing>()
}
