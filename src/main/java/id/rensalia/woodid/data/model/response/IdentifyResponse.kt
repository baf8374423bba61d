package id.rensalia.woodid.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * Response dari endpoint identifikasi kayu.
 */
data class IdentifyResponse(
    @SerializedName("result")
    val result: Identify
)
