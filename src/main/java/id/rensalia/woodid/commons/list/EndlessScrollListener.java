/*
 * RecyclerView scroll listener that asks a subclass for the next page near the list end and hides
 * or shows controls by scroll direction. Each onScrolled reads the child count, first visible
 * position and item count, then runs the paging step and then the controls step. The loading and
 * previousTotal fields latch paging: once onLoadMore fires, it cannot fire again until the item
 * count grows.
 */
package id.rensalia.woodid.commons.list;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
	private static final int scrollThreshold = 20;

	/**
	 * Starts true, so no load fires until the first data makes the total exceed previousTotal.
	 */
	private boolean loading = true;
	private int previousTotal = 0;
	private final int visibleThreshold = 2;
	private boolean loadMoreEnabled = true;

	/**
	 * Sums dy only in the direction that would flip the controls; past 20 pixels it flips them and
	 * resets to 0.
	 */
	private int scrollDistance = 0;
	private boolean controlsVisible = true;

	private int firstVisibleItem = 0;
	private int visibleItemCount = 0;
	private int totalItemCount = 0;

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);

		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		visibleItemCount = recyclerView.getChildCount();

		// With any other layout manager, the position and total from the previous call stay in
		// place.
		if (layoutManager instanceof GridLayoutManager) {
			GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
			firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
			totalItemCount = gridLayoutManager.getItemCount();
		} else if (layoutManager instanceof LinearLayoutManager) {
			LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
			firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
			totalItemCount = linearLayoutManager.getItemCount();
		}

		if (loadMoreEnabled) {
			if (loading) {
				if (totalItemCount > previousTotal) {
					loading = false;
					previousTotal = totalItemCount;
				}
			}

			// Example: 20 items with 5 on screen and a threshold of 2 fire once the first visible
			// position reaches 13.
			if (!loading && totalItemCount - visibleItemCount <= (firstVisibleItem + visibleThreshold)) {
				onLoadMore();
				loading = true;
			}
		}

		// At the top of the list the controls are shown whatever the scroll distance.
		if (firstVisibleItem == 0) {
			if (!controlsVisible) {
				onShow();
				controlsVisible = true;
			}
		} else {
			if (scrollDistance > scrollThreshold && controlsVisible) {
				onHide();
				controlsVisible = false;
				scrollDistance = 0;
			} else if (scrollDistance < -scrollThreshold && !controlsVisible) {
				onShow();
				controlsVisible = true;
				scrollDistance = 0;
			}

			if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
				scrollDistance += dy;
			}
		}
	}

	public abstract void onLoadMore();

	public abstract void onHide();

	public abstract void onShow();
}
