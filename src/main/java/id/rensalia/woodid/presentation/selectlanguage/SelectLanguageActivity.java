/*
 * Lets the user pick Indonesian or English and then moves on to the walkthrough. onCreate inflates
 * the layout and wires both text views through findCachedView. Each click records through the view
 * model that a language was picked, passes the chosen language's string form to setLanguage, then
 * starts WalkthroughActivity and finishes this screen.
 */
package id.rensalia.woodid.presentation.selectlanguage;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import id.rensalia.woodid.R;
import id.rensalia.woodid.ViewIds;
import id.rensalia.woodid.base.BaseActivity;
import id.rensalia.woodid.data.model.English;
import id.rensalia.woodid.data.model.Indonesia;
import id.rensalia.woodid.presentation.walkthrough.WalkthroughActivity;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.anko.internals.AnkoInternals;
import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;

public final class SelectLanguageActivity extends BaseActivity {
    /**
     * Holds the view model once it has been resolved; getValue returns the same instance on every
     * later call.
     */
    private final Lazy viewModel;
    /**
     * Maps view ids to views already found; findCachedView creates it on first use.
     */
    private HashMap viewCache;

    /**
     * Static bridge that lets the anonymous click listeners reach the private getViewModel.
     */
    public static final SelectLanguageViewModel viewModelOf(SelectLanguageActivity activity) {
        return activity.getViewModel();
    }

    public SelectLanguageActivity() {
        // The view model is resolved through Koin on first access
        viewModel = LazyKt.lazy(() -> LifecycleOwnerExtKt.getViewModel(this,
                Reflection.getOrCreateKotlinClass(SelectLanguageViewModel.class), null, null));
    }

    public static final void openWalkthroughOf(SelectLanguageActivity activity) {
        activity.openWalkthrough();
    }

    private final SelectLanguageViewModel getViewModel() {
        return (SelectLanguageViewModel) viewModel.getValue();
    }

    /**
     * Starts the walkthrough with no extras and finishes this activity, so Back from the
     * walkthrough does not return here.
     */
    private final void openWalkthrough() {
        AnkoInternals.internalStartActivity(this, WalkthroughActivity.class, new Pair[0]);
        finish();
    }

    /**
     * Looks a view up once and then serves it from viewCache. A view that findViewById cannot find
     * is stored as null, which get reads as absent, so that id is searched again on every call.
     */
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        ((AppCompatTextView) findCachedView(ViewIds.tvIndonesia)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Both listeners run the same three steps in the same order and differ only in the
                // language object passed to setLanguage.
                SelectLanguageActivity.viewModelOf(SelectLanguageActivity.this).setLanguageSelected(true);
                SelectLanguageActivity.this.setLanguage(Indonesia.INSTANCE.toString());
                SelectLanguageActivity.openWalkthroughOf(SelectLanguageActivity.this);
            }
        });
        ((AppCompatTextView) findCachedView(ViewIds.tvEnglish)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SelectLanguageActivity.viewModelOf(SelectLanguageActivity.this).setLanguageSelected(true);
                SelectLanguageActivity.this.setLanguage(English.INSTANCE.toString());
                SelectLanguageActivity.openWalkthroughOf(SelectLanguageActivity.this);
            }
        });
    }
}
