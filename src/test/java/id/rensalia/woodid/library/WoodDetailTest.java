/*
 * Opens the wood detail screen under Robolectric after a login and checks what it shows for the
 * wood id in the launch intent. It covers the fetched facts, the score and similar woods taken
 * from the intent, the Indonesian usage text, and a snackbar with the connection error for id 999.
 */
package id.rensalia.woodid.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import id.rensalia.woodid.R;
import id.rensalia.woodid.data.model.Similar;
import id.rensalia.woodid.presentation.wooddetail.WoodDetailActivity;

/** Job 13: the wood fetched by id, with the score and similar woods of an identification. */
public class WoodDetailTest extends LoggedInCase {

    /**
     * Only the intent's target is filled in here, against the Robolectric application; the
     * caller's extras are passed on unchanged.
     */
    private static WoodDetailActivity open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), WoodDetailActivity.class);
        return launch(WoodDetailActivity.class, intent);
    }

    @Test
    public void identifiedWoodShowsItsFactsScoreAndSimilarWoods() throws Exception {
        logIn();
        ArrayList<Similar> similar = new ArrayList<>();
        similar.add(new Similar("Intsia bijuga", 3, "Papua", 0.4, "Merbau"));
        WoodDetailActivity detail = open(new Intent().putExtra("arg_wood_id", 2).putExtra("arg_score", 0.875)
                .putParcelableArrayListExtra("arg_similar_wood", similar));
        View root = detail.getWindow().getDecorView();
        // The facts arrive after the screen opens, so nothing is asserted until wood 2's
        // commercial name has appeared.
        waitFor(() -> text(root, R.id.tvCommercialName).equals("Ulin"));

        assertEquals("Eusideroxylon zwageri", text(root, R.id.tvScientificName));
        assertEquals("VU", text(root, R.id.tvIucnStatus));
        assertEquals("Lauraceae", text(root, R.id.tvFamily));
        assertEquals("Heavy construction, bridges, piles, roof shingles", text(root, R.id.tvUsage));
        // The score extra 0.875 is shown as a percentage: 0.875 × 100 gives 87.5%.
        assertEquals("Identification score: 87.5%", text(root, R.id.tvScore));
        // With one Similar in the extra, the first child holds that entry: its commercial name,
        // then 0.4 shown as 40.0%.
        TextView first = (TextView) ((ViewGroup) root.findViewById(R.id.llSimilar)).getChildAt(0);
        assertEquals("Merbau (40.0%)", first.getText().toString());

        // The up button in the action bar must finish the screen.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    /**
     * The "in" qualifier loads Indonesian resources, so the usage text changes language while the
     * IUCN status stays "VU".
     */
    @Test
    @Config(qualifiers = "in")
    public void inIndonesianTheUsageIsTheIndonesianOne() throws Exception {
        logIn();
        View root = open(new Intent().putExtra("arg_wood_id", 2)).getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tvUsage).equals("Konstruksi berat, jembatan, tiang, sirap"));
        assertEquals("VU", text(root, R.id.tvIucnStatus));
    }

    @Test
    public void unknownWoodShowsTheConnectionError() throws Exception {
        logIn();
        // Id 999 is expected to fail to load, and the screen then shows the connection error
        // string.
        WoodDetailActivity detail = open(new Intent().putExtra("arg_wood_id", 999));
        View root = detail.getWindow().getDecorView();
        // The snackbar's text view only exists once the failure is reported, so the test waits for
        // it to appear.
        waitFor(() -> root.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(detail.getString(R.string.something_wrong_please_check_internet_connection),
                text(root, com.google.android.material.R.id.snackbar_text));
    }
}
