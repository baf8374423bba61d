/*
 * Detail screen for one wood. onCreate sets up the toolbar and draws the optional identification
 * score and similar-wood list straight from the intent extras, then observes the view model and
 * requests the wood by id. handleWood toggles the progress bar by resource status. On success,
 * showWood fills in the cover image, names, IUCN status, properties and usage text, with a dash
 * for any empty value.
 */
package id.rensalia.woodid.presentation.wooddetail

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import id.rensalia.woodid.R
import id.rensalia.woodid.base.BaseActivity
import id.rensalia.woodid.commons.extensions.ImageLoadKt
import id.rensalia.woodid.commons.extensions.IucnStatusKt
import id.rensalia.woodid.commons.extensions.dispatchState
import id.rensalia.woodid.commons.extensions.hide
import id.rensalia.woodid.commons.extensions.show
import id.rensalia.woodid.commons.extensions.showErrorSnackbar
import id.rensalia.woodid.data.model.Indonesia
import id.rensalia.woodid.data.model.Similar
import id.rensalia.woodid.data.model.response.Wood
import id.rensalia.woodid.presentation.fullscreenimage.FullscreenImageActivity
import id.rensalia.woodid.resource.Resource
import kotlinx.android.synthetic.main.activity_wood_detail.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows one wood of the library, fetched by the id in "arg_wood_id". Started from an
 * identification it also shows "arg_score" and the "arg_similar_wood" list.
 */
class WoodDetailActivity : BaseActivity() {
    private val viewModel: WoodDetail by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wood_detail)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Identification extras are drawn before the fetch, so they show while the wood is still
        // loading; a missing or non-Double "arg_score" becomes null and hides the score.
        showIdentification(
            intent.extras?.get("arg_score") as? Double,
            intent.getParcelableArrayListExtra<Similar>("arg_similar_wood")
        )
        viewModel.woodResult.observe(this, Observer { handleWood(it) })
        // A missing "arg_wood_id" falls back to 0, which is still sent as the wood id.
        viewModel.fetchWood(intent.getIntExtra("arg_wood_id", 0))
    }

    private fun handleWood(resource: Resource<Wood>) {
        // On error a snackbar appears only when the resource carries a message resource; a success
        // with null data just hides the progress bar.
        resource.status.dispatchState(onLoading = {
            pbWoodDetail.show()
        }, onSuccess = {
            pbWoodDetail.hide()
            resource.data?.let { showWood(it) }
        }, onError = {
            pbWoodDetail.hide()
            resource.messageRes?.let { showErrorSnackbar(clRootWoodDetail, getString(it)) }
        })
    }

    private fun showWood(wood: Wood) {
        supportActionBar?.title = wood.commercialName
        ImageLoadKt.loadUrl(ivCoverImage, wood.coverImage, null)
        // Tapping the cover opens the same image reference full screen.
        ivCoverImage.setOnClickListener { FullscreenImageActivity.launcher.launch(this, wood.coverImage) }
        tvCommercialName.text = wood.commercialName
        tvScientificName.text = wood.scientificName
        IucnStatusKt.setIucnStatus(tvIucnStatus, wood.iucnStatus)
        tvFamily.text = wood.family.orDash()
        tvOrigin.text = wood.origin.orDash()
        tvDensity.text = wood.density.orDash()
        tvDurableClass.text = wood.durableClass.orDash()
        tvWeightClass.text = wood.weightClass.orDash()
        // The Indonesian usage text is shown only when the current language code equals the string
        // of the Indonesia model; every other language gets the English usage.
        val usage = if (currentLanguage.language == Indonesia.INSTANCE.toString()) wood.usage else wood.usageEn
        tvUsage.text = usage.orDash()
    }

    private fun showIdentification(score: Double?, similar: List<Similar>?) {
        if (score == null) {
            tvScore.hide()
        } else {
            // The score is a fraction, so 0.5 is passed to score_percent as 50.0.
            tvScore.text = getString(R.string.score_percent, score * 100)
        }
        // Only the title is hidden; an empty list adds no rows below it, and a null list skips the
        // forEach.
        if (similar.isNullOrEmpty()) {
            tvSimilarTitle.hide()
        }
        similar?.forEach {
            llSimilar.addView(TextView(this).apply {
                // A similar wood without a score counts as 0.0, and one without a name shows a
                // dash.
                text = getString(R.string.similar_wood_item, it.woodName.orDash(), (it.score ?: 0.0) * 100)
            })
        }
    }

    /**
     * Treats null and empty alike, so any value the backend leaves blank is shown as "-".
     */
    private fun String?.orDash() = if (isNullOrEmpty()) "-" else this
}
