/*
 * Drives the three-step reset screen opened from Login's forgot-password link: email, then the
 * code the backend replacement issued, then a new password. The StepView's current step (0, 1, 2)
 * shows which step is on screen, and the test waits on it after each network call. After a reset
 * only the new password logs in. Empty fields show an inline error, and wrong input shows a
 * snackbar without moving on.
 */
package id.rensalia.woodid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputLayout;
import com.shuhart.stepview.StepView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import id.rensalia.woodid.presentation.changepassword.ChangePasswordActivity;
import id.rensalia.woodid.presentation.home.HomeActivity;
import id.rensalia.woodid.presentation.login.LoginActivity;

/** Job 8: email, code and new password steps from Login's "forgot password". */
public class PasswordResetTest extends AccountTestCase {

    /**
     * Launches Login, clicks forgot password and launches the reset screen from the intent that
     * click queued.
     */
    private ChangePasswordActivity open() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tvForgotPassword);
        return launch(ChangePasswordActivity.class, waitForStarted(ChangePasswordActivity.class));
    }

    private static int step(ChangePasswordActivity reset) {
        // Steps are zero-based: 0 is the email, 1 the code, 2 the new password.
        return ((StepView) reset.findViewById(R.id.svChangePassword)).getCurrentStep();
    }

    private static String fieldError(ChangePasswordActivity reset, int layoutId) {
        // Returns null when the layout shows no error, so a null result means the field passed.
        CharSequence error = ((TextInputLayout) reset.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }

    private ChangePasswordActivity openAtCodeStep(String email) {
        // The user gets a known old password, so the test can later check that it no longer logs
        // in.
        backend.addUser(email, "lama-sekali", "Dewi", "Lestari");
        ChangePasswordActivity reset = open();
        type(reset, R.id.etEmail, email);
        click(reset, R.id.btnValidateEmail);
        // Email validation is a network call; the step moves to 1 only after the backend accepts
        // the email.
        waitFor(() -> step(reset) == 1);
        return reset;
    }

    @Test
    public void resetThroughThreeStepsThenOnlyNewPasswordLogsIn() {
        String email = "dewi@example.com";
        ChangePasswordActivity reset = openAtCodeStep(email);
        // The code is the one the backend replacement recorded for this email.
        type(reset, R.id.etCode, backend.lastResetCode(email));
        click(reset, R.id.btnConfirmCode);
        waitFor(() -> step(reset) == 2);
        type(reset, R.id.etPassword, "baru-sekali");
        click(reset, R.id.btnChangePassword);

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        // The message is compared with the app's string resource rather than a literal.
        assertEquals(reset.getString(R.string.please_login_with_new_password), shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog closes the reset screen.
        waitFor(reset::isFinishing);

        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, "lama-sekali");
        click(login, R.id.btnLogin);
        // Waits until the old password's attempt shows the wrong-credential snackbar, and only
        // then retries with the new one.
        waitFor(() -> login.getString(R.string.wrong_credential).equals(snackbarText(login)));
        type(login, R.id.etPassword, "baru-sekali");
        click(login, R.id.btnLogin);
        waitForStarted(HomeActivity.class);
    }

    @Test
    public void emailStepRejectsEmptyAndUnknownEmail() {
        ChangePasswordActivity reset = open();
        click(reset, R.id.btnValidateEmail);
        // An empty email is caught before any call: the inline error is there with no wait.
        assertEquals(reset.getString(R.string.data_must_not_be_empty), fieldError(reset, R.id.tilEmail));

        type(reset, R.id.etEmail, "nobody@example.com");
        click(reset, R.id.btnValidateEmail);
        waitFor(() -> snackbarText(reset) != null);
        assertEquals(reset.getString(R.string.email_not_registered), snackbarText(reset));
        // An unknown email keeps step 0 and enables the button again, so the user can retry.
        assertEquals(0, step(reset));
        assertTrue(enabled(reset, R.id.btnValidateEmail));
    }

    @Test
    public void codeAndPasswordStepsRejectEmptyAndWrongInput() {
        String email = "eka@example.com";
        ChangePasswordActivity reset = openAtCodeStep(email);
        click(reset, R.id.btnConfirmCode);
        assertEquals(reset.getString(R.string.data_must_not_be_empty), fieldError(reset, R.id.tilCode));

        type(reset, R.id.etCode, "wrong");
        click(reset, R.id.btnConfirmCode);
        waitFor(() -> snackbarText(reset) != null);
        assertEquals(reset.getString(R.string.confirmation_code_not_valid), snackbarText(reset));
        assertEquals(1, step(reset));
        // enabled again after the error, so another try goes through
        assertTrue(enabled(reset, R.id.btnConfirmCode));
        type(reset, R.id.etCode, backend.lastResetCode(email));
        click(reset, R.id.btnConfirmCode);
        waitFor(() -> step(reset) == 2);

        click(reset, R.id.btnChangePassword);
        // An empty password gets the same inline error, step 2 stays, and no completion dialog is
        // shown.
        assertEquals(reset.getString(R.string.data_must_not_be_empty), fieldError(reset, R.id.tilPassword));
        assertEquals(2, step(reset));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
