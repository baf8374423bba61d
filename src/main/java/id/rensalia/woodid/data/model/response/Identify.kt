package id.rensalia.woodid.data.model.response

import com.google.gson.annotations.SerializedName
import id.rensalia.woodid.data.model.Similar

/**
 * Detail hasil identifikasi.
 *
 * @property identificationId ID identifikasi
 * @property label Label hasil identifikasi
 * @property score Confidence score identifikasi
 * @property libraryId ID kayu pada wood library
 * @property woodName Nama kayu hasil identifikasi
 * @property similar Daftar hasil mirip
 */
data class Identify(
    @SerializedName("identification_id")
    val identificationId: Int?,

    @SerializedName("label")
    val label: String?,

    @SerializedName("score")
    val score: Double?,

    @SerializedName("library_id")
    val libraryId: Int?,

    @SerializedName("wood_name")
    val woodName: String?,

    @SerializedName("similar")
    val similar: List<Similar>?
)
