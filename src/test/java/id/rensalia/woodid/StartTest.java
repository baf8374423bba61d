/*
 * Drives the splash screen on Robolectric's idle clock: nothing may start before three seconds
 * pass, and then the next screen depends on the language_selected flag. That flag is stored in the
 * preferences file named by the app_name string.
 */
package id.rensalia.woodid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import id.rensalia.woodid.presentation.selectlanguage.SelectLanguageActivity;
import id.rensalia.woodid.presentation.splashscreen.SplashScreenActivity;
import id.rensalia.woodid.presentation.walkthrough.WalkthroughActivity;

import org.junit.Test;

/** Job 1: the launcher waits 3 s, then routes by whether a language was chosen. */
public class StartTest extends AppTestCase {

    @Test
    public void freshInstallOpensSelectLanguageAfterThreeSeconds() {
        SplashScreenActivity splash = launch(SplashScreenActivity.class);
        // 2900 ms is just short of the 3000 ms delay, so nothing may have started yet; the further
        // 200 ms takes the clock past it.
        idleFor(2900);
        assertEquals(null, nextStarted());

        idleFor(200);
        assertEquals(SelectLanguageActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void chosenLanguageOpensWalkthrough() {
        Context app = RuntimeEnvironment.getApplication();
        // The flag is written before launch, in the same app_name preferences file, so the splash
        // screen reads it when its delay ends.
        app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE)
                .edit().putBoolean("language_selected", true).apply();

        launch(SplashScreenActivity.class);
        idleFor(3000);
        assertEquals(WalkthroughActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
