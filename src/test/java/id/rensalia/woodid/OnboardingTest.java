/*
 * Follows a first launch from the splash screen. Choosing Indonesian records the choice and opens
 * the walkthrough in Indonesian, and a second splash start skips the picker. Other tests step
 * through the three slides with the arrow button and check that the final button or Skip clears
 * show_walkthrough and opens Home. A slide is identified by the title of the one resumed fragment,
 * and a button by its visible text.
 */
package id.rensalia.woodid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import id.rensalia.woodid.presentation.home.HomeActivity;
import id.rensalia.woodid.presentation.selectlanguage.SelectLanguageActivity;
import id.rensalia.woodid.presentation.splashscreen.SplashScreenActivity;
import id.rensalia.woodid.presentation.walkthrough.WalkthroughActivity;

/** Jobs 2 and 3: choosing the language, then the walkthrough. */
public class OnboardingTest extends AppTestCase {

    /**
     * Same preferences file the app uses, named after the app_name string.
     */
    private static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    @Test
    public void choosingIndonesianRecordsItAndOpensTheWalkthroughInIndonesian() {
        launch(SplashScreenActivity.class);
        // Advances the main looper's clock 3 s, so the splash screen's delayed start of the next
        // screen runs.
        idleFor(3000);
        Intent toSelect = nextStarted();
        SelectLanguageActivity select = launch(SelectLanguageActivity.class, toSelect);

        select.findViewById(R.id.tvIndonesia).performClick();
        // The choice is stored before the walkthrough opens, which is what lets the second start
        // skip the picker.
        assertTrue(prefs().getBoolean("language_selected", false));
        assertTrue(select.isFinishing());
        Intent toWalkthrough = nextStarted();
        assertEquals(WalkthroughActivity.class.getName(), toWalkthrough.getComponent().getClassName());
        idleFor(0);

        WalkthroughActivity walkthrough = launch(WalkthroughActivity.class, toWalkthrough);
        // The title is the Indonesian text, so the chosen language applies to the newly launched
        // activity.
        assertEquals("Identifikasi kayu Indonesia", shownTitle(walkthrough));
        assertTrue(button(walkthrough, "Lewati").isShown());

        // The next start skips the picker, and the language is still Indonesian.
        launch(SplashScreenActivity.class);
        idleFor(3000);
        // This time the splash screen queues the walkthrough directly instead of the picker.
        WalkthroughActivity again = launch(WalkthroughActivity.class, nextStarted());
        assertEquals("Identifikasi kayu Indonesia", shownTitle(again));
    }

    @Test
    public void walkthroughShowsThreeSlidesAndDoneOpensHome() {
        WalkthroughActivity walkthrough = launch(WalkthroughActivity.class);
        int primary = ContextCompat.getColor(walkthrough, R.color.colorPrimary);
        Button skip = button(walkthrough, "Skip");
        // Buttons are found by their label: the arrow on the next button, and "Next" on the button
        // that finishes the walkthrough.
        Button next = button(walkthrough, "\u2192");
        Button done = button(walkthrough, "Next");
        assertEquals(primary, skip.getCurrentTextColor());
        assertEquals(primary, next.getCurrentTextColor());
        assertEquals(primary, done.getCurrentTextColor());

        String[] titles = {"Identify Indonesian woods", "Browse the wood library", "Keep your history"};
        // On slides 0 and 1 the arrow shows and the finish button is hidden; on slide 2, the last,
        // it is the reverse. Skip shows throughout.
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], shownTitle(walkthrough));
            boolean last = i == titles.length - 1;
            assertEquals(!last, next.isShown());
            assertEquals(last, done.isShown());
            assertTrue(skip.isShown());
            if (!last) {
                next.performClick();
                // Advancing 1000 ms lets the page change finish, so the next slide's fragment is
                // resumed before its title is read.
                idleFor(1000);
            }
        }
        // The default is true, so this holds whether the flag was never written or is still true
        // before the finish click.
        assertTrue(prefs().getBoolean("show_walkthrough", true));

        done.performClick();
        // Read with a default of true, so false here means the finish click wrote it.
        assertFalse(prefs().getBoolean("show_walkthrough", true));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(walkthrough.isFinishing());
    }

    @Test
    public void skipOnAMiddleSlideMarksItSeenAndOpensHome() {
        WalkthroughActivity walkthrough = launch(WalkthroughActivity.class);
        button(walkthrough, "\u2192").performClick();
        idleFor(1000);
        assertEquals("Browse the wood library", shownTitle(walkthrough));

        button(walkthrough, "Skip").performClick();
        assertFalse(prefs().getBoolean("show_walkthrough", true));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(walkthrough.isFinishing());
    }

    /** The title of the slide the user sees: the one resumed slide fragment's first text. */
    private static String shownTitle(WalkthroughActivity activity) {
        String title = null;
        // Exactly one slide fragment may be resumed; a second one fails the assertion, and none
        // makes this return null.
        for (Fragment slide : activity.getSupportFragmentManager().getFragments()) {
            if (slide.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                assertEquals("one slide shown", null, title);
                // firstText searches depth first, so the title must be the slide's first TextView
                // in layout order.
                title = firstText(slide.requireView()).getText().toString();
            }
        }
        return title;
    }

    /**
     * Searches depth first with children in index order; returns null when the tree holds no
     * TextView.
     */
    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            TextView found = firstText(group.getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Searches the whole window from the decor view and returns null when no button has exactly
     * this text.
     */
    static Button button(android.app.Activity activity, String text) {
        return findButton(activity.getWindow().getDecorView(), text);
    }

    private static Button findButton(View view, String text) {
        // contentEquals compares against any CharSequence, such as a styled label, without
        // converting it to a String first.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = findButton(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
