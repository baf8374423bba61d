/*
 * Gives the AppIntro onboarding screen the same per-app locale handling as BaseActivity, without
 * its permission or login logic. The delegate adjusts the base context before attachment and is
 * then consulted for resources and the application context. It is told of onCreate before super
 * runs and of onResume after it, mirroring BaseActivity's order.
 */
package id.rensalia.woodid.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener;
import com.github.appintro.AppIntro;

public class LocalizedIntroActivity extends AppIntro implements OnLocaleChangedListener {

    private final LocalizationActivityDelegate localizationDelegate = new LocalizationActivityDelegate(this);

    @Override
    public void onBeforeLocaleChanged() {
    }

    @Override
    public void onAfterLocaleChanged() {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Must precede super.attachBaseContext, or the intro's resources would be built with the
        // device locale instead of the selected one.
        applyOverrideConfiguration(localizationDelegate.updateConfigurationLocale(newBase));
        super.attachBaseContext(newBase);
    }

    @Override
    public Context getApplicationContext() {
        LocalizationActivityDelegate delegate = localizationDelegate;
        Context applicationContext = super.getApplicationContext();
        return delegate.getApplicationContext(applicationContext);
    }

    @Override
    public Resources getResources() {
        LocalizationActivityDelegate delegate = localizationDelegate;
        Resources resources = super.getResources();
        return delegate.getResources(resources);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so AppIntro builds its slides with the chosen locale.
        localizationDelegate.addOnLocaleChangedListener(this);
        localizationDelegate.onCreate();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        localizationDelegate.onResume(this);
    }
}
