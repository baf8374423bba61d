/*
 * Feeds the library RecyclerView from two lists: the paged woods list, and searchResults, which is
 * shown instead while searching is true. When not searching, woods is non-empty and hasMore is
 * set, one extra last row holds a loading indicator (LoadingViewHolder). Every setter refreshes
 * the whole list, while appendWoods announces only the inserted range. Item rows are bound by
 * WoodViewHolder with the shared click callback.
 */
package id.rensalia.woodid.presentation.library;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import id.rensalia.woodid.R;
import id.rensalia.woodid.commons.extensions.ViewExtensionsKt2;
import id.rensalia.woodid.data.model.response.Wood;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LibraryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Function1<? super Wood, Unit> onWoodClick;
    /**
     * True while more pages can be loaded; adds the loading row outside search mode.
     */
    private boolean hasMore;
    /**
     * Switches every count, type and bind to searchResults and removes the loading row.
     */
    private boolean searching;
    /**
     * The two view type codes only need to differ; onCreateViewHolder compares against
     * itemViewType.
     */
    private final int itemViewType;
    private final int loadingViewType;
    private List<Wood> woods;
    private List<Wood> searchResults;

    public LibraryAdapter() {
        itemViewType = 1;
        loadingViewType = 2;
        woods = new ArrayList<>();
        searchResults = new ArrayList<>();
    }

    /**
     * Gives -1 for an empty list, so appendWoods then inserts from position 0.
     */
    private final int getLastIndex() {
        return woods.size() - 1;
    }

    // The extra last row shows the loading indicator while more items can be loaded.
    private final boolean isLoadMorePosition(int position) {
        // Position 0 is excluded, so with no items there is never a lone loader row; with 3 woods
        // and hasMore, the count is 4 and position 3 is the loader.
        return position != 0 && position == getItemCount() - 1 && hasMore;
    }

    public final void setOnWoodClick(Function1<? super Wood, Unit> value) {
        this.onWoodClick = value;
    }

    public final void setSearchResults(List<Wood> value) {
        searchResults = value;
        notifyDataSetChanged();
    }

    public final void setHasMore(boolean value) {
        this.hasMore = value;
        notifyDataSetChanged();
    }

    public final boolean isSearching() {
        return searching;
    }

    public final void setSearching(boolean value) {
        this.searching = value;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Search mode never adds a loading row, whatever hasMore is.
        if (searching) {
            return searchResults.size();
        }
        // An empty woods list shows nothing, even if hasMore is true.
        if (woods.size() == 0) {
            return 0;
        }
        return hasMore ? woods.size() + 1 : woods.size();
    }

    @Override
    public long getItemId(int position) {
        // The loading row gets id -1; every other row uses its position as id.
        return searching || !isLoadMorePosition(position) ? position : -1L;
    }

    @Override
    public int getItemViewType(int position) {
        if (searching) {
            return itemViewType;
        }
        if (isLoadMorePosition(position)) {
            return loadingViewType;
        }
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading holders carry no data, so only item holders are bound.
        if (holder instanceof WoodViewHolder) {
            ((WoodViewHolder) holder).bind((searching ? searchResults : woods).get(position), onWoodClick);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than itemViewType gets the loading layout.
        return viewType == itemViewType
                ? new WoodViewHolder(ViewExtensionsKt2.inflate(parent, R.layout.item_library, false))
                : new LoadingViewHolder(ViewExtensionsKt2.inflate(parent, R.layout.item_loading, false));
    }

    public final void appendWoods(List<Wood> woodList) {
        int prevLastIndex = getLastIndex();
        woods.addAll(woodList);
        // With 5 woods before, prevLastIndex is 4 and the new items are announced from position 5.
        notifyItemRangeInserted(prevLastIndex + 1, woodList.size());
    }

    public final boolean getHasMore() {
        return hasMore;
    }

    public final void setWoods(List<Wood> value) {
        // Keeps the given list itself, so later appendWoods calls add to that caller's list.
        woods = value;
        notifyDataSetChanged();
    }
}
