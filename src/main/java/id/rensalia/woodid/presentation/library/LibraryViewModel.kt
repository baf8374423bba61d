/*
 * Pages through a wood library and runs searches, posting each request's loading, success or error
 * state to LiveData that the UI observes. loadLibrary picks a first-page or next-page fetch from
 * the shared page counter. That counter advances only when a fetch succeeds, and resetPage sets it
 * back to 1 so the next load counts as a first page again. Searches ignore the counter and report
 * through their own LiveData.
 */
package id.rensalia.woodid.presentation.library

import androidx.lifecycle.MutableLiveData
import id.rensalia.woodid.R
import id.rensalia.woodid.base.BaseViewModel
import id.rensalia.woodid.data.repository.searchWoods
import id.rensalia.woodid.data.repository.fetchWoodPage
import id.rensalia.woodid.commons.extensions.subscribeResult
import id.rensalia.woodid.data.model.response.Wood
import id.rensalia.woodid.resource.Resource

class LibraryViewModel: BaseViewModel() {
    /**
     * Page number for the next fetch. It stays unchanged after a failed fetch, so the next
     * loadLibrary call retries the same page.
     */
    private var page = 1
    val firstPageResult = MutableLiveData<Resource<List<Wood>>>()
    val nextPageResult = MutableLiveData<Resource<List<Wood>>>()
    val searchResult = MutableLiveData<Resource<List<Wood>>>()

    private fun getLibraryFirstPage() {
        launchIO(dispatchers) {
            firstPageResult.postValue(Resource.loading(null))
            val result = repository.fetchWoodPage(page)
            result.subscribeResult({
                page += 1
                firstPageResult.postValue(Resource.success(it.data))
            }, {
                firstPageResult.postValue(Resource.error(R.string.something_wrong_please_check_internet_connection))
            })
        }
    }

    private fun getLibraryNextPage() {
        launchIO(dispatchers) {
            nextPageResult.postValue(Resource.loading(null))
            val result = repository.fetchWoodPage(page)
            result.subscribeResult({
                page += 1
                nextPageResult.postValue(Resource.success(it.data))
            }, {
                nextPageResult.postValue(Resource.error(R.string.something_wrong_please_check_internet_connection))
            })
        }
    }

    fun loadLibrary() {
        // After the first page succeeds, page becomes 2, so later calls post to nextPageResult
        // until resetPage is called.
        if(page > 1) getLibraryNextPage() else getLibraryFirstPage()
    }

    fun resetPage() {
        page = 1
    }

    fun searchLibrary(searchQuery: String) {
        launchIO(dispatchers) {
            searchResult.postValue(Resource.loading(null))
            val result = repository.searchWoods(searchQuery)
            result.subscribeResult({
                searchResult.postValue(Resource.success(it.data))
            }, {
                searchResult.postValue(Resource.error(R.string.something_wrong_please_check_internet_connection))
            })
        }
    }
}
