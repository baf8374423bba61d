/*
 * Opens a wood's detail, taps its cover and follows the started intent into the full-screen
 * viewer. It checks the image URL, that Picasso fills the view, the empty title, and that Up
 * closes the screen.
 */
package id.rensalia.woodid.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import id.rensalia.woodid.R;
import id.rensalia.woodid.presentation.fullscreenimage.FullscreenImageActivity;
import id.rensalia.woodid.presentation.wooddetail.WoodDetailActivity;

/** Job 16: a tap on a wood's cover shows the image full screen, loaded from the backend's /media/. */
public class FullscreenImageTest extends LoggedInCase {

    @Test
    public void coverImageOpensFullScreen() throws Exception {
        logIn();
        WoodDetailActivity detail = launch(WoodDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WoodDetailActivity.class).putExtra("arg_wood_id", 1));
        ImageView cover = detail.findViewById(R.id.ivCoverImage);
        // Waiting for a listener avoids tapping the cover before the screen has wired it up.
        waitFor(cover::hasOnClickListeners);
        cover.performClick();

        Intent started = nextStarted();
        assertEquals(FullscreenImageActivity.class.getName(), started.getComponent().getClassName());
        // The expected URL swaps the base URL's /api/ segment for the media path, so a base ending
        // in /api/ becomes one ending in /media/medium.png.
        assertEquals(backend.baseUrl().replace("/api/", "/media/medium.png"), started.getStringExtra("arg_image_url"));
        FullscreenImageActivity full = launch(FullscreenImageActivity.class, started);
        ImageView image = full.findViewById(R.id.ivFullImage);
        waitFor(() -> {
            idleFor(200); // Picasso hands its images over in batches 200 ms apart
            return image.getDrawable() != null;
        });
        assertEquals("", full.getSupportActionBar().getTitle().toString());
        // Up in the action bar must finish the viewer.
        shadowOf(full).clickMenuItem(android.R.id.home);
        assertTrue(full.isFinishing());
    }
}
