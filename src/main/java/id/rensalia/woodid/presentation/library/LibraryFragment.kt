/*
 * Shows a paged, searchable list of Wood items. On view creation it subscribes to three LiveData
 * streams from LibraryViewModel, starts the first load, then wires up the RecyclerView, the
 * SearchView and swipe-to-refresh. The first-page stream replaces the adapter's items, and the
 * next-page stream appends to them. The search stream puts the adapter into search mode or shows
 * an empty state. The adapter's hasMore flag is shared by the paging handler and the scroll
 * listener, and every helper finds its views through requireView(), so each must run while the
 * view exists.
 */
package id.rensalia.woodid.presentation.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import id.rensalia.woodid.R
import id.rensalia.woodid.ViewIds
import id.rensalia.woodid.base.BaseFragment
import id.rensalia.woodid.commons.extensions.dispatchState
import id.rensalia.woodid.commons.extensions.hide
import id.rensalia.woodid.commons.extensions.show
import id.rensalia.woodid.commons.extensions.showErrorSnackbar
import id.rensalia.woodid.commons.list.EndlessScrollListener
import id.rensalia.woodid.commons.list.SpaceItemDecoration
import id.rensalia.woodid.data.model.response.Wood
import id.rensalia.woodid.resource.Resource
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LibraryFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
  companion object {
    val TAG: String = LibraryFragment::class.java.simpleName

    /**
     * Create instances through this factory: clickListener is lateinit, is assigned only here, and
     * is read whenever a wood is tapped.
     */
    fun newInstance(onClickListener: (Wood) -> Unit) = LibraryFragment().apply {
      clickListener = onClickListener
    }
  }

  private lateinit var clickListener: (Wood) -> Unit

  private val viewModel: LibraryViewModel by viewModel()

  private val adapter: LibraryAdapter by inject()

  /**
   * Lazy because resources are only reachable once the fragment is attached; it is first built
   * inside setupRecyclerView.
   */
  private val itemDecoration by lazy { SpaceItemDecoration(
    resources.getDimensionPixelOffset(R.dimen.spacing_normal),
    true
  ) }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = inflater.inflate(R.layout.fragment_library, container, false)

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and are
    // registered afresh on each onViewCreated.
    with(viewModel) {
      firstPageResult.observe(viewLifecycleOwner) { handleSearchResult(it) }
      nextPageResult.observe(viewLifecycleOwner) { handlePagingResult(it) }
      searchResult.observe(viewLifecycleOwner) { handleLibraryResult(it) }

      loadLibrary()
    }

    // with(adapter) supplies the receiver that the LibraryAdapter extension setupRecyclerView
    // needs; setupSearchView does not use it.
    with(adapter) {
      setupRecyclerView()
      setupSearchView()
    }

    with(requireView()) {
      findViewById<SwipeRefreshLayout>(ViewIds.srlLibrary).apply {
        setOnRefreshListener(this@LibraryFragment)
      }
    }

  }

  private fun LibraryAdapter.setupRecyclerView() {
    setOnWoodClick { clickListener(it) }

    requireView().findViewById<RecyclerView>(ViewIds.rvLibrary).apply {
      layoutManager = LinearLayoutManager(context)
      setHasFixedSize(true)
      adapter = this@setupRecyclerView
      addItemDecoration(itemDecoration)
      // Only onLoadMore does work; the show and hide callbacks are left empty.
      addOnScrollListener(object : EndlessScrollListener() {
        override fun onShow() {}
        override fun onHide() {}
        override fun onLoadMore() {
          // hasMore stays true while a next page is loading
          if (!hasMore) viewModel.loadLibrary()
        }
      })
    }
  }

  private fun setupSearchView() {
    with(requireView().findViewById<SearchView>(ViewIds.svLibrary)) {
      setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
          // An empty submitted query only takes the adapter out of search mode and reloads
          // nothing. A non-empty query goes to the view model, as does every text change below.
          if (query.isEmpty()) adapter.isSearching = false
          else viewModel.searchLibrary(query)
          return true
        }

        override fun onQueryTextChange(query: String): Boolean {
          viewModel.searchLibrary(query)
          return true
        }
      })
    }
  }

  private fun handleLibraryResult(resource: Resource<List<Wood>>) {
    with(resource) {
      // Judging by their bodies, the three callbacks handle loading, success and error in that
      // order: the spinner, the results, then a snackbar with the resource's message.
      dispatchState(status, ::showRefreshing, {
        hideRefreshing()

        data?.let {
          // An empty list swaps the list for the no-result view. A non-empty one turns on search
          // mode before the adapter gets a mutable copy.
          if (it.isEmpty()) showEmptyState()
          else {
            showContent()
            adapter.isSearching = true
            adapter.setSearchResults(it.toMutableList())
          }
        }

      }, {
        hideRefreshing()
        messageRes?.let {
          activity?.showErrorSnackbar(requireView().findViewById<CoordinatorLayout>(ViewIds.clRootLibrary), getString(it))
        }
      })
    }

  }

  private fun handlePagingResult(resource: Resource<List<Wood>>) {
    with(resource) {
      // Loading sets hasMore true, which blocks onLoadMore. An error, or a success that carries
      // data, sets it false so scrolling can ask for the next page. A success with null data
      // leaves it true.
      dispatchState(status, { adapter.hasMore = true }, {
        hideRefreshing()
        data?.let {
          adapter.hasMore = false
          adapter.appendWoods(it)
        }
      }, {
        adapter.hasMore = false
        messageRes?.let {
          activity?.showErrorSnackbar(requireView().findViewById<CoordinatorLayout>(ViewIds.clRootLibrary), getString(it))
        }
      })
    }
  }

  private fun handleSearchResult(resource: Resource<List<Wood>>) {
    with(resource) {
      dispatchState(status, ::showRefreshing, {
        hideRefreshing()

        // A successful first page replaces the adapter's items and shows the search box; a failed
        // load hides it.
        data?.let { adapter.setWoods(it.toMutableList()) }

        requireView().findViewById<SearchView>(ViewIds.svLibrary).show()
      }, {
        hideRefreshing()

        messageRes?.let {
          activity?.showErrorSnackbar(requireView().findViewById<CoordinatorLayout>(ViewIds.clRootLibrary), getString(it))
        }

        requireView().findViewById<SearchView>(ViewIds.svLibrary).hide()
      })
    }
  }

  private fun showEmptyState() {
    // The icon and texts are set on every call, because the shared empty-state views are filled
    // here each time.
    showNoResultMessage()
    requireView().findViewById<LinearLayout>(ViewIds.vEmptyState).show()
    requireView().findViewById<RecyclerView>(ViewIds.rvLibrary).hide()
  }

  private fun showRefreshing() {
    requireView().findViewById<SwipeRefreshLayout>(ViewIds.srlLibrary).isRefreshing = true
  }

  private fun hideRefreshing() {
    requireView().findViewById<SwipeRefreshLayout>(ViewIds.srlLibrary).isRefreshing = false
  }

  private fun showContent() {
    requireView().findViewById<LinearLayout>(ViewIds.vEmptyState).hide()
    requireView().findViewById<RecyclerView>(ViewIds.rvLibrary).show()
  }

  private fun showNoResultMessage() {
    with(requireView()) {
      findViewById<AppCompatImageView>(ViewIds.ivIcon).setImageResource(R.drawable.ic_image_search_outline)
      findViewById<AppCompatTextView>(ViewIds.tvMessage).text = getString(R.string.wood_not_found)
      // toLowerCase() with no arguments uses the device's default locale.
      findViewById<AppCompatTextView>(ViewIds.tvDescription).text = getString(R.string.please_try_another_keyword).toLowerCase()
    }
  }

  override fun onRefresh() {
    // resetPage runs before loadLibrary, so the load starts again from the reset page instead of
    // going on from the last one.
    viewModel.resetPage()
    viewModel.loadLibrary()
  }


}
