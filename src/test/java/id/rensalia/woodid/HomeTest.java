/*
 * Clicks each of Home's four cards and their labels and asserts that every click queues the
 * matching screen. It then uses the language dialog to switch to Indonesian. Finally it checks
 * that the recreated activity shows the Indonesian label, flag and texts.
 */
package id.rensalia.woodid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import id.rensalia.woodid.presentation.guideline.GuidelineActivity;
import id.rensalia.woodid.presentation.history.HistoryActivity;
import id.rensalia.woodid.presentation.home.HomeActivity;
import id.rensalia.woodid.presentation.identify.IdentifyActivity;
import id.rensalia.woodid.presentation.library.LibraryActivity;

/** Job 4: the home menu and its language dialog. */
public class HomeTest extends AppTestCase {

    @Test
    public void cardsAndLabelsOpenTheirScreensAndTheDialogSwitchesLanguage() {
        // Both location permissions are granted before setup, so any permission check Home makes
        // while starting finds them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The controller is kept, not just the activity, because after the language switch it
        // holds the recreated instance.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();

        // Each row pairs a card with its label, and row i must open screens[i], so the two arrays
        // keep the same order.
        int[][] targets = {
                {R.id.identifyContainer, R.id.tvIdentification},
                {R.id.libraryContainer, R.id.tvLibrary},
                {R.id.historyContainer, R.id.tvHistory},
                {R.id.guidelineContainer, R.id.tvGuideline}};
        Class<?>[] screens = {IdentifyActivity.class, LibraryActivity.class, HistoryActivity.class,
                GuidelineActivity.class};
        for (int i = 0; i < screens.length; i++) {
            for (int id : targets[i]) {
                home.findViewById(id).performClick();
                // nextStarted dequeues, so each click's intent is consumed before the next click;
                // a click that starts nothing returns null and fails on getComponent.
                Intent started = nextStarted();
                assertEquals(screens[i].getName(), started.getComponent().getClassName());
            }
        }

        assertLanguageButton(home, "English", R.drawable.ic_flag_us_small);
        assertEquals("Identification", ((TextView) home.findViewById(R.id.tvIdentification)).getText().toString());

        home.findViewById(R.id.tvSelectLanguage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvIndonesia).performClick();
        assertFalse(dialog.isShowing());
        // Runs what the dialog posted to the main looper, which here replaces the activity;
        // assertNotSame below confirms a new instance.
        idleFor(0);

        HomeActivity recreated = controller.get();
        assertNotSame(home, recreated);
        assertLanguageButton(recreated, "Bahasa Indonesia", R.drawable.ic_flag_indonesia_small);
        assertEquals("Identifikasi", ((TextView) recreated.findViewById(R.id.tvIdentification)).getText().toString());
    }

    private static void assertLanguageButton(HomeActivity home, String label, int flag) {
        TextView button = home.findViewById(R.id.tvSelectLanguage);
        assertEquals(label, button.getText().toString());
        // Index 0 of the compound drawables is the left drawable; Robolectric's shadow reports the
        // resource it was created from, so the flag is compared by id.
        assertEquals(flag, shadowOf(button.getCompoundDrawables()[0]).getCreatedFromResId());
    }
}
