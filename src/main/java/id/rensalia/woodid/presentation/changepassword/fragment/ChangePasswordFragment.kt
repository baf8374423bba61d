/*
 * Lets the user enter a new password and submits it to ChangePasswordViewModel, together with the
 * email the host passed in through setEmail. The fragment observes two LiveData values:
 * passwordError sets the field's error text, and changePasswordResult feeds handleResult.
 * handleResult switches between loading and content and, on success, calls back to the host
 * through OnFragmentInteractionListener. The host must implement that interface and be a
 * ChangePasswordActivity. setEmail should be called before the button is tapped, or the default
 * empty email is sent.
 */
package id.rensalia.woodid.presentation.changepassword.fragment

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
import kotlinx.android.synthetic.main.fragment_change_password.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangePasswordFragment : BaseFragment() {

    private val viewModel: ChangePasswordViewModel by viewModel()

    /**
     * The cast runs on first use rather than at attach, so a host of another type fails with
     * ClassCastException only when the keyboard is hidden or an error snackbar is shown.
     */
    private val activityLazy: ChangePasswordActivity by lazy {
        activity as ChangePasswordActivity
    }

    // email sent together with the new password
    private var email: String = ""

    interface OnFragmentInteractionListener {
        fun onChangePasswordSuccess()
    }

    companion object {
        val TAG: String = ChangePasswordFragment::class.java.simpleName

        fun newInstance(): ChangePasswordFragment = ChangePasswordFragment()
    }

    private fun showContent() {
        btnChangePassword.enable()
        pbChangePasswordLoading.hide()
    }

    /**
     * Disabling the button stops a second request from starting while one is loading; showContent
     * undoes both steps.
     */
    private fun showLoading() {
        btnChangePassword.disable()
        pbChangePasswordLoading.show()
    }

    /**
     * On error the button is re-enabled so the user can retry, and the snackbar appears only when
     * messageRes is non-null.
     */
    private fun handleResult(result: Resource<ChangePasswordResponse>) {
        result.status.dispatchState(onLoading = {
            showLoading()

        }, onSuccess = {
            showContent()
            notifyListener()

        }, onError = {
            showContent()
            result.messageRes?.let {
                activityLazy.showErrorSnackbar(nsvChangePassword, getString(it))
            }
        })
    }

    /**
     * mListener is null before onAttach and after onDetach, so a result that arrives then is
     * dropped.
     */
    fun notifyListener() {
        if (mListener != null) {
            mListener!!.onChangePasswordSuccess()
        }
    }

    fun setEmail(email: String) {
        this.email = email
    }

    private var mListener: OnFragmentInteractionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            this.mListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_change_password, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.apply {
            passwordError.observe(viewLifecycleOwner) { isError ->
                tilPassword.error = when {
                    isError -> getString(R.string.data_must_not_be_empty)
                    else -> ""
                }
            }

            // LiveData hands its latest value to each new observer, so when the view is recreated
            // handleResult runs again with the last result; for example, a stored success calls
            // notifyListener once more.
            changePasswordResult.observe(viewLifecycleOwner, this@ChangePasswordFragment::handleResult)
        }

        // Whether the password is empty is checked in the view model, not here.
        btnChangePassword.setOnClickListener {
            activityLazy.hideKeyboard()

            viewModel.changePassword(
                email,
                etPassword.text.toString()
            )
        }
    }
}
