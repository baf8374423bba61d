// Stand-in for LocalizationActivity (com.akexorcist.localizationactivity.core; not served by any registry here): only the members this app calls.
package com.akexorcist.localizationactivity.core;

/** Told before and after the delegate switches the activity to another language. */
public interface OnLocaleChangedListener {
    void onBeforeLocaleChanged();

    void onAfterLocaleChanged();
}
