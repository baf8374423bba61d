package id.rensalia.woodid.presentation.identify

import android.location.Location
import androidx.lifecycle.MutableLiveData
import id.rensalia.woodid.R
import id.rensalia.woodid.commons.extensions.subscribeResult
import id.rensalia.woodid.base.BaseViewModel
import id.rensalia.woodid.data.repository.identify
import id.rensalia.woodid.data.model.response.Identify
import id.rensalia.woodid.resource.Resource
import java.io.File

class IdentifyViewModel : BaseViewModel() {
  val identifyLiveData = MutableLiveData<Resource<Identify>>()

  var imageFile: File? = null
  var identifyResult: Identify? = null
  var address: String? = null

  var location: Location? = null

  /*
  * return: True if the location and its address exist or False if either is not yet detected
  * */
  fun hasLocation(): Boolean {
    return location != null && address != null
  }

  /**
   * With no imageFile this does nothing. With a file but no location or address, loading is posted
   * and no request starts, so callers check hasLocation() first.
   */
  fun identify() {
    val file = imageFile
    if (file != null) {
      identifyLiveData.value = Resource.loading()

      if (hasLocation()) {
        launchIO(dispatchers) {
          val result = repository.identify(file, address!!, location!!.latitude, location!!.longitude)
          // On success the inner result is published; every failure maps to the same
          // internet-connection message.
          subscribeResult(result, {
            identifyLiveData.value = Resource.success(it.result)
          }, {
            identifyLiveData.value = Resource.error(R.string.something_wrong_please_check_internet_connection)
          })
        }
      }
    }
  }
}
