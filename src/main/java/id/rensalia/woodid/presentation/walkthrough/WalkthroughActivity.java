/*
 * Runs a three-slide intro and sends the user to HomeActivity when they finish or skip it.
 * onCreate styles the status bar, adds the slides in order and sets the indicator, skip, next and
 * done colours and labels. onDonePressed and onSkipPressed both call the superclass handler first
 * and then openHome, which records through the view model that the walkthrough was seen before
 * starting Home.
 */
package id.rensalia.woodid.presentation.walkthrough;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import id.rensalia.woodid.R;
import id.rensalia.woodid.base.LocalizedIntroActivity;
import id.rensalia.woodid.commons.list.LayoutFragment;
import id.rensalia.woodid.presentation.home.HomeActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.anko.internals.AnkoInternals;
import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;

public final class WalkthroughActivity extends LocalizedIntroActivity {
    private final Lazy viewModel;

    public WalkthroughActivity() {
        // The view model is resolved through Koin on first access
        viewModel = LazyKt.lazy(() -> LifecycleOwnerExtKt.getViewModel(this,
                Reflection.getOrCreateKotlinClass(WalkthroughViewModel.class), null, null));
    }

    private final WalkthroughViewModel getViewModel() {
        return (WalkthroughViewModel) viewModel.getValue();
    }

    /**
     * Marks the walkthrough seen before navigating; finish removes this activity, so Back from
     * Home does not reopen the intro.
     */
    private final void openHome() {
        getViewModel().markWalkthroughSeen();
        AnkoInternals.internalStartActivity(this, HomeActivity.class, new Pair[0]);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window;
        // Gated at API 23 because the light-status-bar flag and the single-argument getColor need
        // it; below that the status bar keeps its default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window = getWindow();
            View decorView = window.getDecorView();
            // Dark status bar icons on the white status bar
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(getColor(R.color.white));
        }
        // Slides show in the order added: walkthrough layouts 1, 2, then 3, each wrapped in a
        // LayoutFragment.
        LayoutFragment slide = LayoutFragment.Companion.newInstance(R.layout.view_walkthrough_1);
        addSlide(slide);
        slide = LayoutFragment.Companion.newInstance(R.layout.view_walkthrough_2);
        addSlide(slide);
        slide = LayoutFragment.Companion.newInstance(R.layout.view_walkthrough_3);
        addSlide(slide);
        // Opaque black for both indicator colours.
        setIndicatorColor(Color.BLACK, Color.BLACK);
        setSkipText(getString(R.string.skip));
        setColorSkipButton(ContextCompat.getColor(this, R.color.colorPrimary));
        setNextArrowColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // The done button on the last slide carries the next string as its label.
        setDoneText(getString(R.string.next));
        setColorDoneText(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    @Override
    protected void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        openHome();
    }

    @Override
    protected void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        openHome();
    }
}
