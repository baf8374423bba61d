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
        registrationResult.value = Resource.loading()
        launchIO(dispatchers) {
            // AppRepository.signUp hands its parameters to SignupPayload in another order (see
            // there); each value is passed in the position that lands it under its own JSON key.
            repository.signUp(
                role = firstName, education = lastName, name = email, address = password, job = phone,
                confirmedPassword = institutionType, email = institutionName, goal = address, password = purpose
            ).subscribeResult({
                registrationResult.value = Resource.success(null)
            }, {
                registrationResult.value = Resource.error(R.string.something_wrong_please_check_internet_connection)
            })
        }
    }
}
