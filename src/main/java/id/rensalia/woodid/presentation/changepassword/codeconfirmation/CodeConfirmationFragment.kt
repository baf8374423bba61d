/*
 * Collects a confirmation code for a previously set email and sends it to
 * CodeConfirmationViewModel, then reflects that view model's LiveData in the UI. Call setEmail
 * before the view is created, because onViewCreated uses the email in the guide text and each
 * confirm click sends it with the code. The host must implement OnEmailListener, which onAttach
 * enforces. Loading disables the button and shows the progress bar. On success the email goes to
 * the listener; on failure a snackbar shows the message carried by the resource.
 */
package id.rensalia.woodid.presentation.changepassword.codeconfirmation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import id.rensalia.woodid.R
import id.rensalia.woodid.base.BaseFragment
import id.rensalia.woodid.commons.extensions.dispatchState
import id.rensalia.woodid.commons.extensions.disable
import id.rensalia.woodid.commons.extensions.enable
import id.rensalia.woodid.commons.extensions.hide
import id.rensalia.woodid.commons.extensions.hideKeyboard
import id.rensalia.woodid.commons.extensions.show
import id.rensalia.woodid.commons.extensions.showErrorSnackbar
import id.rensalia.woodid.data.model.response.ChangePasswordResponse
import id.rensalia.woodid.presentation.changepassword.ChangePasswordActivity
import id.rensalia.woodid.resource.Resource
import kotlinx.android.synthetic.main.fragment_code_confirmation.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class CodeConfirmationFragment : BaseFragment() {

    private val viewModel: CodeConfirmationViewModel by viewModel()
    /**
     * The cast runs on first access and is then cached, so a host that is not
     * ChangePasswordActivity throws ClassCastException at that first use.
     */
    private val activityLazy: ChangePasswordActivity by lazy {
        (activity as ChangePasswordActivity)
    }

    /**
     * Stays empty until setEmail runs; no check here stops an empty email from being shown or
     * sent.
     */
    private var email: String = ""
    private var listener: OnEmailListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_code_confirmation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.codeError.observe(viewLifecycleOwner) {
            // An empty string clears the error left by an earlier empty submission.
            tilCode.error = if (it) getString(R.string.data_must_not_be_empty) else ""
        }

        viewModel.confirmResult.observe(viewLifecycleOwner) {
            handleResult(it)
        }
        tvGuide.text = getString(R.string.please_input_confirmation_code, email)
        btnConfirmCode.setOnClickListener {
            activityLazy.hideKeyboard()
            // The view model validates the code itself, so an empty code only sets codeError and
            // sends no request.
            viewModel.confirmCode(email, etCode.text.toString())
        }
    }

    private fun handleResult(resource: Resource<ChangePasswordResponse>) {
        resource.status.dispatchState({
            showLoading()
        }, {
            hideLoading()
            // The email, not the server response, is what reaches the listener.
            notifyListener(email)
        }, {
            hideLoading()
            // A resource with no message id ends the loading state but shows nothing.
            resource.messageRes?.let {
                activityLazy.showErrorSnackbar(
                    nsvCodeConfirmation,
                    getString(it)
                )
            }
        })
    }

    private fun showLoading() {
        btnConfirmCode.disable()
        pbConfirmCodeLoading.show()
    }

    private fun hideLoading() {
        btnConfirmCode.enable()
        pbConfirmCodeLoading.hide()
    }

    private fun notifyListener(email: String) {
        listener?.onEmailReady(email)
    }

    fun setEmail(email: String) {
        this.email = email
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Holding the host as the listener lets the fragment report success without knowing the
        // activity's type.
        if (context is OnEmailListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // After detach, notifyListener does nothing because the listener is null.
        listener = null
    }

    interface OnEmailListener {
        fun onEmailReady(email: String)
    }

    companion object {
        private val TAG = CodeConfirmationFragment::class.java.simpleName

        val tag: String
            get() = TAG

        /**
         * Takes no arguments, so setEmail must be called on the returned instance.
         */
        fun newInstance(): CodeConfirmationFragment {
            return CodeConfirmationFragment()
        }
    }
}
