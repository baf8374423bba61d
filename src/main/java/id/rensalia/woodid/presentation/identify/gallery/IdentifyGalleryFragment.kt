/*
 * Lets the user pick one image from the gallery, previews it and asks the view model to identify
 * it, using the location and address held by the host IdentifyActivity. The picker's result comes
 * back through the public onPickerResult, and the chosen file is stored in viewModel.imageFile.
 * Pressing identify copies location and address into the view model before calling identify.
 * identifyLiveData, observed from onViewCreated, feeds handleResult, which switches between the
 * loading group, the action group and the result view. resetUi clears both the views and the image
 * and result stored in the view model.
 */
package id.rensalia.woodid.presentation.identify.gallery

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import id.rensalia.woodid.R
import id.rensalia.woodid.base.BaseFragment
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
import kotlinx.android.synthetic.main.fragment_identify_gallery.*
import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource
import java.io.File

class IdentifyGalleryFragment : BaseFragment() {
    /**
     * TAG holds the class's simple name, and tag is a getter that returns the same value.
     */
    companion object IdentifyGalleryTag {
        val TAG: String = IdentifyGalleryFragment::class.java.simpleName
        val tag: String get() = TAG
    }

    private val viewModel: IdentifyViewModel by viewModel()

    // Image picker bound under the "single" qualifier
    private val picker by inject<EasyImage>(named("single"))
    /**
     * The cast runs on first use and throws ClassCastException if the host activity is anything
     * other than IdentifyActivity.
     */
    private val identifyActivity by lazy { activity as IdentifyActivity }

    /**
     * Returns the screen to its state before an image was picked. It also nulls the stored image
     * and result, so a later identify or see-detail cannot reuse them.
     */
    private fun resetUi() {
        gpIdentify.hide()
        btnOpenGallery.show()
        tvPlaceholder.show()
        ivImageHolder.setImageDrawable(null)
        ivImageHolder.hide()
        vIdentifyResult.hide()
        viewModel.imageFile = null
        viewModel.identifyResult = null
    }

    private fun setupClickListeners() {
        btnOpenGallery.setOnClickListener {
            openPicker()
        }

        btnClearImage.setOnClickListener {
            resetUi()
        }

        // When location is not ready, updates are stopped and nothing is identified. Otherwise
        // location and address are synced first, so hasLocation checks the current values.
        btnIdentify.setOnClickListener {
            val isLocationReady = identifyActivity.isLocationReady()
            if (isLocationReady) {
                syncStateToViewModel()
                if (viewModel.hasLocation()) {
                    viewModel.identify()
                } else {
                    identifyActivity.showErrorSnackbar(
                        clGalleryLayout,
                        getString(R.string.cannot_retrieve_your_location)
                    )
                }
            } else {
                identifyActivity.stopLocationUpdates()
            }
        }

        btnRetake.setOnClickListener {
            resetUi()
        }

        btnSeeDetail.setOnClickListener {
            openWoodDetail(viewModel.identifyResult)
        }
    }

    private fun showLoadingGroup() {
        gpLoading.show()
        gpIdentify.hide()
    }

    private fun showIdentifyGroup() {
        gpLoading.hide()
        gpIdentify.show()
    }

    /**
     * Does nothing when no result is stored, for example after resetUi. Otherwise it passes the
     * library id, score and similar list as extras.
     */
    private fun openWoodDetail(result: Identify?) {
        if (result != null) {
            identifyActivity.startActivity<WoodDetailActivity>(
                "arg_wood_id" to result.libraryId,
                "arg_score" to result.score,
                "arg_similar_wood" to result.similar
            )
        }
    }

    private fun syncStateToViewModel() {
        viewModel.apply {
            location = identifyActivity.lastLocation
            address = identifyActivity.address
        }
    }

    private fun openPicker() {
        picker.openGallery(this@IdentifyGalleryFragment)
    }

    /**
     * On success with data, the result is stored, the action group that was just shown is hidden
     * again, and the result view appears. A null or empty wood name is replaced by a retry prompt
     * and the detail button is hidden, so details open only for named results. On success with
     * null data, the action group stays visible. On error, a snackbar appears only when messageRes
     * is set.
     */
    private fun handleResult(result: Resource<Identify>) {
        result.status.dispatchState(
            onLoading = {
                showLoadingGroup()
            },
            onSuccess = {
                showIdentifyGroup()

                if (result.data != null) {
                    viewModel.identifyResult = result.data
                    btnOpenGallery.hide()
                    gpIdentify.hide()
                    vIdentifyResult.show()

                    val woodName = result.data?.woodName
                    tvWoodName.text = if (woodName.isNullOrEmpty()) {
                        btnSeeDetail.hide()
                        getString(R.string.retry_take_picture)
                    } else {
                        btnSeeDetail.show()
                        result.data?.woodName
                    }
                }
            },
            onError = {
                showIdentifyGroup()

                result.messageRes?.let {
                    identifyActivity.showErrorSnackbar(clGalleryLayout, getString(it))
                }
            }
        )
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_identify_gallery, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Using viewLifecycleOwner ties the observer to the view, so it is removed in
        // onDestroyView. A recreated view receives the latest value straight away.
        viewModel.identifyLiveData.observe(viewLifecycleOwner, { resource ->
            handleResult(resource)
        })

        setupClickListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Forwards an activity result to the picker, with identifyActivity as context. Only the first
     * picked file is shown. Errors are only printed, and cancelling leaves the screen unchanged.
     */
    fun onPickerResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        picker.handleActivityResult(
            requestCode,
            resultCode,
            data,
            identifyActivity,
            object : DefaultCallback() {
                override fun onImagePickerError(error: Throwable, source: MediaSource) {
                    error.printStackTrace()
                }

                override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {
                    showSelectedImage(imageFiles[0].file)
                }

                override fun onCanceled(source: MediaSource) {
                }
            }
        )
    }

    /**
     * A null file is ignored. Otherwise the file is previewed and stored for identify, and the
     * gallery button is swapped for the action group.
     */
    private fun showSelectedImage(file: File?) {
        file?.let {
            tvPlaceholder.hide()
            ivImageHolder.show()
            ivImageHolder.loadFile(it)

            viewModel.imageFile = it
            btnOpenGallery.hide()
            gpIdentify.show()
        }
    }
}
