/*
 * Login screen. On create it sets a light status bar on API 23 and above, then either goes
 * straight to HomeActivity when the view model reports a logged-in user or builds the form. The
 * form observes the view model's login result: typing in either field rechecks whether the login
 * button is enabled, and a tap sends email and password to the view model and hides the keyboard.
 * Each result goes through subscribe to show loading, open home on success, or show an error
 * snackbar. Two links open the registration and change-password screens.
 */
package id.rensalia.woodid.presentation.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import id.rensalia.woodid.R;
import id.rensalia.woodid.ViewIds;
import id.rensalia.woodid.commons.extensions.IucnStatusKt;
import id.rensalia.woodid.commons.extensions.ViewExtensionsKt;
import id.rensalia.woodid.commons.extensions.ViewExtensionsKt2;
import id.rensalia.woodid.data.model.response.Login;
import id.rensalia.woodid.presentation.changepassword.ChangePasswordActivity;
import id.rensalia.woodid.presentation.home.HomeActivity;
import id.rensalia.woodid.presentation.registration.RegistrationActivity;
import id.rensalia.woodid.resource.Resource;
import id.rensalia.woodid.base.BaseActivity;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;

import org.jetbrains.anko.internals.AnkoInternals;

public final class LoginActivity extends BaseActivity {
    /**
     * Map from view id to view, created on the first lookup.
     */
    private HashMap viewCache;
    /**
     * The view model is built on the first getViewModel call, which is the isLoggedIn check in
     * onCreate.
     */
    private final Lazy viewModel = LazyKt.lazy(new ViewModelInitializer(this, null, null));

    // Enables the login button only when both fields are filled.
    private final void refreshSubmitButton() {
        TextInputEditText etEmail = (TextInputEditText) findCachedViewById(ViewIds.etEmail);
        boolean emailFilled = String.valueOf(etEmail.getText()).length() > 0;
        TextInputEditText etPassword = (TextInputEditText) findCachedViewById(ViewIds.etPassword);
        boolean passwordFilled = String.valueOf(etPassword.getText()).length() > 0;
        Button btnLogin = (MaterialButton) findCachedViewById(ViewIds.btnLogin);
        // Both fields must be non-empty: email "a" with an empty password leaves the button
        // disabled.
        btnLogin.setEnabled(emailFilled && passwordFilled);
    }

    private final LoginViewModel getViewModel() {
        // The Lazy holds an untyped value, so it is cast here.
        return (LoginViewModel) viewModel.getValue();
    }

    /**
     * Undoes showLoading: the button is usable again and the progress bar goes away.
     */
    private final void hideLoading() {
        MaterialButton btnLogin = (MaterialButton) findCachedViewById(ViewIds.btnLogin);
        ViewExtensionsKt2.enable(btnLogin);
        ProgressBar pbLogin = (ProgressBar) findCachedViewById(ViewIds.pbLogin);
        ViewExtensionsKt2.hide(pbLogin);
    }

    private final void setupViews() {
        // Every view lookup below needs this layout, so it is set first.
        setContentView(R.layout.activity_login);
        // The observer is tied to this activity's lifecycle, so results arrive only while it is
        // active and stop when it is destroyed.
        getViewModel().getLoginResult().observe(this, new Observer<Resource<Login>>() {
            @Override
            public void onChanged(Resource<Login> result) {
                handleLoginResult(result);
            }
        });
        TextInputEditText etEmail = (TextInputEditText) findCachedViewById(ViewIds.etEmail);
        // The typed text is ignored; the callback rereads both fields through refreshSubmitButton.
        ViewExtensionsKt2.addInputListener(etEmail, text -> {
            refreshSubmitButton();
            return Unit.INSTANCE;
        });
        TextInputEditText etPassword = (TextInputEditText) findCachedViewById(ViewIds.etPassword);
        ViewExtensionsKt2.addInputListener(etPassword, text -> {
            refreshSubmitButton();
            return Unit.INSTANCE;
        });
        ((MaterialButton) findCachedViewById(ViewIds.btnLogin)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The fields are read at tap time, so the values sent are what is on screen then.
                TextInputEditText emailField = (TextInputEditText) findCachedViewById(ViewIds.etEmail);
                String email = String.valueOf(emailField.getText());
                TextInputEditText passwordField = (TextInputEditText) findCachedViewById(ViewIds.etPassword);
                String password = String.valueOf(passwordField.getText());
                getViewModel().login(email, password);
                ViewExtensionsKt.hideKeyboard(LoginActivity.this);
            }
        });
        ((AppCompatTextView) findCachedViewById(ViewIds.tvRegister)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // An empty Pair array means the screen opens with no extras.
                AnkoInternals.internalStartActivity(LoginActivity.this, RegistrationActivity.class, new Pair[0]);
            }
        });
        ((AppCompatTextView) findCachedViewById(ViewIds.tvForgotPassword)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AnkoInternals.internalStartActivity(LoginActivity.this, ChangePasswordActivity.class, new Pair[0]);
            }
        });
    }

    private final void navigateToHome() {
        Intent intent = AnkoInternals.createIntent(this, HomeActivity.class, new Pair[0]);
        // After these flags, finish() below removes the login screen, so Back from home does not
        // return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private final void handleLoginResult(Resource<Login> result) {
        // Judging by their bodies, the three callbacks handle the loading, success and error
        // states in that order.
        IucnStatusKt.subscribe(
                result.getStatus(),
                () -> {
                    showLoading();
                    return Unit.INSTANCE;
                },
                () -> {
                    // Loading is hidden before leaving so the button is enabled again.
                    hideLoading();
                    navigateToHome();
                    return Unit.INSTANCE;
                },
                () -> {
                    hideLoading();
                    Integer messageRes = result.getMessageRes();
                    // An error without a message resource only ends the loading state.
                    if (messageRes != null) {
                        int intValue = messageRes.intValue();
                        ConstraintLayout clRootLogin = (ConstraintLayout) findCachedViewById(ViewIds.clRootLogin);
                        String message = getString(intValue);
                        // The snackbar is anchored to the root layout of the form.
                        ViewExtensionsKt2.showErrorSnackbar(this, clRootLogin, message);
                    }
                    return Unit.INSTANCE;
                });
    }

    private final void showLoading() {
        MaterialButton btnLogin = (MaterialButton) findCachedViewById(ViewIds.btnLogin);
        ViewExtensionsKt2.disable(btnLogin);
        ProgressBar pbLogin = (ProgressBar) findCachedViewById(ViewIds.pbLogin);
        ViewExtensionsKt2.show(pbLogin);
    }

    // Looks a view up once and keeps it for later calls.
    public View findCachedViewById(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            // A null result is stored, but the null check above means that id is looked up again
            // next time.
            viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag and setStatusBarColor both need API 23 (M), so older devices
        // keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black_25));
        }
        // A logged-in user never sees the form, so setupViews and its layout are skipped.
        if (getViewModel().isLoggedIn()) {
            navigateToHome();
        } else {
            setupViews();
        }
    }
}
