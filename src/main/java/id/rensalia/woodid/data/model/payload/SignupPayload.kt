/*
 * Gathers account details for serialization; four fields get snake_case JSON keys, the rest keep
 * Kotlin names.
 */
package id.rensalia.woodid.data.model.payload

import com.google.gson.annotations.SerializedName

/**
 * Every field is a required non-null String, so blanks must be sent as empty strings.
 */
data class SignupPayload(
    private val email: String,
    private val phone: String,
    @SerializedName("first_name") private val firstName: String,
    @SerializedName("last_name") private val lastName: String,
    private val address: String,
    @SerializedName("institution_type") private val institutionType: String,
    @SerializedName("institution_name") private val institutionName: String,
    private val purpose: String,
    private val password: String,
)
