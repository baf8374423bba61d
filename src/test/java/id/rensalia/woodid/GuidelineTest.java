/*
 * Opens the guideline screen from Home's card and checks that the PDF view loaded the bundled
 * asset with three pages under the "Guideline" title. It then clicks the toolbar's up button and
 * expects the activity to finish.
 */
package id.rensalia.woodid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;

import id.rensalia.woodid.presentation.guideline.GuidelineActivity;
import id.rensalia.woodid.presentation.home.HomeActivity;

/** Job 15: the guideline PDF from Home's card. */
public class GuidelineTest extends AppTestCase {

    @Test
    public void guidelineOpensTheBundledPdfAndUpCloses() {
        HomeActivity home = launch(HomeActivity.class);
        home.findViewById(R.id.guidelineContainer).performClick();
        // Robolectric does not start the next activity itself, so the intent Home queued is taken
        // and launched by hand.
        GuidelineActivity guideline = launch(GuidelineActivity.class, nextStarted());

        PDFView pdf = guideline.findViewById(R.id.pdfView);
        assertEquals("panduan.pdf", pdf.getAssetName());
        assertEquals(3, pdf.getPageCount());

        Toolbar toolbar = guideline.findViewById(R.id.toolbar);
        assertEquals("Guideline", toolbar.getTitle().toString());
        upButton(toolbar).performClick();
        assertTrue(guideline.isFinishing());
    }

    /**
     * The up arrow is taken as the first ImageButton among the toolbar's direct children; if there
     * is none, the test fails.
     */
    private static View upButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                return child;
            }
        }
        throw new AssertionError("no up button");
    }
}
