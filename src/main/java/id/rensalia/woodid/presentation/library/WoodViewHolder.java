/*
 * Binds one library row from a Wood: number, commercial name, IUCN status and origin go into the
 * row's text views, and a tap on the row calls the given callback through WoodClickListener.
 * LibraryAdapter calls bind for each item row it shows.
 */
package id.rensalia.woodid.presentation.library;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import id.rensalia.woodid.ViewIds;
import id.rensalia.woodid.commons.extensions.IucnStatusKt;
import id.rensalia.woodid.data.model.response.Wood;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WoodViewHolder extends RecyclerView.ViewHolder {
    public WoodViewHolder(View itemView) {
        super(itemView);
    }

    public final void bind(Wood wood, Function1<? super Wood, Unit> onClick) {
        View view = this.itemView;
        TextView tvWoodId = (AppCompatTextView) view.findViewById(ViewIds.tvWoodId);
        tvWoodId.setText(wood.getNumber());
        TextView tvWoodName = (AppCompatTextView) view.findViewById(ViewIds.tvWoodName);
        tvWoodName.setText(wood.getCommercialName());
        AppCompatTextView tvIucnStatus = (AppCompatTextView) view.findViewById(ViewIds.tvIucnStatus);
        // The status text and styling are left to the setIucnStatus extension.
        IucnStatusKt.setIucnStatus(tvIucnStatus, wood.getIucnStatus());
        CharSequence origin = wood.getOrigin();
        TextView tvOrigin = (AppCompatTextView) view.findViewById(ViewIds.tvOrigin);
        // A null or empty origin shows "-" so the field is never blank.
        tvOrigin.setText(origin != null && origin.length() != 0 ? wood.getOrigin() : "-");
        // With a null callback no listener is set, so a recycled row keeps whatever listener a
        // previous bind gave it.
        if (onClick != null) {
            view.setOnClickListener(new WoodClickListener(onClick, view, wood, onClick));
        }
    }
}
