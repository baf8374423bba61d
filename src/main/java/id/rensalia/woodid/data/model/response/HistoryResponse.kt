package id.rensalia.woodid.data.model.response

import com.google.gson.annotations.SerializedName
import id.rensalia.woodid.data.model.History

/**
 * Wrapper response dari API history.
 *
 * @property count Total riwayat
 * @property data Daftar riwayat [History]
 */
data class HistoryResponse(
    @SerializedName("count")
    val count: Int,

    @SerializedName("results")
    val data: List<History>
)
