/*
 * Holds the loading-row view that LibraryAdapter creates for the load-more position; it binds no
 * data.
 */
package id.rensalia.woodid.presentation.library;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LoadingViewHolder extends RecyclerView.ViewHolder {
    public LoadingViewHolder(View itemView) {
        super(itemView);
    }
}
