/*
 * Supplies the email validation fragment to ChangePasswordActivity's lazy. Its single INSTANCE is
 * passed to LazyKt.lazy, which calls invoke once, on the first read, and keeps the result.
 */
package id.rensalia.woodid.presentation.changepassword;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import id.rensalia.woodid.presentation.changepassword.validateemail.ValidateEmailFragment;

// Creates the email validation step fragment on first use.
final class EmailStepFragmentProvider extends Lambda<ValidateEmailFragment> implements Function0<ValidateEmailFragment> {
    public static final EmailStepFragmentProvider INSTANCE = new EmailStepFragmentProvider();

    @Override
    public final ValidateEmailFragment invoke() {
        return ValidateEmailFragment.Companion.newInstance();
    }

    EmailStepFragmentProvider() {
        // Arity zero, since invoke takes no arguments.
        super(0);
    }
}
