/*
 * Checks the entered email and runs the remote validation, publishing state through two LiveData
 * the fragment observes. Empty input only raises the error flag. Non-empty input clears it, posts
 * loading, then calls the repository and posts success or a mapped error.
 */
package id.rensalia.woodid.presentation.changepassword.validateemail

import androidx.lifecycle.MutableLiveData
import id.rensalia.woodid.R
import id.rensalia.woodid.base.BaseViewModel
import id.rensalia.woodid.data.repository.validateEmail
import id.rensalia.woodid.commons.extensions.subscribeResult
import id.rensalia.woodid.data.model.response.ChangePasswordResponse
import id.rensalia.woodid.resource.Resource

class ValidateEmailViewModel : BaseViewModel() {
  val resultLiveData = MutableLiveData<Resource<ChangePasswordResponse>>()
  val emailErrorLiveData = MutableLiveData<Boolean>()

  /**
   * Any non-empty string passes, even whitespace only, for example " ". Each call also pushes the
   * inverse to the error flag.
   */
  private fun isEmailNotEmpty(email: String) = email.isNotEmpty().also {
    emailErrorLiveData.value = !it
  }

  fun requestCode(email: String) {
    if (isEmailNotEmpty(email)) {
      // Loading is posted synchronously before the launch, so the fragment's busy state appears at
      // once.
      resultLiveData.value = Resource.loading()
      launchIO(dispatchers) {
        subscribeResult(repository.validateEmail(email),
          {
            resultLiveData.value = Resource.success(it)
          },
          {
            resultLiveData.value =
              when (it.message.equals("Email not found!", false)) {
                true -> Resource.error(R.string.email_not_registered)
                else -> Resource.error(R.string.something_wrong_please_check_internet_connection)
              }
          }
        )
      }
    }
  }
}
