package id.rensalia.woodid.data.model.response

import com.google.gson.annotations.SerializedName as c_2
import id.rensalia.woodid.data.model.History

/**
 * Wrapper response dari API history.
 *
 * @property count Total riwayat
 * @property data Daftar riwayat [History]
 */
data class HistoryResponse(
    @c_2("count")
    val count: Int,

    @c_2("results")
    val data: List<History>
)
