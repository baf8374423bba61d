/*
 * Runs the registration screen: onCreate inflates the layout and calls setupListeners, which wires
 * up the nine text fields, the institution picker and the register button, and subscribes to the
 * view model's registration result. Every field edit re-runs updateSubmitButton, which enables the
 * button only when all nine fields are non-empty. A tap sends the field values to register. Each
 * result update then toggles the loading state and either opens the login screen or shows an error
 * message. View lookups go through findCachedView, which keeps a per-activity map of views.
 */
package id.rensalia.woodid.presentation.registration;

import org.jetbrains.anko.internals.AnkoInternals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;

import id.rensalia.woodid.R;
import id.rensalia.woodid.ViewIds;
import id.rensalia.woodid.base.BaseActivity;
import id.rensalia.woodid.commons.extensions.IucnStatusKt;
import id.rensalia.woodid.commons.extensions.ViewExtensionsKt;
import id.rensalia.woodid.commons.extensions.ViewExtensionsKt2;
import id.rensalia.woodid.presentation.login.LoginActivity;
import id.rensalia.woodid.resource.Resource;

import java.util.HashMap;

public final class RegistrationActivity extends BaseActivity {

    /**
     * Resolved on the first getViewModel call through the Koin-backed loader, with no qualifier
     * and no parameters; that first call happens in setupListeners during onCreate.
     */
    private final Lazy viewModel = LazyKt.lazy(new RegistrationViewModelLoader(this, null,
        null));
    /**
     * Created lazily by findCachedView; maps view ids, boxed as Integer keys, to views.
     */
    private HashMap viewCache;

    /**
     * Hands three callbacks to subscribe along with the result status: the first shows the loading
     * state, the second hides it and opens the login screen, and the third hides it and shows the
     * error message if one was given.
     */
    private final void handleRegistrationResult(final Resource<Void> it) {
        IucnStatusKt.subscribe(it.getStatus(), () -> {
                showLoading();
                return Unit.INSTANCE;
            },
            () -> {
                hideLoading();
                Activity activity = RegistrationActivity.this;
                Intent intent = AnkoInternals.createIntent(activity, LoginActivity.class, new Pair[0]);
                // If a login screen is already in the task below this one, CLEAR_TOP finishes the
                // activities above it, this form included, so Back does not return to the form.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                return Unit.INSTANCE;
            },
            () -> {
                hideLoading();
                // The message is a string resource id and may be absent
                Number message = it.getMessage();
                if (message != null) {
                    int messageRes = message.intValue();
                    // The root layout serves as the anchor for the message view.
                    CoordinatorLayout clRootRegistration = (CoordinatorLayout) findCachedView(ViewIds.clRootRegistration);
                    String text = getString(messageRes);
                    ViewExtensionsKt2.showMessage(RegistrationActivity.this, clRootRegistration, text);
                }
                return Unit.INSTANCE;
            });
    }

    /**
     * Lets the user pick the institution type from the institutions string array instead of typing
     * it.
     */
    private final void showInstitutionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.select_institution));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice, getResources().getStringArray(
            R.array.institutions));

        // The which argument is the tapped row index, so the adapter item is the matching array
        // entry; it replaces whatever text the field held.
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                ((TextInputEditText) findCachedView(ViewIds.etInstitutionType)).setText(
                    (CharSequence) adapter.getItem(which));
            }
        });

        builder.show();
    }

    /**
     * Re-run on each edit of any of the nine fields. The only rule is that each field is
     * non-empty, so a single space counts as valid and no email or password format is checked. For
     * example, eight filled fields and an empty purpose leave the button disabled.
     */
    private final void updateSubmitButton() {
        String firstName = String.valueOf(((TextInputEditText) findCachedView(ViewIds.etFirstName)).getText());
        String lastName = String.valueOf(((TextInputEditText) findCachedView(ViewIds.etLastName)).getText());
        String email = String.valueOf(((TextInputEditText) findCachedView(ViewIds.etEmail)).getText());
        String password = String.valueOf(((TextInputEditText) findCachedView(ViewIds.etPassword)).getText());
        String phoneNumber = String.valueOf(((TextInputEditText) findCachedView(ViewIds.etPhone)).getText());
        String institutionType = String.valueOf(((TextInputEditText) findCachedView(ViewIds.etInstitutionType)).getText());
        String institutionName = String.valueOf(((TextInputEditText) findCachedView(ViewIds.etInstitutionName)).getText());
        String address = String.valueOf(((TextInputEditText) findCachedView(ViewIds.etAddress)).getText());
        String purpose = String.valueOf(((TextInputEditText) findCachedView(ViewIds.etPurpose)).getText());

        boolean validFirstName = firstName.length() > 0;
        boolean validLastName = lastName.length() > 0;
        boolean validEmail = email.length() > 0;
        boolean validPassword = password.length() > 0;
        boolean validPhone = phoneNumber.length() > 0;
        boolean validInstitutionType = institutionType.length() > 0;
        boolean validInstitutionName = institutionName.length() > 0;
        boolean validAddress = address.length() > 0;
        boolean validPurpose = purpose.length() > 0;

        boolean isValid = validFirstName && validLastName && validEmail && validPassword && validPhone && validInstitutionType && validInstitutionName && validAddress && validPurpose;

        MaterialButton btnRegister = (MaterialButton) findCachedView(ViewIds.btnRegister);

        btnRegister.setEnabled(isValid);
    }

    /**
     * Casts the lazy value to Registration; the first call creates it through
     * RegistrationViewModelLoader.
     */
    private final Registration getViewModel() {
        return (Registration) this.viewModel.getValue();
    }

    /**
     * Undoes showLoading: the button is enabled again and the progress bar is hidden.
     */
    private final void hideLoading() {
        MaterialButton btnRegister = (MaterialButton) findCachedView(ViewIds.btnRegister);

        ViewExtensionsKt2.enable(btnRegister);

        ProgressBar pbRegister = (ProgressBar) findCachedView(ViewIds.pbRegister);

        ViewExtensionsKt2.hide(pbRegister);
    }

    private final void setupListeners() {
        ((TextInputEditText) findCachedView(ViewIds.etInstitutionType)).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    showInstitutionDialog();
                }
            });


        // Observes with this activity as the lifecycle owner, which ties the delivery of results
        // to handleRegistrationResult to the activity's lifecycle.
        getViewModel().getRegistrationResult().observe(this, new Observer<Resource<Void>>() {
            @Override
            public final void onChanged(Resource<Void> it) {
                RegistrationActivity registrationActivity = RegistrationActivity.this;

                registrationActivity.handleRegistrationResult(it);
            }
        });

        // Every field gets the same listener, so any edit re-evaluates the whole form, not only
        // the field that changed.
        TextInputEditText etFirstName = (TextInputEditText) findCachedView(ViewIds.etFirstName);

        ViewExtensionsKt2.addInputListener(etFirstName, text -> {
            updateSubmitButton();
            return Unit.INSTANCE;
        });

        TextInputEditText etLastName = (TextInputEditText) findCachedView(ViewIds.etLastName);

        ViewExtensionsKt2.addInputListener(etLastName, text -> {
            updateSubmitButton();
            return Unit.INSTANCE;
        });

        TextInputEditText etEmail = (TextInputEditText) findCachedView(ViewIds.etEmail);

        ViewExtensionsKt2.addInputListener(etEmail, text -> {
            updateSubmitButton();
            return Unit.INSTANCE;
        });

        TextInputEditText etPassword = (TextInputEditText) findCachedView(ViewIds.etPassword);

        ViewExtensionsKt2.addInputListener(etPassword, text -> {
            updateSubmitButton();
            return Unit.INSTANCE;
        });

        TextInputEditText etPhone = (TextInputEditText) findCachedView(ViewIds.etPhone);

        ViewExtensionsKt2.addInputListener(etPhone, text -> {
            updateSubmitButton();
            return Unit.INSTANCE;
        });

        TextInputEditText etInstitutionType = (TextInputEditText) findCachedView(ViewIds.etInstitutionType);

        ViewExtensionsKt2.addInputListener(etInstitutionType, text -> {
            updateSubmitButton();
            return Unit.INSTANCE;
        });

        TextInputEditText etInstitutionName = (TextInputEditText) findCachedView(ViewIds.etInstitutionName);

        ViewExtensionsKt2.addInputListener(etInstitutionName, text -> {
            updateSubmitButton();
            return Unit.INSTANCE;
        });

        TextInputEditText etAddress = (TextInputEditText) findCachedView(ViewIds.etAddress);

        ViewExtensionsKt2.addInputListener(etAddress, text -> {
            updateSubmitButton();
            return Unit.INSTANCE;
        });

        TextInputEditText etPurpose = (TextInputEditText) findCachedView(ViewIds.etPurpose);

        ViewExtensionsKt2.addInputListener(etPurpose, text -> {
            updateSubmitButton();
            return Unit.INSTANCE;
        });


        ((MaterialButton) findCachedView(ViewIds.btnRegister)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Reads the fields fresh at tap time rather than reusing the values from
                // updateSubmitButton. They go to register in this order: first name, last name,
                // email, password, phone, institution type, institution name, address, purpose.
                String firstName = String.valueOf(((TextInputEditText) findCachedView(ViewIds.etFirstName)).getText());
                String lastName = String.valueOf(((TextInputEditText) findCachedView(ViewIds.etLastName)).getText());
                String email = String.valueOf(((TextInputEditText) findCachedView(ViewIds.etEmail)).getText());
                String password = String.valueOf(((TextInputEditText) findCachedView(ViewIds.etPassword)).getText());
                String phoneNumber = String.valueOf(((TextInputEditText) findCachedView(ViewIds.etPhone)).getText());
                String institutionType = String.valueOf(((TextInputEditText) findCachedView(ViewIds.etInstitutionType)).getText());
                String institutionName = String.valueOf(((TextInputEditText) findCachedView(ViewIds.etInstitutionName)).getText());
                String address = String.valueOf(((TextInputEditText) findCachedView(ViewIds.etAddress)).getText());
                String purpose = String.valueOf(((TextInputEditText) findCachedView(ViewIds.etPurpose)).getText());

                getViewModel().register(firstName, lastName, email, password, phoneNumber, institutionType, institutionName, address, purpose);

                // Hides the soft keyboard once the request has been handed to the view model.
                ViewExtensionsKt.hideKeyboard(RegistrationActivity.this);
            }
        });
    }

    /**
     * Disables the register button while the loading state is shown, so further taps cannot send
     * duplicate registrations, and shows the progress bar.
     */
    private final void showLoading() {
        MaterialButton btnRegister = (MaterialButton) findCachedView(ViewIds.btnRegister);

        ViewExtensionsKt2.disable(btnRegister);

        ProgressBar pbRegister = (ProgressBar) findCachedView(ViewIds.pbRegister);

        ViewExtensionsKt2.show(pbRegister);
    }

    // Looks up views by id once and keeps them cached
    public View findCachedView(int i) {
        // A null from findViewById is stored too, but get then returns null and the lookup
        // repeats, so an id that was missing earlier is found once the layout has it. Calls need
        // setContentView to have run first.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(i);

        if (view != null) {
            return view;
        }

        View findViewById = findViewById(i);
        this.viewCache.put(i, findViewById);
        return findViewById;
    }

    /**
     * setContentView must come before any findCachedView call. setupListeners comes last because
     * it looks up views and the view model. The toolbar becomes the action bar, with an up arrow
     * when getSupportActionBar returns non-null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        setSupportActionBar((Toolbar) findCachedView(ViewIds.toolbar));
        ActionBar supportActionBar = getSupportActionBar();

        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        setupListeners();
    }
}
