/*
 * View model for the wood detail screen: fetchWood posts Loading, asks the repository for the wood
 * with the given id inside launchIO, then posts Success with the wood, or an Error with the
 * connection-error message for any failure.
 */
package id.rensalia.woodid.presentation.wooddetail

import androidx.lifecycle.MutableLiveData
import id.rensalia.woodid.R
import id.rensalia.woodid.base.BaseViewModel
import id.rensalia.woodid.commons.extensions.subscribeResult
import id.rensalia.woodid.data.model.response.Wood
import id.rensalia.woodid.data.repository.fetchWoodDetail
import id.rensalia.woodid.resource.Resource

/**
 * Fetches one wood of the library for the detail screen.
 */
class WoodDetail : BaseViewModel() {
    val woodResult = MutableLiveData<Resource<Wood>>()

    fun fetchWood(id: Int) {
        // Calling fetchWood again resets the state to Loading before the new request goes out.
        woodResult.value = Resource.loading()
        launchIO(dispatchers) {
            repository.fetchWoodDetail(id).subscribeResult({
                woodResult.value = Resource.success(it)
            }, {
                woodResult.value = Resource.error(R.string.something_wrong_please_check_internet_connection)
            })
        }
    }
}
