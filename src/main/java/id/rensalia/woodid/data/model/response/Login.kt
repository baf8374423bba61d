package id.rensalia.woodid.data.model.response

import com.google.gson.annotations.SerializedName as c_2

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
    @c_2("access_token")
    val accessToken: String,

    @c_2("name")
    val name: String,

    @c_2("refresh_token")
    val refreshToken: String,

    @c_2("role")
    val role: String,

    @c_2("user_id")
    val userId: Int
)
