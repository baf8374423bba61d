/*
 * Row click listener that passes its stored wood to its stored callback when the row is tapped.
 * The view and the fourth constructor argument are not kept.
 */
package id.rensalia.woodid.presentation.library;

import android.view.View;

import id.rensalia.woodid.data.model.response.Wood;

import kotlin.jvm.functions.Function1;

final class WoodClickListener implements View.OnClickListener {
    final Function1 onClick;
    final Wood wood;

    WoodClickListener(Function1 onClick, View view, Wood wood, Function1 listener) {
        this.onClick = onClick;
        this.wood = wood;
    }

    @Override
    public final void onClick(View view) {
        // Each row gets its own listener instance, so a tap reports the wood bound at the time of
        // binding.
        this.onClick.invoke(this.wood);
    }
}
