/*
 * Runs a three-step password change on one screen: a step indicator sits above a single container,
 * and the fragment in that container is swapped as each step completes. onCreate labels the three
 * steps and shows the email step. onEmailEntered hands the email to the code step, and
 * onEmailReady hands it on to the new-password step; each of these swaps the fragment and moves
 * the indicator on by one. The three fragments are built lazily and reused, so an email set on one
 * is still there when it is shown. onChangePasswordSuccess ends the flow with a dialog whose OK
 * button closes the activity.
 */
package id.rensalia.woodid.presentation.changepassword;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.shuhart.stepview.StepView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;

import java.util.HashMap;

import id.rensalia.woodid.R;
import id.rensalia.woodid.ViewIds;
import id.rensalia.woodid.base.BaseActivity;
import id.rensalia.woodid.commons.extensions.ViewExtensionsKt;
import id.rensalia.woodid.presentation.changepassword.codeconfirmation.CodeConfirmationFragment;
import id.rensalia.woodid.presentation.changepassword.fragment.ChangePasswordFragment;
import id.rensalia.woodid.presentation.changepassword.validateemail.ValidateEmailFragment;

public final class ChangePasswordActivity extends BaseActivity implements ValidateEmailFragment.OnEmailListener, CodeConfirmationFragment.OnEmailListener, ChangePasswordFragment.OnFragmentInteractionListener {
    /**
     * Map from view id to the view found for it; findCachedView creates it on its first call.
     */
    private HashMap viewCache;
    /**
     * Each lazy builds its fragment through its provider the first time getValue is read, and
     * returns that same instance on every later read.
     */
    private final Lazy emailStepFragment = LazyKt.lazy(EmailStepFragmentProvider.INSTANCE);
    private final Lazy codeStepFragment = LazyKt.lazy(CodeStepFragmentProvider.INSTANCE);
    private final Lazy passwordStepFragment = LazyKt.lazy(PasswordStepFragmentProvider.INSTANCE);

    private final ChangePasswordFragment getPasswordStepFragment() {
        return (ChangePasswordFragment)this.passwordStepFragment.getValue();
    }

    private final CodeConfirmationFragment getCodeStepFragment() {
        return (CodeConfirmationFragment)this.codeStepFragment.getValue();
    }

    private final ValidateEmailFragment getEmailStepFragment() {
        return (ValidateEmailFragment)this.emailStepFragment.getValue();
    }

    // Moves the step indicator one step forward, animated.
    private final void advanceStep() {
        ((StepView)this.findCachedView(ViewIds.svChangePassword)).go(((StepView)this.findCachedView(ViewIds.svChangePassword)).getCurrentStep() + 1, true);
    }

    @Override
    public void onEmailEntered(String email) {
        // The email is set before the fragment goes into the container, so the code step already
        // has it when it starts.
        this.getCodeStepFragment().setEmail(email);
        ViewExtensionsKt.replaceFragment(
            this, this.getCodeStepFragment(), R.id.flFragmentContainer, CodeConfirmationFragment.Companion.getTag());
        // Advancing after the swap keeps the indicator in line with the fragment shown: here it
        // moves from the email label to the code confirmation label.
        this.advanceStep();
    }

    @Override
    public void onChangePasswordSuccess() {
        // alert creates an AlertBuilder and passes it to SuccessDialogAction, which fills the
        // builder in and shows it.
        AndroidDialogsKt.alert(this, new SuccessDialogAction());
    }

    @Override
    public void onEmailReady(String email) {
        // This follows the same order as onEmailEntered: the password fragment gets the email
        // before it is shown, and then the indicator moves from the second label to the third.
        this.getPasswordStepFragment().setEmail(email);
        ViewExtensionsKt.replaceFragment(
            this, this.getPasswordStepFragment(), R.id.flFragmentContainer, ChangePasswordFragment.Companion.getTAG());
        this.advanceStep();
    }

    // Looks a view up once by its id and keeps it for later calls.
    public View findCachedView(int id) {
        // The map is created on demand, so a lookup that runs before any other still works.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        // A null result covers two cases: an id that was never looked up, and an id whose
        // findViewById returned null. The second case is searched again on every call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_change_password);
        // The toolbar is looked up after setContentView, because findViewById only sees the layout
        // once it has been inflated.
        this.setSupportActionBar((Toolbar)this.findCachedView(ViewIds.toolbar));
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        ((StepView)this.findCachedView(ViewIds.svChangePassword)).setSteps(CollectionsKt.listOf(new String[]{this.getString(R.string.validate_email), this.getString(R.string.code_confirmation), this.getString(R.string.change_password)}));
        // Only the email step is shown at start; the other two fragments are not built until their
        // lazies are first read.
        ViewExtensionsKt.replaceFragment(
            this, this.getEmailStepFragment(), R.id.flFragmentContainer, ValidateEmailFragment.Companion.getTag());
    }

    // Builds and shows the dialog asking the user to log in with the new password.
    final class SuccessDialogAction extends Lambda<Unit> implements Function1<AlertBuilder<? extends DialogInterface>, Unit> {
        SuccessDialogAction() {
            // super(1) gives the Kotlin Lambda base its arity: one argument, the builder.
            super(1);
        }

        @Override
        public Unit invoke(AlertBuilder<? extends DialogInterface> builder) {
            builder.setTitle("");
            String message = ChangePasswordActivity.this.getString(R.string.please_login_with_new_password);
            builder.setMessage(message);
            String okText = ChangePasswordActivity.this.getString(R.string.ok);
            // The OK handler is attached before show, so it is in place when the dialog appears.
            builder.positiveButton(okText, new OkButtonAction());
            builder.show();
            return Unit.INSTANCE;
        }

        // Closes the dialog and leaves the screen.
        final class OkButtonAction extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
            OkButtonAction() {
                super(1);
            }

            @Override
            public Unit invoke(DialogInterface it) {
                // The dialog is dismissed before finish, so its window closes before the activity
                // goes away.
                it.dismiss();
                ChangePasswordActivity.this.finish();
                return Unit.INSTANCE;
            }
        }
    }
}
