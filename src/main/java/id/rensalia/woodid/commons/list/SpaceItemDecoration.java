/*
 * Adds gaps of space pixels to list items: a top gap only above position 0, a bottom gap under
 * items, and left and right gaps when includeEdge is set.
 */
package id.rensalia.woodid.commons.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
	private final int space;
	private final boolean includeEdge;

	public SpaceItemDecoration(int space, boolean includeEdge) {
		this.space = space;
		this.includeEdge = includeEdge;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		int itemCount = state.getItemCount();

		// A view being removed reports position -1, so it gets no top gap.
		if (position == 0) {
			outRect.top = space;
		}

		if (position < itemCount) {
			outRect.bottom = space;
		}

		if (includeEdge) {
			outRect.left = space;
			outRect.right = space;
		}
	}
}
