/*
 * Fetches the identification history and publishes each stage to resultLiveData as a Resource:
 * loading first, then the fetched list on success or a fixed error message resource on failure.
 */
package id.rensalia.woodid.presentation.history

import androidx.lifecycle.MutableLiveData
import id.rensalia.woodid.R
import id.rensalia.woodid.commons.extensions.subscribeResult
import id.rensalia.woodid.base.BaseViewModel
import id.rensalia.woodid.data.repository.fetchHistory
import id.rensalia.woodid.data.model.History
import id.rensalia.woodid.resource.Resource

class HistoryViewModel : BaseViewModel() {
    val resultLiveData = MutableLiveData<Resource<List<History>>>()

    fun getHistoryIdentification() {
        launchIO(dispatchers) {
            // Loading is emitted before the fetch so the observer turns the spinner on.
            resultLiveData.value = Resource.loading()
            subscribeResult(
                result = repository.fetchHistory(),
                onSuccess = {
                    resultLiveData.value = Resource.success(it.data)
                },
                onError = {
                    resultLiveData.value = Resource.error(R.string.something_wrong_please_check_internet_connection)
                }
            )
        }
    }
}
