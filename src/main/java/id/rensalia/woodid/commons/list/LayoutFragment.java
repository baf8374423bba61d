/*
 * Fragment that only inflates a layout whose resource ID it receives in its arguments.
 * Companion.newInstance stores the ID under ARG_LAYOUT_RES_ID, onCreate reads it back, and
 * onCreateView inflates it without attaching to the container. The ID is kept in the arguments
 * bundle, so it comes back when the fragment is re-created.
 */
package id.rensalia.woodid.commons.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public final class LayoutFragment extends Fragment {

	private static final String ARG_LAYOUT_RES_ID = "layoutResId";
	public static final Companion Companion = new Companion();

	private int layoutResId;

	private HashMap<Integer, View> viewCache;

	public static final String getArgLayoutResId() {
		return ARG_LAYOUT_RES_ID;
	}

	public void clearViewCache() {
		HashMap<Integer, View> cache = this.viewCache;
		if (cache != null) {
			cache.clear();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		// Without the key, layoutResId stays 0 and the inflate in onCreateView cannot find a
		// layout.
		if (bundle != null && bundle.containsKey(ARG_LAYOUT_RES_ID)) {
			layoutResId = bundle.getInt(ARG_LAYOUT_RES_ID);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		return inflater.inflate(layoutResId, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		clearViewCache();
	}

	public static final class Companion {

		private Companion() {
		}

		public final LayoutFragment newInstance(int layoutResId) {
			LayoutFragment fragment = new LayoutFragment();
			Bundle bundle = new Bundle();
			bundle.putInt(LayoutFragment.getArgLayoutResId(), layoutResId);
			fragment.setArguments(bundle);
			return fragment;
		}
	}
}
