/*
 * Checks that a stored session whose token the library screen's call rejects is ended: the screen
 * finishes, every stored preference is wiped, and Login starts with the new-task and clear-task
 * flags.
 */
package id.rensalia.woodid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import id.rensalia.woodid.presentation.library.LibraryActivity;
import id.rensalia.woodid.presentation.login.LoginActivity;

/** Job 5: a call answered 401 ends the session and opens Login in a fresh task. */
public class SessionTest extends AccountTestCase {

    @Test
    public void expiredTokenOnLibraryClearsSessionAndOpensLogin() {
        // The preferences are seeded as a logged-in user with a token value named expired, so the
        // library's first request should come back refused.
        prefs().edit().putString("access_token", "expired").putBoolean("logged_in", true)
                .putString("name", "Ani Wijaya").apply();

        LibraryActivity library = launch(LibraryActivity.class);
        waitFor(library::isFinishing);

        Intent login = waitForStarted(LoginActivity.class);
        int fresh = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags checks that each one is set while ignoring any other flags the
        // intent carries.
        assertEquals(fresh, login.getFlags() & fresh);
        assertTrue(prefs().getAll().isEmpty());
    }
}
