/*
 * Pairs an email with a code whose JSON key is the snake_case "confirmation_code".
 */
package id.rensalia.woodid.data.model.payload

import com.google.gson.annotations.SerializedName

data class ConfirmCodeValidationPayload(
    private val email: String,
    @SerializedName("confirmation_code") private val confirmationCode: String,
)
