/*
 * Base fragment that runs the overridable releaseResources hook each time its view is destroyed,
 * after the platform's own teardown.
 */
package id.rensalia.woodid.base;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public void releaseResources() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResources();
    }
}
