/*
 * Hosts the history screen. It sets up the toolbar with an up arrow, then places a new
 * HistoryFragment into the layout's fragment container under that fragment's tag. Everything below
 * the toolbar comes from that fragment.
 */
package id.rensalia.woodid.presentation.history;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import id.rensalia.woodid.R;
import id.rensalia.woodid.ViewIds;
import id.rensalia.woodid.base.BaseActivity;
import id.rensalia.woodid.commons.extensions.ViewExtensionsKt;

import java.util.HashMap;

public final class HistoryActivity extends BaseActivity {
    private HashMap viewCache;

    // Looks a view up once by its id and keeps it for later calls.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        // Ids with no view are stored as null, so they are searched again on each call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_history);
        this.setSupportActionBar((Toolbar)this.findCachedView(ViewIds.toolbar));
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // A new fragment instance is created on every onCreate call.
        ViewExtensionsKt.replaceFragment(
                this, HistoryFragment.Companion.newInstance(), R.id.flFragmentContainer, HistoryFragment.Companion.getTag());
    }
}
