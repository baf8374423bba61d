/*
 * Exposes the repository's language-selected flag so the splash screen can choose its next
 * destination.
 */
package id.rensalia.woodid.presentation.splashscreen;

import id.rensalia.woodid.base.BaseViewModel;

public final class SplashScreenViewModel extends BaseViewModel {
    public final boolean isLanguageSelected() {
        return getRepository().isLanguageSelected();
    }
}
