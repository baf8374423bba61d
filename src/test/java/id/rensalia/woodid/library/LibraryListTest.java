/*
 * Covers the library list's paging, refresh and search against a backend holding 25 woods in pages
 * of 10. Scrolling loads pages 2 and 3 once each, scrolling past the end adds nothing, and pulling
 * to refresh returns to the first page. Searches either list the matching wood numbers or show the
 * not-found state.
 */
package id.rensalia.woodid.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import id.rensalia.woodid.R;
import id.rensalia.woodid.presentation.library.LibraryActivity;
import id.rensalia.woodid.presentation.library.LibraryAdapter;

/** Job 12's branches: paging to and past the end, pull to refresh, and searches with and without matches. */
public class LibraryListTest extends LoggedInCase {

    /** The wood numbers the list's rows show, in order. */
    private static List<String> numbers(RecyclerView list) {
        // Binds a fresh view holder for every adapter position instead of reading children, since
        // RecyclerView only lays out the rows that fit on screen.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            out.add(text(row.itemView, R.id.tvWoodId));
        }
        return out;
    }

    @Test
    public void scrollingLoadsEachPageOnceUntilTheEndAndRefreshStartsAgain() throws Exception {
        logIn();
        LibraryActivity activity = launch(LibraryActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvLibrary);
        LibraryAdapter adapter = (LibraryAdapter) list.getAdapter();
        waitFor(() -> adapter.getItemCount() == 10);

        // After each scroll the test waits for getHasMore to read false together with the expected
        // count, 20 and then 25 rows.
        for (int rows : new int[]{20, 25}) { // pages 2 and 3, the last with 5 woods
            list.scrollBy(0, 5000);
            waitFor(() -> !adapter.getHasMore() && adapter.getItemCount() == rows);
        }
        list.scrollBy(0, 5000); // page 4 is past the end: nothing is added
        // A one-second wall-clock wait gives any stray page-4 load time to land before the rows
        // are compared.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        // Rows 1 to 25 in order show that each page was appended exactly once.
        List<String> all = IntStream.rangeClosed(1, 25).mapToObj(String::valueOf).collect(Collectors.toList());
        assertEquals(all, numbers(list));

        pull(activity.findViewById(R.id.srlLibrary));
        // Refresh replaces the list with the first page instead of adding to it.
        waitFor(() -> adapter.getItemCount() == 10);
        assertEquals(all.subList(0, 10), numbers(list));
    }

    @Test
    public void searchShowsMatchesOrTheEmptyState() throws Exception {
        logIn();
        LibraryActivity activity = launch(LibraryActivity.class);
        View search = activity.findViewById(R.id.svLibrary);
        RecyclerView list = activity.findViewById(R.id.rvLibrary);
        View empty = activity.findViewById(R.id.vEmptyState);
        // The SearchView's inner text field is written directly, which starts the query without a
        // keyboard.
        TextView query = activity.findViewById(androidx.appcompat.R.id.search_src_text);
        waitFor(() -> search.getVisibility() == View.VISIBLE);

        query.setText("SHOREA");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("4", "7"), numbers(list));

        query.setText("kayu hitam");
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("Wood not found", text(empty, R.id.tvMessage));
        assertEquals("please try another keyword", text(empty, R.id.tvDescription));

        // A later matching query must bring the list back and hide the empty state again.
        query.setText("jati");
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertFalse(empty.isShown());
        assertEquals(Arrays.asList("1"), numbers(list));
    }
}
