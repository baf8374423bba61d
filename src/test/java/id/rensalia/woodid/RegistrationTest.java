/*
 * Fills every sign-up field from a table and picks the institution type from its dialog. It then
 * checks that the backend replacement received each value under its JSON key, and that the new
 * account logs in. A second test uses an email the backend already has and expects a snackbar with
 * the form left open.
 */
package id.rensalia.woodid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import id.rensalia.woodid.presentation.home.HomeActivity;
import id.rensalia.woodid.presentation.login.LoginActivity;
import id.rensalia.woodid.presentation.registration.RegistrationActivity;

/** Job 7: sign-up from Login, then the new account logs in. */
public class RegistrationTest extends AccountTestCase {

    /** Form field, the JSON key its value must reach the backend under, the value. */
    private static final Object[][] FIELDS = {
            {R.id.etFirstName, "first_name", "Siti"}, {R.id.etLastName, "last_name", "Rahma"},
            {R.id.etEmail, "email", "siti@example.com"}, {R.id.etPassword, "password", "ulin-keras"},
            {R.id.etPhone, "phone", "0812345"}, {R.id.etInstitutionName, "institution_name", "IPB"},
            {R.id.etAddress, "address", "Bogor"}, {R.id.etPurpose, "purpose", "Penelitian"}};

    /**
     * Opens the form as a user would, from Login's register link, and types each FIELDS value; the
     * institution type stays empty.
     */
    private RegistrationActivity openFromLoginAndFill() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tvRegister);
        RegistrationActivity form = launch(RegistrationActivity.class, waitForStarted(RegistrationActivity.class));
        for (Object[] field : FIELDS) {
            // Each FIELDS row is {view id, JSON key, value}, hence the casts of index 0 and 2.
            type(form, (Integer) field[0], (String) field[2]);
        }
        return form;
    }

    @Test
    public void signUpSendsEachFieldAndNewUserLogsIn() {
        RegistrationActivity form = openFromLoginAndFill();
        assertFalse(enabled(form, R.id.btnRegister)); // institution type still empty

        // Clicking the institution-type field opens a list dialog whose items must be exactly the
        // institutions array.
        click(form, R.id.etInstitutionType);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(form.getResources().getStringArray(R.array.institutions), shadowOf(picker).getItems());
        // Item 1 is picked, and its text is read from the same array, so the check below follows
        // the array's contents.
        shadowOf(picker).clickOnItem(1);
        String institutionType = form.getResources().getStringArray(R.array.institutions)[1];
        assertTrue(enabled(form, R.id.btnRegister));

        click(form, R.id.btnRegister);
        Intent login = waitForStarted(LoginActivity.class);
        // After sign-up the app returns to Login with FLAG_ACTIVITY_CLEAR_TASK set.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        JsonObject sent = backend.lastSignup();
        for (Object[] field : FIELDS) {
            // Each typed value must arrive unchanged under its key in the most recent sign-up body
            // the backend received.
            assertEquals(field[2], sent.get((String) field[1]).getAsString());
        }
        // The picked type travels under institution_type, which is not in FIELDS because it comes
        // from the dialog.
        assertEquals(institutionType, sent.get("institution_type").getAsString());

        LoginActivity loginScreen = launch(LoginActivity.class, login);
        type(loginScreen, R.id.etEmail, "siti@example.com");
        type(loginScreen, R.id.etPassword, "ulin-keras");
        click(loginScreen, R.id.btnLogin);
        waitForStarted(HomeActivity.class);
        // The name stored at login is the first and last name joined by a space.
        assertEquals("Siti Rahma", prefs().getString("name", null));
    }

    @Test
    public void emailAlreadyRegisteredShowsErrorAndStays() {
        backend.addUser("taken@example.com", "lain", "Tri", "Lain");
        RegistrationActivity form = openFromLoginAndFill();
        type(form, R.id.etEmail, "taken@example.com");
        // The type is typed directly here, so the button enables without using the picker.
        type(form, R.id.etInstitutionType, "Other");
        click(form, R.id.btnRegister);

        waitFor(() -> snackbarText(form) != null);
        // A taken email shows the same snackbar text as a connection failure.
        assertEquals(form.getString(R.string.something_wrong_please_check_internet_connection), snackbarText(form));
        assertFalse(form.isFinishing());
        assertNull(nextStarted());
        // The button is enabled again after the error, so the user can correct the email and
        // resubmit.
        assertTrue(enabled(form, R.id.btnRegister));
    }
}
