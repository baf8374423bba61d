/*
 * Shows the identification history from HistoryViewModel in a list with pull-to-refresh, or an
 * empty-state view when the list is empty. onViewCreated subscribes to the ViewModel's
 * resultLiveData, requests a load and wires the swipe gesture and the RecyclerView. Each Resource
 * emitted drives the spinner, the list contents, the choice between list and empty state, or an
 * error snackbar. A swipe calls onRefresh, which re-runs the same request, so the same observer
 * handles its result. Tapping a row opens WoodDetailActivity for that entry.
 */
package id.rensalia.woodid.presentation.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import id.rensalia.woodid.R
import id.rensalia.woodid.commons.extensions.dispatchState
import id.rensalia.woodid.commons.extensions.hide
import id.rensalia.woodid.commons.extensions.show
import id.rensalia.woodid.commons.extensions.showErrorSnackbar
import id.rensalia.woodid.commons.list.SpaceItemDecoration
import id.rensalia.woodid.base.BaseFragment
import id.rensalia.woodid.presentation.wooddetail.WoodDetailActivity
import kotlinx.android.synthetic.main.fragment_history.*
import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class HistoryFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Koin's viewModel delegate keeps this instance across configuration changes, so a rotated
     * view re-observes the same LiveData.
     */
    private val viewModel by viewModel<HistoryViewModel>()
    private val adapter by inject<HistoryAdapter>()
    /**
     * Lazy because reading resources needs an attached fragment; it is first built inside
     * setupRecyclerView.
     */
    private val itemDecoration by lazy {
        SpaceItemDecoration(
            resources.getDimensionPixelOffset(R.dimen.spacing_normal),
            true
        )
    }

    companion object {
        private val TAG = HistoryFragment::class.java.simpleName
        fun getTag() = TAG
        fun newInstance() = HistoryFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner so the observer is removed when the view is destroyed and
        // not stacked when it is recreated.
        viewModel.resultLiveData.observe(viewLifecycleOwner, { resource ->
            resource.status.dispatchState(
                { showRefreshing() },
                {
                    hideRefreshing()
                    // Null data leaves the current list and visibility untouched; an empty list
                    // swaps the RecyclerView for the empty state.
                    resource.data?.run {
                        adapter.setItems(this)

                        if (this.isEmpty()) showEmptyState()
                        else showHistoryList()
                    }
                },
                {
                    hideRefreshing()
                    // The snackbar is shown only if the error carries a message resource and the
                    // fragment is still attached to an activity.
                    resource.messageRes?.let {
                        activity?.let { fragmentActivity ->
                            fragmentActivity.showErrorSnackbar(clRootHistory, getString(it))
                        }
                    }
                }
            )
        })

        // The first load is requested on every view creation.
        viewModel.getHistoryIdentification()

        srlHistory.setOnRefreshListener(this)

        setupRecyclerView()
    }

    override fun onRefresh() {
        viewModel.getHistoryIdentification()
    }

    private fun setupRecyclerView() {
        adapter.setItemClickListener {
            // The tapped entry's fields travel as intent extras under these string keys.
            activity?.startActivity<WoodDetailActivity>(
                "arg_wood_id" to it.libraryId,
                "arg_score" to it.score,
                "arg_similar_wood" to it.similar
            )
        }

        rvHistory.apply {
            layoutManager = LinearLayoutManager(context)
            // The qualified this is needed because inside apply a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@HistoryFragment.adapter
            addItemDecoration(itemDecoration)
        }
    }

    private fun setEmptyStateContent() {
        ivIcon.setImageResource(R.drawable.ic_image_search_outline)
        tvMessage.text = getString(R.string.you_have_never_identify_wood)
        // The text is lowercased with the device's default locale.
        tvDescription.text = getString(R.string.start_identification).lowercase(Locale.getDefault())
    }

    private fun showEmptyState() {
        setEmptyStateContent()

        vEmptyState.show()
        rvHistory.hide()
    }

    private fun showHistoryList() {
        vEmptyState.hide()
        rvHistory.show()
    }

    private fun showRefreshing() {
        srlHistory.isRefreshing = true
    }

    private fun hideRefreshing() {
        srlHistory.isRefreshing = false
    }
}
