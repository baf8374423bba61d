package id.rensalia.woodid.data.model.response

import com.google.gson.annotations.SerializedName as c_2

/**
 * Response dari endpoint identifikasi kayu.
 */
data class IdentifyResponse(
    @c_2("result")
    val result: Identify
)
