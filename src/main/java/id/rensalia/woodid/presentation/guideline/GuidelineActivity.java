/*
 * Shows the bundled PDF asset "panduan.pdf" in a scrollable viewer, under a toolbar with an up
 * arrow. The viewer is set up in onCreate through one configurator: every option is applied to the
 * configurator first, and load() then uses them. Any new option therefore has to be set before
 * load().
 */
package id.rensalia.woodid.presentation.guideline;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import id.rensalia.woodid.R;
import id.rensalia.woodid.ViewIds;
import id.rensalia.woodid.base.BaseActivity;

import java.util.HashMap;

public final class GuidelineActivity extends BaseActivity {
    private HashMap viewCache;

    // Looks a view up once by its id and keeps it for later calls.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_guideline);
        this.setSupportActionBar((Toolbar)this.findCachedView(ViewIds.toolbar));
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // fromAsset reads from the app's assets, so this name must match a bundled file exactly.
        PDFView.Configurator configurator = ((PDFView)this.findCachedView(ViewIds.pdfView)).fromAsset("panduan.pdf");
        configurator.defaultPage(0);
        configurator.enableAnnotationRendering(true);
        // The scroll handle is bound to this activity as its context.
        configurator.scrollHandle(new DefaultScrollHandle(this));
        // Puts a gap of 10 between pages.
        configurator.spacing(10);
        configurator.load();
    }
}
