/*
 * View model behind the sign-up form: register posts Loading, runs the repository sign-up inside
 * launchIO, then posts Success with no data or an Error that carries the connection-error string
 * resource.
 */
package id.rensalia.woodid.presentation.registration

import androidx.lifecycle.MutableLiveData
import id.rensalia.woodid.R
import id.rensalia.woodid.base.BaseViewModel
import id.rensalia.woodid.commons.extensions.subscribeResult
import id.rensalia.woodid.data.repository.signUp
import id.rensalia.woodid.resource.Resource

/**
 * Signs a new user up with the nine fields of the registration form.
 */
class Registration : BaseViewModel() {
    val registrationResult = MutableLiveData<Resource<Void>>()

    fun register(
        firstName: String, lastName: String, email: String, password: String, phone: String,
        institutionType: String, institutionName: String, address: String, purpose: String
    ) {
        // Set synchronously through value before the request starts, so register must run on the
        // main thread.
        registrationResult.value = Resource.loading()
        launchIO(dispatchers) {
            repository.signUp(
                firstName, lastName, email, password, phone, institutionType, institutionName, address, purpose
            ).subscribeResult({
                // The response body is ignored; success carries null because the LiveData is typed
                // Void.
                registrationResult.value = Resource.success(null)
            }, {
                // Every failure, whatever its throwable, maps to this same message.
                registrationResult.value = Resource.error(R.string.something_wrong_please_check_internet_connection)
            })
        }
    }
}
