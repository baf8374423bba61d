/*
 * Supplies the new-password fragment to ChangePasswordActivity's lazy. Its single INSTANCE is
 * passed to LazyKt.lazy, which calls invoke once, on the first read, and keeps the result.
 */
package id.rensalia.woodid.presentation.changepassword;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import id.rensalia.woodid.presentation.changepassword.fragment.ChangePasswordFragment;

// Creates the new-password step fragment on first use.
final class PasswordStepFragmentProvider extends Lambda<ChangePasswordFragment> implements Function0<ChangePasswordFragment> {
    public static final PasswordStepFragmentProvider INSTANCE = new PasswordStepFragmentProvider();

    @Override
    public final ChangePasswordFragment invoke() {
        return ChangePasswordFragment.Companion.newInstance();
    }

    PasswordStepFragmentProvider() {
        // Arity zero, since invoke takes no arguments.
        super(0);
    }
}
