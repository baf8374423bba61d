package id.rensalia.woodid.resource

/**
 * State of a request that a screen shows.
 */
sealed class Status {
    object Loading : Status()
    object Success : Status()
    object Error : Status()
}
