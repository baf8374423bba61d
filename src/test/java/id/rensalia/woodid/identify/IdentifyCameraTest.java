package id.rensalia.woodid.identify;

import static org.junit.Assert.*;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;

import id.rensalia.woodid.R;
import id.rensalia.woodid.data.model.Similar;
import id.rensalia.woodid.presentation.identify.IdentifyActivity;
import id.rensalia.woodid.presentation.wooddetail.WoodDetailActivity;

/** Job 10, the camera tab; then no location yet, and no wood matched. */
public class IdentifyCameraTest extends IdentifyCase {

    @Test
    public void capturedPhotoIsIdentifiedAndOpensDetail() throws Exception {
        userReady();
        IdentifyActivity identify = launchIdentify();
        fix(-6.595, 106.8167);
        byte[] photo = photo(true);
        shoot(identify, photo);
        assertFalse(visible(identify, R.id.cvIdentify));
        assertTrue(visible(identify, R.id.gpIdentify));

        JsonObject sent = identified(identify, photo);
        assertEquals("Kota Bogor", sent.get("address").getAsString());
        assertEquals("-6.595", sent.get("latitude").getAsString());
        assertEquals("106.8167", sent.get("longitude").getAsString());

        click(identify, R.id.btnSeeDetail);
        Intent detail = waitForStarted(WoodDetailActivity.class);
        assertEquals(sent.get("library_id").getAsInt(), detail.getIntExtra("arg_wood_id", 0));
        assertEquals(sent.get("score").getAsDouble(), (Double) detail.getExtras().get("arg_score"), 0);
        ArrayList<Similar> similar = detail.getParcelableArrayListExtra("arg_similar_wood");
        assertEquals(2, similar.size());
        assertEquals(sent.getAsJsonArray("similar").get(1).getAsJsonObject().get("wood_name").getAsString(),
                similar.get(1).getWoodName());

        click(identify, R.id.btnRetake);
        assertTrue(visible(identify, R.id.cvIdentify));
        assertFalse(visible(identify, R.id.vIdentifyResult));
    }

    @Test
    public void withoutLocationNothingIsSentAndClearResets() throws Exception {
        userReady();
        IdentifyActivity identify = launchIdentify();
        shoot(identify, photo(true));
        click(identify, R.id.btnIdentify);
        waitFor(() -> snackbarText(identify) != null);
        assertEquals(identify.getString(R.string.cannot_retrieve_your_location), snackbarText(identify));
        assertEquals(0, identifications().size());

        click(identify, R.id.btnClear);
        assertTrue(visible(identify, R.id.cvIdentify));
        assertFalse(visible(identify, R.id.gpIdentify));
    }

    @Test
    public void noMatchAsksToRetryAndALaterMatchOffersDetail() throws Exception {
        userReady();
        IdentifyActivity identify = launchIdentify();
        fix(-6.595, 106.8167);
        shoot(identify, photo(false));
        identifyAndWait(identify);
        assertEquals(identify.getString(R.string.retry_take_picture), text(identify, R.id.tvWoodName));
        assertFalse(visible(identify, R.id.btnSeeDetail));

        click(identify, R.id.btnRetake);
        byte[] match = photo(true);
        shoot(identify, match);
        identified(identify, match);
        assertTrue(visible(identify, R.id.btnSeeDetail));
    }
}
