/*
 * Shows the splash layout for three seconds, then routes the user: to the walkthrough if the view
 * model reports a language was already selected, otherwise to the language picker. Both routes
 * start the next activity with no extras and finish this one, so Back does not return to the
 * splash. The static helpers ending in Of let the anonymous Runnable reach the private getter and
 * navigation methods.
 */
package id.rensalia.woodid.presentation.splashscreen;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

import id.rensalia.woodid.R;
import id.rensalia.woodid.base.BaseActivity;
import id.rensalia.woodid.presentation.selectlanguage.SelectLanguageActivity;
import id.rensalia.woodid.presentation.walkthrough.WalkthroughActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.anko.internals.AnkoInternals;
import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;

public final class SplashScreenActivity extends BaseActivity {
    private final Lazy viewModel;

    public static final SplashScreenViewModel viewModelOf(SplashScreenActivity activity) {
        return activity.getViewModel();
    }

    public SplashScreenActivity() {
        // The view model is resolved through Koin on first access
        viewModel = LazyKt.lazy(() -> LifecycleOwnerExtKt.getViewModel(this,
                Reflection.getOrCreateKotlinClass(SplashScreenViewModel.class), null, null));
    }

    public static final void openSelectLanguageOf(SplashScreenActivity activity) {
        activity.openSelectLanguage();
    }

    public static final void openWalkthroughOf(SplashScreenActivity activity) {
        activity.openWalkthrough();
    }

    private final SplashScreenViewModel getViewModel() {
        return (SplashScreenViewModel) viewModel.getValue();
    }

    private final void openSelectLanguage() {
        AnkoInternals.internalStartActivity(this, SelectLanguageActivity.class, new Pair[0]);
        finish();
    }

    private final void openWalkthrough() {
        AnkoInternals.internalStartActivity(this, WalkthroughActivity.class, new Pair[0]);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on API 22 and up only, since the check is strictly greater than Lollipop; on older
        // levels the default status bar stays.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            // Draw the layout behind a translucent status bar
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black_25));
        }
        setContentView(R.layout.activity_splash_screen);
        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread, so routing and the activity start happen on the UI thread after 3000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                // This is the first access to the view model, so the lazy lookup happens here,
                // three seconds after creation.
                if (SplashScreenActivity.viewModelOf(SplashScreenActivity.this).isLanguageSelected()) {
                    SplashScreenActivity.openWalkthroughOf(SplashScreenActivity.this);
                } else {
                    SplashScreenActivity.openSelectLanguageOf(SplashScreenActivity.this);
                }
            }
        }, 3000);
    }
}
