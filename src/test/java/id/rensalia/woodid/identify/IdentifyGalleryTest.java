/*
 * Runs the identify flow through the gallery tab. A picked image is identified and leads to wood
 * detail, while a cancelled picker leaves the screen unchanged. An unmatched image asks for a
 * retry, and a matching pick after retake succeeds.
 */
package id.rensalia.woodid.identify;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.Test;

import id.rensalia.woodid.R;
import id.rensalia.woodid.presentation.identify.IdentifyActivity;
import id.rensalia.woodid.presentation.wooddetail.WoodDetailActivity;

/** Job 11, the gallery tab; then a cancelled pick, and no wood matched. */
public class IdentifyGalleryTest extends IdentifyCase {

    /**
     * The fix comes before the tab switch so that identify requests have a location, and idling
     * lets the switch settle.
     */
    private static IdentifyActivity galleryTab() {
        IdentifyActivity identify = launchIdentify();
        fix(-6.595, 106.8167);
        click(identify, R.id.isIdentify);
        shadowOf(Looper.getMainLooper()).idle();
        return identify;
    }

    @Test
    public void pickedImageIsIdentifiedAndOpensDetail() throws Exception {
        userReady();
        IdentifyActivity identify = galleryTab();
        // The JPEG built for camera shots also serves as the picked image; pick hands it over
        // through a content URI.
        byte[] photo = photo(true);
        pick(identify, photo);
        assertFalse(visible(identify, R.id.tvPlaceholder));
        assertTrue(visible(identify, R.id.gpIdentify));

        JsonObject sent = identified(identify, photo);

        click(identify, R.id.btnSeeDetail);
        Intent detail = waitForStarted(WoodDetailActivity.class);
        assertEquals(sent.get("library_id").getAsInt(), detail.getIntExtra("arg_wood_id", 0));

        click(identify, R.id.btnRetake);
        assertTrue(visible(identify, R.id.tvPlaceholder));
        assertFalse(visible(identify, R.id.ivImageHolder));
    }

    @Test
    public void cancelledPickKeepsTheScreenAndNoMatchAsksToRetry() throws Exception {
        userReady();
        IdentifyActivity identify = galleryTab();
        Intent picker = openGallery(identify).intent;
        // The picker is asked for any image type.
        assertEquals("image/*", picker.getType());
        // A cancelled result carries no data, so the screen must keep its placeholder and show no
        // identify controls.
        shadowOf(identify).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertTrue(visible(identify, R.id.tvPlaceholder));
        assertTrue(visible(identify, R.id.btnOpenGallery));
        assertFalse(visible(identify, R.id.gpIdentify));

        pick(identify, photo(false));
        identifyAndWait(identify);
        assertEquals(identify.getString(R.string.retry_take_picture), text(identify, R.id.tvWoodName));
        assertFalse(visible(identify, R.id.btnSeeDetail));
        click(identify, R.id.btnRetake);
        // A pick made after retake is identified normally and this time offers detail.
        pick(identify, photo(true));
        identifyAndWait(identify);
        assertTrue(visible(identify, R.id.btnSeeDetail));
    }
}
