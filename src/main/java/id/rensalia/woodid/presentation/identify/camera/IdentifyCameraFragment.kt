/*
 * Hosts the wood-identification camera screen: a live camera view takes a photo, the photo is
 * shown in place of the preview, and the identify button sends it with the host activity's
 * location through the view model, whose LiveData result is rendered back here. onViewCreated
 * wires the steps in order: it observes identifyLiveData, sets up the camera and binds the
 * buttons. The fragment and IdentifyViewModel share state through the view model's imageFile,
 * identifyResult, location and address fields. The fragment writes these before calling identify
 * and clears them on reset. The host must be IdentifyActivity, which supplies location,
 * permissions and snackbars.
 */
package id.rensalia.woodid.presentation.identify.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import id.rensalia.woodid.R
import id.rensalia.woodid.base.BaseFragment
import id.rensalia.woodid.commons.CameraCallbacks
import id.rensalia.woodid.commons.extensions.dispatchState
import id.rensalia.woodid.commons.extensions.hide
import id.rensalia.woodid.commons.extensions.loadFile
import id.rensalia.woodid.commons.extensions.show
import id.rensalia.woodid.commons.extensions.showErrorSnackbar
import id.rensalia.woodid.data.model.response.Identify
import id.rensalia.woodid.presentation.identify.IdentifyActivity
import id.rensalia.woodid.presentation.identify.IdentifyViewModel
import id.rensalia.woodid.presentation.wooddetail.WoodDetailActivity
import id.rensalia.woodid.resource.Resource
import kotlinx.android.synthetic.main.fragment_identify_camera.*
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import pub.devrel.easypermissions.AfterPermissionGranted
import java.io.File

class IdentifyCameraFragment : BaseFragment() {

    /**
     * Exposes the same simple class name both as the tag property and through getLogTag.
     */
    companion object IdentifyCameraTag {
        private val TAG: String = IdentifyCameraFragment::class.java.simpleName
        val tag: String get() = TAG

        fun getLogTag(): String {
            return TAG
        }
    }

    private val viewModel: IdentifyViewModel by viewModel()

    /**
     * The cast runs on first use and is then cached, so the fragment must already be attached to
     * an IdentifyActivity by then; any other host makes it throw.
     */
    private val identifyActivity by lazy {
        activity as IdentifyActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? =
        inflater.inflate(R.layout.fragment_identify_camera, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        // Observing with viewLifecycleOwner ties the observer to the view, so a recreated view
        // does not stack duplicate observers.
        viewModel.identifyLiveData.observe(viewLifecycleOwner, ::handleIdentifyResult)
        setupCamera()
        bindClickListeners()
    }

    private fun showLoading() {
        gpIdentify.hide()
        gpLoading.show()
    }

    /**
     * Copied just before identifying, so hasLocation checks the activity's latest values rather
     * than stale ones.
     */
    private fun syncLocation() {
        viewModel.location = identifyActivity.lastLocation
        viewModel.address = identifyActivity.address
    }

    private fun showIdentifyGroup() {
        gpIdentify.show()
        gpLoading.hide()
    }

    /**
     * A null result does nothing; otherwise library id, score and similar woods are passed as
     * extras to the detail screen.
     */
    private fun navigateToDetail(identify: Identify?) {
        identify?.run {
            identifyActivity.startActivity<WoodDetailActivity>(
                "arg_wood_id" to libraryId,
                "arg_score" to score,
                "arg_similar_wood" to similar
            )
        }
    }

    private fun handleIdentifyResult(resource: Resource<Identify>) {
        // dispatchState runs exactly one of the three blocks according to the resource status.
        resource.status.dispatchState(
            onSuccess = {
                showIdentifyGroup()
                resource.data?.let { identify ->
                    viewModel.identifyResult = identify
                    // showIdentifyGroup above is still needed to hide the loading group; the
                    // identify group is then hidden again so only the result panel remains.
                    btnCapture.hide()
                    gpIdentify.hide()
                    vIdentifyResult.show()
                    // A null or empty name counts as no match: the detail button is hidden and the
                    // user is asked to retake the picture.
                    tvWoodName.text =
                        if (identify.woodName.isNullOrEmpty()) {
                            btnSeeDetail.hide()
                            getString(R.string.retry_take_picture)
                        } else {
                            btnSeeDetail.show()
                            identify.woodName
                        }
                }
            },
            onLoading = {
                showLoading()
            },
            onError = {
                showIdentifyGroup()
                resource.messageRes?.let { messageRes ->
                    identifyActivity.showErrorSnackbar(
                        view = clCameraLayout,
                        message = getString(messageRes)
                    )
                }
            })
    }

    /**
     * A null file is ignored; otherwise the preview is swapped for the still image and the file is
     * kept in the view model.
     */
    private fun showCapturedPhoto(file: File?) {
        file?.let {
            cvIdentify.hide()
            ivPhotoHolder.show()
            ivPhotoHolder
                .loadFile(file)
            viewModel.imageFile = file
            gpIdentify.show()
            btnCapture.hide()
        }
    }

    /**
     * Returns to the live preview and clears both the photo and the stored result, so the
     * see-detail button cannot open a stale result.
     */
    private fun resetCapture() {
        gpIdentify.hide()
        btnCapture.show()
        cvIdentify.show()
        ivPhotoHolder.setImageDrawable(null)
        ivPhotoHolder.hide()
        vIdentifyResult.hide()

        viewModel.imageFile = null
        viewModel.identifyResult = null
    }

    private fun bindClickListeners() {
        btnCapture
            .setOnClickListener {
                // Trigger a capture on the camera view
                cvIdentify.takePicture()
            }
        btnClear
            .setOnClickListener {
                resetCapture()
            }
        btnIdentify
            .setOnClickListener {
                // When the activity reports location not ready, no request is sent and location
                // updates are stopped instead.
                if (identifyActivity.isLocationReady) {
                    syncLocation()
                    if (viewModel.hasLocation()) {
                        viewModel.identify()
                    } else {
                        identifyActivity.showErrorSnackbar(
                            view = clCameraLayout,
                            message = getString(R.string.cannot_retrieve_your_location)
                        )
                    }
                } else {
                    identifyActivity.stopLocationUpdates()
                }
            }
        btnRetake
            .setOnClickListener {
                resetCapture()
            }
        btnSeeDetail
            .setOnClickListener {
                navigateToDetail(viewModel.identifyResult)
            }
    }

    private fun showError(message: String?) {
        message?.let {
            identifyActivity.showErrorSnackbar(
                view = clCameraLayout,
                message = message
            )
        }
    }

    /**
     * EasyPermissions calls this method again once the permission request with code 125 is
     * granted, so setup also runs after a first-time grant.
     */
    @AfterPermissionGranted(125)
    fun setupCamera() {
        if (identifyActivity.hasCameraPermission()) {
            cvIdentify.apply {
                // Binding to the fragment lifecycle lets the camera view open and close itself
                // with the fragment.
                setLifecycleOwner(this@IdentifyCameraFragment)
                zoom = 0.35f
                // Register the error and picture callbacks on the camera view
                addCameraListener(
                    CameraCallbacks(
                        {
                            // On a camera error the screen goes back to the preview state, and the
                            // message is shown only when it is non-null.
                            resetCapture()
                            showError(it.message)
                        },
                        {
                            showCapturedPhoto(it)
                        }
                    )
                )
            }
        } else {
            identifyActivity.requestCameraPermission()
        }
    }

}
