/*
 * Checks that the new password is non-empty and, if so, runs the repository's changePassword
 * through launchIO. The state goes to changePasswordResult as loading, then success or error,
 * while passwordError carries the validation flag.
 */
package id.rensalia.woodid.presentation.changepassword.fragment

import androidx.lifecycle.MutableLiveData
import id.rensalia.woodid.R
import id.rensalia.woodid.base.BaseViewModel
import id.rensalia.woodid.data.repository.changePassword
import id.rensalia.woodid.commons.extensions.subscribeResult
import id.rensalia.woodid.data.model.response.ChangePasswordResponse
import id.rensalia.woodid.resource.Resource

class ChangePasswordViewModel : BaseViewModel() {

    val changePasswordResult: MutableLiveData<Resource<ChangePasswordResponse>> = MutableLiveData()

    val passwordError = MutableLiveData<Boolean>()

    /**
     * Writes passwordError on every call, so a valid password clears an earlier error: "" sets
     * true and returns false, "abc" sets false and returns true.
     */
    private fun isNotEmpty(str: String): Boolean {

        passwordError.value = str.isEmpty()

        return str.isNotEmpty()
    }

    fun changePassword (email: String, password: String) {
        if (isNotEmpty(password)) {
            changePasswordResult.value = Resource.loading()

            launchIO(dispatchers) {
                val result = repository.changePassword(email, password)

                result.subscribeResult(onSuccess = {
                    changePasswordResult.value = Resource.success(it)

                }, onError = {
                    changePasswordResult.value  = Resource.error(R.string.something_wrong_please_check_internet_connection)
                })
            }
        }
    }
}
