/*
 * Fills one item_history row from a History entry: the image loaded from its URL, the label, the
 * wood name and a reformatted creation time. It then wires the row click to the given callback.
 * Views are found with findViewById on each bind rather than cached.
 */
package id.rensalia.woodid.presentation.history;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import id.rensalia.woodid.ViewIds;
import id.rensalia.woodid.commons.extensions.DatePatternKt;
import id.rensalia.woodid.commons.extensions.ImageLoadKt;
import id.rensalia.woodid.data.model.History;

public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    public final void bind(History history, Function1<? super History, Unit> listener) {
        View itemView = this.itemView;
        AppCompatImageView imageView = (AppCompatImageView)itemView.findViewById(ViewIds.ivWoodImage);
        ImageLoadKt.loadUrl(imageView, history.getImage(), null);
        AppCompatTextView textView = (AppCompatTextView)itemView.findViewById(ViewIds.tvWoodId);
        textView.setText(history.getLabel());
        textView = (AppCompatTextView)itemView.findViewById(ViewIds.tvWoodName);
        textView.setText(history.getWoodName());
        textView = (AppCompatTextView)itemView.findViewById(ViewIds.tvWoodTimestamp);
        String createdAt = history.getCreatedAt();
        String formattedDate;
        // A missing createdAt leaves the timestamp text null instead of calling the formatter.
        if (createdAt != null) {
            // The input pattern expects a timestamp with milliseconds and a literal Z. The output
            // pattern gives a two-digit day, the full month name and a four-digit year.
            formattedDate = DatePatternKt.adjustTimePattern(createdAt, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMMM yyyy");
        } else {
            formattedDate = null;
        }

        textView.setText(formattedDate);
        // With a null listener, no click handler is set on the row.
        if (listener != null) {
            itemView.setOnClickListener(new HistoryItemClickListener(listener, itemView, history, listener));
        }

    }

    public HistoryViewHolder(View itemView) {
        super(itemView);
    }
}
