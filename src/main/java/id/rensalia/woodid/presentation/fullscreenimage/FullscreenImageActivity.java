/*
 * Shows one image by URL across the screen, under a toolbar with an up arrow. Callers start the
 * activity through the static launcher, which puts the URL in the intent under "arg_image_url".
 * onCreate reads the same key back and hands the URL to loadUrl for the image view. The key must
 * stay identical in launch and in onCreate, or the screen receives a null URL.
 */
package id.rensalia.woodid.presentation.fullscreenimage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.internals.AnkoInternals;

import id.rensalia.woodid.R;
import id.rensalia.woodid.ViewIds;
import id.rensalia.woodid.base.BaseActivity;
import id.rensalia.woodid.commons.extensions.ImageLoadKt;

import java.util.HashMap;

public final class FullscreenImageActivity extends BaseActivity {
    /**
     * The single launcher is built through the marker constructor, since the no-argument
     * constructor is private.
     */
    public static final FullscreenImageActivity.Launcher launcher = new FullscreenImageActivity.Launcher(null);
    private HashMap viewCache;

    private final void setupToolbar() {
        // This must run after setContentView, because the toolbar comes from the inflated layout.
        this.setSupportActionBar((Toolbar)this.findCachedView(ViewIds.toolbar));
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }

    }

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
        this.setContentView(R.layout.activity_fullscreen_image);
        this.setupToolbar();
        // getStringExtra returns null when the intent has no extra under this key.
        String url = this.getIntent().getStringExtra("arg_image_url");
        AppCompatImageView imageView = (AppCompatImageView)this.findCachedView(ViewIds.ivFullImage);
        ImageLoadKt.loadUrl(imageView, url, null);
    }

    public static final class Launcher {
        // Opens the fullscreen viewer for the given image.
        public final void launch(Activity activity, String imageUrl) {
            // internalStartActivity builds an intent for FullscreenImageActivity from the calling
            // activity, adds each pair as an extra, and starts it.
            AnkoInternals.internalStartActivity(activity, FullscreenImageActivity.class, new Pair[]{TuplesKt.to("arg_image_url", imageUrl)});
        }

        private Launcher() {
        }

        /**
         * This public constructor ignores its marker argument and delegates to the private one;
         * the static launcher field is built through it.
         */
        public Launcher(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
