package id.rensalia.woodid.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * Representasi data login dari API.
 *
 * @property accessToken Token autentikasi untuk request API
 * @property name Nama user yang sedang login
 * @property refreshToken Token untuk refresh access token
 * @property role Role user pada sistem
 * @property userId ID user dari backend
 */
data class Login(
    @SerializedName("access_token")
    val accessToken: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("refresh_token")
    val refreshToken: String,

    @SerializedName("role")
    val role: String,

    @SerializedName("user_id")
    val userId: Int
)
