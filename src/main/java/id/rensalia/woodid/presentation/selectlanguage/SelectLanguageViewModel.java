/*
 * Forwards the user's language-picked flag from the select-language screen to the repository.
 */
package id.rensalia.woodid.presentation.selectlanguage;

import id.rensalia.woodid.base.BaseViewModel;

public final class SelectLanguageViewModel extends BaseViewModel {
    public final void setLanguageSelected(boolean selected) {
        getRepository().setLanguageSelected(selected);
    }
}
