package id.rensalia.woodid.data.model.response

/**
 * Response dari endpoint ganti password.
 */
data class ChangePasswordResponse(
    val message: String
)
