/*
 * Describes one similar wood match that Gson reads from JSON. @Parcelize lets it travel between
 * Android components in a Bundle, and any absent key leaves its field null.
 */
package id.rensalia.woodid.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Similar(

	@field:SerializedName("label")
	val label: String?,

	@field:SerializedName("library_id")
	val libraryId: Int?,

	@field:SerializedName("origin")
	val origin: String?,

	@field:SerializedName("score")
    val score: Double?,

	@field:SerializedName("wood_name")
	val woodName: String?
) : Parcelable
