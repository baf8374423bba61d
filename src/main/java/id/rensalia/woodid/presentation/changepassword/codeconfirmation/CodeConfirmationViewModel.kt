/*
 * Validates a confirmation code, and if it is valid asks the repository to confirm it through
 * launchIO. The outcome is published as a Resource in confirmResult, while codeError tells the
 * view whether the code was empty.
 */
package id.rensalia.woodid.presentation.changepassword.codeconfirmation

import androidx.lifecycle.MutableLiveData
import id.rensalia.woodid.R
import id.rensalia.woodid.base.BaseViewModel
import id.rensalia.woodid.data.repository.confirmCode
import id.rensalia.woodid.commons.extensions.subscribeResult
import id.rensalia.woodid.data.model.response.ChangePasswordResponse
import id.rensalia.woodid.resource.Resource

class CodeConfirmationViewModel : BaseViewModel() {

    val confirmResult: MutableLiveData<Resource<ChangePasswordResponse>> = MutableLiveData()
    val codeError: MutableLiveData<Boolean> = MutableLiveData()

    private fun validateCode(code: String): Boolean {
        // Publishes false for a non-empty code, so the view clears an error it showed earlier.
        codeError.value = code.isEmpty()
        return code.isNotEmpty()
    }

    fun confirmCode(email: String, codeConfirmation: String) {
        if (!validateCode(codeConfirmation)) return

        // Loading is set before the request starts, so the view disables the button immediately.
        confirmResult.value = Resource.loading()
        launchIO(dispatchers) {
            repository.confirmCode(email, codeConfirmation).subscribeResult({
                confirmResult.value = Resource.success(it)
            }, {
                // The comparison is case-sensitive. Only this exact message maps to the
                // invalid-code text, and every other failure shows the connection message.
                confirmResult.value = if (it.message.equals("Confirmation code not valid!", false)) {
                    Resource.error(R.string.confirmation_code_not_valid)
                } else Resource.error(R.string.something_wrong_please_check_internet_connection)
            })
        }
    }
}
