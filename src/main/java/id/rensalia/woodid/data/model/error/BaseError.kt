/*
 * Gson fills this from a JSON "error" string array; a missing key leaves null.
 */
package id.rensalia.woodid.data.model.error

import com.google.gson.annotations.SerializedName

data class BaseError(
    @SerializedName("error")
    var error: List<String>? = null
)
