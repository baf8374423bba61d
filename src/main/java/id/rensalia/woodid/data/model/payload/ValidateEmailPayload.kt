/*
 * Wraps one email so it serializes as a JSON object, not a bare string.
 */
package id.rensalia.woodid.data.model.payload

data class ValidateEmailPayload(
    private val email: String,
)
