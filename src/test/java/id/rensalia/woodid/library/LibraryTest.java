/*
 * Checks that the library's first page loads 10 woods and that the first row shows wood 1's
 * number, name, IUCN status and origins. It also checks that tapping that row starts wood detail
 * with arg_wood_id 1.
 */
package id.rensalia.woodid.library;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import id.rensalia.woodid.R;
import id.rensalia.woodid.presentation.library.LibraryActivity;
import id.rensalia.woodid.presentation.wooddetail.WoodDetailActivity;

/** Job 12: the library's first page, and a tap that opens the wood's detail. */
public class LibraryTest extends LoggedInCase {

    @Test
    public void firstPageListsWoodsAndATapOpensOne() throws Exception {
        logIn();
        LibraryActivity activity = launch(LibraryActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvLibrary);
        // Rows are read only once the adapter holds the full first page, so getChildAt(0) is the
        // laid-out first wood.
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        View first = list.getChildAt(0);
        assertEquals("1", text(first, R.id.tvWoodId));
        assertEquals("Jati", text(first, R.id.tvWoodName));
        assertEquals("EN", text(first, R.id.tvIucnStatus));
        assertEquals("Jawa, Sulawesi, Nusa Tenggara, Maluku", text(first, R.id.tvOrigin));

        // The started intent is only inspected here; the detail screen itself is not launched.
        first.performClick();
        Intent started = nextStarted();
        assertEquals(WoodDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("arg_wood_id", 0));
    }
}
