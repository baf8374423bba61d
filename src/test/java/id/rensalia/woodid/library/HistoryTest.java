/*
 * Checks the history screen's empty-state texts first, then posts two identifications through the
 * backend and pulls to refresh. It then checks the newest row's name, label, formatted date and
 * image, and that a tap opens wood detail with the score and similar woods as extras. The two
 * photos classify as different woods, so the newest-first order can be told from the names.
 */
package id.rensalia.woodid.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import id.rensalia.woodid.R;
import id.rensalia.woodid.data.model.Similar;
import id.rensalia.woodid.presentation.history.HistoryActivity;
import id.rensalia.woodid.presentation.wooddetail.WoodDetailActivity;
import okio.Okio;
import stubs.backend.BackendServer;
import stubs.backend.WoodClassifier;

/** Job 14: the user's identifications, newest first; empty state; refresh; a tap opens the wood. */
public class HistoryTest extends LoggedInCase {

    /** A picture the classifier matches to a wood other than the given index. */
    private static byte[] photo(int otherThan) throws IOException {
        // A bundled image from the backend's resources serves as the base picture.
        byte[] png = Okio.buffer(Okio.source(BackendServer.class.getResourceAsStream("media/dark.png")))
                .readByteArray();
        // One trailing salt byte is varied until the classifier matches the picture and its top
        // result's index differs from otherThan; passing -1 accepts the first match.
        for (byte salt = 0; ; salt++) {
            byte[] photo = Arrays.copyOf(png, png.length + 1);
            photo[png.length] = salt;
            if (WoodClassifier.matches(photo) && WoodClassifier.classify(photo, 25).get(0).index != otherThan) {
                return photo;
            }
        }
    }

    @Test
    public void identificationsShowNewestFirstAfterRefresh() throws Exception {
        String token = logIn();
        long picassos = picassoInstances();
        HistoryActivity activity = launch(HistoryActivity.class);
        View root = activity.getWindow().getDecorView();
        waitFor(() -> root.findViewById(R.id.vEmptyState).getVisibility() == View.VISIBLE);
        assertEquals("You have not identified any wood yet", text(root, R.id.tvMessage));
        assertEquals("start an identification from the home menu", text(root, R.id.tvDescription));

        // first is any match, and the newer photo must classify as a different wood so that the
        // row order shows in the names.
        byte[] first = photo(-1);
        identify(token, first);
        JsonObject newest = identify(token, photo(WoodClassifier.classify(first, 25).get(0).index));
        // The uploads happen after the empty list has loaded, so only the pull brings them onto
        // the screen.
        pull(root.findViewById(R.id.srlHistory));
        RecyclerView list = root.findViewById(R.id.rvHistory);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(View.GONE, root.findViewById(R.id.vEmptyState).getVisibility());

        View row = list.getChildAt(0);
        assertEquals(newest.get("wood_name").getAsString(), text(row, R.id.tvWoodName));
        assertEquals(newest.get("label").getAsString(), text(row, R.id.tvWoodId));
        String created = call(identifications(token)).getAsJsonArray("results").get(0).getAsJsonObject()
                .get("created_at").getAsString(); // e.g. 2024-03-05T... is shown as 05 March 2024
        // The API date is parsed by its yyyy-MM-dd prefix and reformatted as day, full month and
        // year in US English.
        assertEquals(new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(
                new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(created)), text(row, R.id.tvWoodTimestamp));
        ImageView image = row.findViewById(R.id.ivWoodImage);
        waitFor(() -> {
            idleFor(200); // Picasso hands its images over in batches 200 ms apart
            return image.getDrawable() != null;
        });
        assertTrue(picassoInstances() - picassos <= 1); // both rows' images, one loader

        // A tap must pass the stored library id, score and similar woods on to detail.
        row.performClick();
        Intent started = nextStarted();
        assertEquals(WoodDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(newest.get("library_id").getAsInt(), started.getIntExtra("arg_wood_id", 0));
        assertEquals(newest.get("score").getAsDouble(), started.getDoubleExtra("arg_score", 0), 0);
        ArrayList<Similar> similar = started.getParcelableArrayListExtra("arg_similar_wood");
        assertEquals(newest.getAsJsonArray("similar").get(0).getAsJsonObject().get("wood_name").getAsString(),
                similar.get(0).getWoodName());
    }
}
