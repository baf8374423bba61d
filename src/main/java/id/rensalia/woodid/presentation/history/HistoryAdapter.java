/*
 * Feeds a list of History entries to a RecyclerView. Each row inflates item_history and is filled
 * by HistoryViewHolder.bind with the entry at its position and the current click callback.
 * setItems swaps in the whole list and redraws every row. The click listener should be set before
 * rows are bound, because bind attaches a handler only when the callback is non-null.
 */
package id.rensalia.woodid.presentation.history;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import id.rensalia.woodid.R;
import id.rensalia.woodid.commons.extensions.ViewExtensionsKt2;
import id.rensalia.woodid.data.model.History;

import java.util.List;

public final class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {
    /**
     * Starts as an empty list, so getItemCount returns 0 before setItems is first called.
     */
    private List<History> items;
    private Function1<? super History, Unit> itemClickListener;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        holder.bind(this.items.get(position), this.itemClickListener);
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(ViewExtensionsKt2.inflate(parent, R.layout.item_history));
    }

    // Replaces the shown entries and redraws the list.
    public final void setItems(List<History> value) {
        // The given list is kept by reference. Changing it later without calling setItems does not
        // redraw the rows.
        this.items = value;
        this.notifyDataSetChanged();
    }

    public final void setItemClickListener(Function1<? super History, Unit> listener) {
        this.itemClickListener = listener;
    }

    public HistoryAdapter() {
        this.items = CollectionsKt.emptyList();
    }
}
