/*
 * Hosts the library screen: it sets the layout, makes the toolbar the action bar with an up arrow,
 * and puts a LibraryFragment into the fragment container. The fragment gets a callback that opens
 * WoodDetailActivity with the chosen wood's id under the extra key "arg_wood_id".
 * findCachedViewById keeps each looked-up view in a map so repeat lookups skip findViewById.
 */
package id.rensalia.woodid.presentation.library;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import id.rensalia.woodid.R;
import id.rensalia.woodid.ViewIds;
import id.rensalia.woodid.commons.extensions.ViewExtensionsKt;
import id.rensalia.woodid.base.BaseActivity;
import id.rensalia.woodid.presentation.wooddetail.WoodDetailActivity;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;

import org.jetbrains.anko.internals.AnkoInternals;

public final class LibraryActivity extends BaseActivity {
    /**
     * Map from view id to view, created on the first findCachedViewById call rather than at
     * construction.
     */
    private HashMap viewCache;

    // Looks a view up once and keeps it for later calls.
    public View findCachedViewById(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            // A null result is stored too, but the null check above means that id is looked up
            // again on the next call.
            viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        // Must follow setContentView, because the toolbar lives in that layout and the lookup
        // would find nothing before it.
        setSupportActionBar((Toolbar) findCachedViewById(ViewIds.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The fragment tag from the companion lets the fragment be identified in the container.
        ViewExtensionsKt.replaceFragment(
                this,
                LibraryFragment.Companion.newInstance(wood -> {
                    AnkoInternals.internalStartActivity(this, WoodDetailActivity.class,
                            new Pair[]{TuplesKt.to("arg_wood_id", wood.getId())});
                    // The callback is a Kotlin function type, so it has to return Unit.INSTANCE.
                    return Unit.INSTANCE;
                }),
                R.id.flFragmentContainer,
                LibraryFragment.Companion.getTAG());
    }
}
