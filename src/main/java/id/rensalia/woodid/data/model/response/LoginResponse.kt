package id.rensalia.woodid.data.model.response

/**
 * Wrapper response dari API login.
 *
 * @property data Data login user [Login]
 */
data class LoginResponse(
    val data: Login
)
