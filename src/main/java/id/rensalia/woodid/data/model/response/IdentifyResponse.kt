package id.rensalia.woodid.data.model.response

import d.a.b.x.c_2

/**
 * Response dari endpoint identifikasi kayu.
 */
data class IdentifyResponse(
    @c_2("result")
    val result: Identify
)
