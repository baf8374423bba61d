/*
 * Runs a login request inside launchIO and posts its loading, success or error state to
 * loginResult; isLoggedIn only reads the repository's auto-login flag.
 */
package id.rensalia.woodid.presentation.login

import androidx.lifecycle.MutableLiveData
import id.rensalia.woodid.R
import id.rensalia.woodid.base.BaseViewModel
import id.rensalia.woodid.data.repository.login
import id.rensalia.woodid.commons.extensions.subscribeResult
import id.rensalia.woodid.data.model.response.Login
import id.rensalia.woodid.resource.Resource

class LoginViewModel: BaseViewModel() {
    val loginResult = MutableLiveData<Resource<Login>>()

    fun isLoggedIn(): Boolean {
        return repository.isAutoLogin()
    }

    fun login(username: String, password: String) {
        // Loading is queued before the coroutine is launched, so observers get it ahead of any
        // result.
        loginResult.postValue(Resource.loading(null))
        launchIO(dispatchers) {
            val result = repository.login(username, password)
            result.subscribeResult({
                loginResult.postValue(Resource.success(it.data))
            }, {
                // An error message containing "User not found" maps to the wrong-credential
                // string. Any other failure, including a null message, shows the connection error.
                loginResult.postValue(Resource.error(
                    if(it.message?.contains("User not found") == true)
                        R.string.wrong_credential
                    else R.string.something_wrong_please_check_internet_connection))
            })
        }
    }
}
