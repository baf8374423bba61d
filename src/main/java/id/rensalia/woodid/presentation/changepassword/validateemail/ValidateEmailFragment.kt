/*
 * Collects an email on the change-password screen, asks the view model to validate it, and passes
 * a validated email to the host activity. The host must implement OnEmailListener, which onAttach
 * checks and onDetach clears. A button tap hides the keyboard and calls requestCode. The view
 * model's two LiveData then drive the field error, the button and the progress bar, and on success
 * the field's current text goes to the listener.
 */
package id.rensalia.woodid.presentation.changepassword.validateemail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import id.rensalia.woodid.R
import id.rensalia.woodid.base.BaseFragment
import id.rensalia.woodid.commons.extensions.disable
import id.rensalia.woodid.commons.extensions.dispatchState
import id.rensalia.woodid.commons.extensions.enable
import id.rensalia.woodid.commons.extensions.hide
import id.rensalia.woodid.commons.extensions.hideKeyboard
import id.rensalia.woodid.commons.extensions.show
import id.rensalia.woodid.commons.extensions.showErrorSnackbar
import id.rensalia.woodid.data.model.response.ChangePasswordResponse
import id.rensalia.woodid.presentation.changepassword.ChangePasswordActivity
import id.rensalia.woodid.resource.Resource
import kotlinx.android.synthetic.main.fragment_validate_email.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class ValidateEmailFragment : BaseFragment() {

  companion object {
    val tag: String = ValidateEmailFragment::class.java.simpleName
    fun newInstance() = ValidateEmailFragment()
  }

  private var listener: OnEmailListener? = null
  private val viewModel: ValidateEmailViewModel by viewModel()
  /**
   * The cast runs on first use, so a host of another type fails with ClassCastException at that
   * point, not in onAttach.
   */
  private val changePasswordActivity by lazy {
    activity as ChangePasswordActivity
  }

  interface OnEmailListener {
    fun onEmailEntered(email: String)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Keeps the host as the callback target for validated emails; any other host makes attach
    // throw.
    if (context is OnEmailListener) listener = context
    else throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = inflater.inflate(R.layout.fragment_validate_email, container, false)

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onDetach() {
    super.onDetach()
    // Dropping the reference stops notifyEmailEntered from reaching a detached host; the safe call
    // there then does nothing.
    listener = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    viewModel.emailErrorLiveData.observe(viewLifecycleOwner, Observer {
      // The flag is true only when the submitted text was empty, so any non-empty submit clears
      // the message.
      tilEmail.error = if (it) getString(R.string.data_must_not_be_empty) else ""
    })
    viewModel.resultLiveData.observe(viewLifecycleOwner, Observer {
      handleResponse(it)
    })

    btnValidateEmail.setOnClickListener {
      changePasswordActivity.hideKeyboard()
      viewModel.requestCode(etEmail.text.toString())
    }
  }

  /**
   * Idle state after a finished request: the button is enabled again and the progress bar hidden;
   * called on both success and error.
   */
  private fun showLoading() {
    btnValidateEmail.enable()
    pbValidateEmailLoading.hide()
  }

  /**
   * Busy state while the request runs: the button is disabled so it cannot be tapped again, and
   * the progress bar shown.
   */
  private fun hideLoading() {
    btnValidateEmail.disable()
    pbValidateEmailLoading.show()
  }

  /**
   * Maps the resource status to one of three branches; both terminal branches restore the idle
   * state before acting.
   */
  private fun handleResponse(resource: Resource<ChangePasswordResponse>) {
    resource.status.dispatchState(
      onLoading = {
        hideLoading()
      },
      onSuccess = {
        showLoading()
        notifyEmailEntered(etEmail.text.toString())
      },
      onError = {
        showLoading()
        resource.messageRes?.let {
          changePasswordActivity.showErrorSnackbar(nsvValidateEmail, getString(it))
        }
      }
    )
  }

  private fun notifyEmailEntered(email: String) {
    listener?.onEmailEntered(email)
  }
}
