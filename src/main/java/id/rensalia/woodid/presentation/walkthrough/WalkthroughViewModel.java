/*
 * Forwards the walkthrough-finished signal from the walkthrough screen to the repository.
 */
package id.rensalia.woodid.presentation.walkthrough;

import id.rensalia.woodid.base.BaseViewModel;

public final class WalkthroughViewModel extends BaseViewModel {
    public final void markWalkthroughSeen() {
        getRepository().markWalkthroughSeen();
    }
}
