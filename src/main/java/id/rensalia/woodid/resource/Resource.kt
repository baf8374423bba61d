package id.rensalia.woodid.resource

/**
 * What a view model posts to its screen: the status, the data on success and, on error, the
 * string resource of the message to show.
 */
data class Resource<out T>(val status: Status, val data: T?, val messageRes: Int?) {

    /** The message's string resource, as the Java screens read it. */
    val message: Int?
        get() = messageRes

    companion object {
        @JvmStatic
        fun <T> success(data: T?): Resource<T> = Resource(Status.Success, data, null)

        @JvmStatic
        @JvmOverloads
        fun <T> loading(data: T? = null): Resource<T> = Resource(Status.Loading, data, null)

        @JvmStatic
        fun <T> error(messageRes: Int, data: T? = null): Resource<T> = Resource(Status.Error, data, messageRes)
    }
}
