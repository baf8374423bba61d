/*
 * Logs in through the form against the backend replacement and checks each stored session field.
 * It then opens History to show that later calls carry the stored token. It also checks that the
 * button needs both fields, that a wrong password only shows a snackbar, and that a stored session
 * sends the login screen straight to Home.
 */
package id.rensalia.woodid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import id.rensalia.woodid.presentation.history.HistoryActivity;
import id.rensalia.woodid.presentation.home.HomeActivity;
import id.rensalia.woodid.presentation.login.LoginActivity;

/** Job 6: login, its session, and the gate for a user already logged in. */
public class LoginTest extends AccountTestCase {

    @Test
    public void goodLoginStoresSessionOpensHomeAndAuthorisesLaterCalls() {
        backend.addUser("ani@example.com", "kayu-jati", "Ani", "Wijaya");
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.etEmail, "ani@example.com");
        type(login, R.id.etPassword, "kayu-jati");
        click(login, R.id.btnLogin);

        // The login is a network call, so the test idles the main looper until the activity
        // finishes.
        waitFor(login::isFinishing);
        Intent home = waitForStarted(HomeActivity.class);
        // Home must be started with FLAG_ACTIVITY_CLEAR_TASK, so Back does not return to the login
        // screen.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(prefs().getBoolean("logged_in", false));
        assertNotNull(prefs().getString("access_token", null));
        assertNotNull(prefs().getString("refresh_token", null));
        assertEquals("Ani Wijaya", prefs().getString("name", null));
        assertEquals("user", prefs().getString("role", null));
        assertTrue(prefs().getInt("user_id", 0) > 0);

        // The backend answers the history only with the Bearer token it issued.
        HistoryActivity history = launch(HistoryActivity.class);
        // Reaching the empty state, with no other screen queued and History not finishing, is how
        // the test shows the call was accepted.
        waitFor(() -> history.findViewById(R.id.vEmptyState).isShown());
        assertFalse(history.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void buttonNeedsBothFieldsAndWrongPasswordStaysWithoutExpiry() {
        backend.addUser("budi@example.com", "meranti", "Budi", "Santoso");
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.etEmail, "budi@example.com");
        // With only the email typed the button stays disabled; typing the password then enables
        // it.
        assertFalse(enabled(login, R.id.btnLogin));
        type(login, R.id.etPassword, "salah");
        assertTrue(enabled(login, R.id.btnLogin));

        click(login, R.id.btnLogin);
        waitFor(() -> snackbarText(login) != null);
        assertEquals(login.getString(R.string.wrong_credential), snackbarText(login));
        // A 401 on the token path is no expired session: nothing else opens.
        assertFalse(login.isFinishing());
        assertNull(nextStarted());
        assertTrue(enabled(login, R.id.btnLogin));
        assertFalse(prefs().getBoolean("logged_in", false));
    }

    @Test
    public void loggedInUserGoesStraightHome() {
        // apply updates the in-memory preferences at once, which is enough because the activity is
        // launched afterwards in the same process. The token "t" is never sent before Home starts.
        prefs().edit().putBoolean("logged_in", true).putString("access_token", "t").apply();
        LoginActivity login = launch(LoginActivity.class);
        // The activity finishes during setup itself, before any input.
        assertTrue(login.isFinishing());
        waitForStarted(HomeActivity.class);
    }
}
