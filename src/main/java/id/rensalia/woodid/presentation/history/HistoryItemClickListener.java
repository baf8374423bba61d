/*
 * Ties one History entry to a row's click. The view holder creates one of these on each bind that
 * has a callback, and each click calls the stored callback with that entry.
 */
package id.rensalia.woodid.presentation.history;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import id.rensalia.woodid.data.model.History;

// Passes the clicked history entry to the list's click callback.
final class HistoryItemClickListener implements View.OnClickListener {
    final Function1<? super History, Unit> clickListener;
    final History history;

    @Override
    public final void onClick(View it) {
        // The entry is fixed when the listener is constructed, so a row rebound to another entry
        // needs a new instance.
        clickListener.invoke(history);
    }

    HistoryItemClickListener(Function1<? super History, Unit> clickListener, View itemView, History history, Function1<? super History, Unit> listener) {
        this.clickListener = clickListener;
        this.history = history;
    }
}
