/*
 * Holds one history record as Gson reads it from JSON, with snake_case keys bound to fields. Any
 * missing key leaves its field null, and similar lists the matching Similar entries.
 */
package id.rensalia.woodid.data.model

import com.google.gson.annotations.SerializedName

data class History(
		@field:SerializedName("created_at")
	val createdAt: String?,

		@field:SerializedName("id")
	val id: Int?,

		@field:SerializedName("image")
	val image: String?,

		@field:SerializedName("label")
	val label: String?,

		@field:SerializedName("library_id")
	val libraryId: Int?,

		@field:SerializedName("score")
	val score: Double?,

		@field:SerializedName("wood_name")
	val woodName: String?,

		@field:SerializedName("similar")
	val similar: List<Similar?>?
)
