/*
 * Holds an email and password in private fields, so callers get no getters.
 */
package id.rensalia.woodid.data.model.payload

data class ChangePasswordPayload(
    private val email: String,
    private val password: String,
)
