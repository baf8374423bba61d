/*
 * Email and password stay private, readable only through reflection, equality or toString.
 */
package id.rensalia.woodid.data.model.payload

data class LoginPayload(
    private val email: String,
    private val password: String,
)
