// Stand-in for LocalizationActivity (com.akexorcist.localizationactivity.core; not served by any registry here): only the members this app calls.
package com.akexorcist.localizationactivity.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the language chosen in the app (in its own SharedPreferences file, so it survives
 * launches; the device's default locale until one is chosen) and applies it to the activity's
 * configuration, its resources and the application context. A change recreates the activity.
 */
public class LocalizationActivityDelegate {
    private static final String PREFS_NAME = "localization_activity_language";
    private static final String KEY_LANGUAGE = "language";

    private final Activity activity;
    private final List<OnLocaleChangedListener> listeners = new ArrayList<>();
    /** The language this activity instance was created with; null until attach or onCreate. */
    private Locale currentLanguage;

    public LocalizationActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public void addOnLocaleChangedListener(OnLocaleChangedListener listener) {
        listeners.add(listener);
    }

    /** Call from attachBaseContext: the override configuration (only its locale set) for applyOverrideConfiguration. */
    public Configuration updateConfigurationLocale(Context context) {
        currentLanguage = getLanguage(context);
        Configuration configuration = new Configuration();
        configuration.setLocale(currentLanguage);
        return configuration;
    }

    /** Call before super.onCreate: records the language the activity runs in and makes it the default locale. */
    public void onCreate() {
        currentLanguage = getLanguage(activity);
        Locale.setDefault(currentLanguage);
    }

    /** Recreates the activity when the language was changed elsewhere since it was created. */
    public void onResume(Context context) {
        Locale language = getLanguage(context);
        if (currentLanguage != null && !language.equals(currentLanguage)) {
            switchTo(language);
        }
    }

    /** The application context, its resources set to the current language. */
    public Context getApplicationContext(Context applicationContext) {
        applyLocale(applicationContext.getResources());
        return applicationContext;
    }

    /** The activity's resources, set to the current language. */
    public Resources getResources(Resources resources) {
        applyLocale(resources);
        return resources;
    }

    /** The chosen language, or the default locale when none was chosen. */
    public Locale getLanguage(Context context) {
        String stored = preferences(context).getString(KEY_LANGUAGE, null);
        return stored == null ? Locale.getDefault() : toLocale(stored);
    }

    /** Stores the language (e.g. "in", "en"); when it differs from the current one the activity is recreated in it. */
    public void setLanguage(Context context, String language) {
        Locale previous = getLanguage(context);
        Locale locale = toLocale(language);
        preferences(context).edit().putString(KEY_LANGUAGE, locale.toString()).apply();
        if (!locale.equals(previous) || (currentLanguage != null && !locale.equals(currentLanguage))) {
            switchTo(locale);
        }
    }

    private void switchTo(Locale locale) {
        for (OnLocaleChangedListener listener : new ArrayList<>(listeners)) {
            listener.onBeforeLocaleChanged();
        }
        Locale.setDefault(locale);
        // Set first, so onResume does not recreate again before the new instance replaces this one.
        currentLanguage = locale;
        activity.recreate();
        for (OnLocaleChangedListener listener : new ArrayList<>(listeners)) {
            listener.onAfterLocaleChanged();
        }
    }

    @SuppressWarnings("deprecation")
    private void applyLocale(Resources resources) {
        Locale locale = currentLanguage;
        if (locale == null) {
            return;
        }
        Configuration configuration = resources.getConfiguration();
        if (!locale.equals(ConfigurationCompat.getLocales(configuration).get(0))) {
            Configuration updated = new Configuration(configuration);
            updated.setLocale(locale);
            resources.updateConfiguration(updated, resources.getDisplayMetrics());
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** "in", "en_US" or "sr_RS_variant" to a Locale. */
    private static Locale toLocale(String language) {
        String[] parts = language.split("_", 3);
        if (parts.length == 1) {
            return new Locale(parts[0]);
        }
        if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0], parts[1], parts[2]);
    }
}
