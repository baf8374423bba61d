package id.rensalia.woodid.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * count is taken as sent by the API and is not derived from the size of data.
 */
data class WoodResponse(
    @SerializedName("count") val count : Int,

    // 'results' from the API response is mapped into data.
    @SerializedName("results") val data : List<Wood>
)
