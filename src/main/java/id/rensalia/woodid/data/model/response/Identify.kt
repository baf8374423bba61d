package id.rensalia.woodid.data.model.response

import com.google.gson.annotations.SerializedName as c_2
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
    @c_2("identification_id")
    val identificationId: Int?,

    @c_2("label")
    val label: String?,

    @c_2("score")
    val score: Double?,

    @c_2("library_id")
    val libraryId: Int?,

    @c_2("wood_name")
    val woodName: String?,

    @c_2("similar")
    val similar: List<Similar>?
)
