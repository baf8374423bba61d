/*
 * Supplies the code confirmation fragment to ChangePasswordActivity's lazy. Its single INSTANCE is
 * passed to LazyKt.lazy, which calls invoke once, on the first read, and keeps the result.
 */
package id.rensalia.woodid.presentation.changepassword;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import id.rensalia.woodid.presentation.changepassword.codeconfirmation.CodeConfirmationFragment;

// Creates the code confirmation step fragment on first use.
final class CodeStepFragmentProvider extends Lambda<CodeConfirmationFragment> implements Function0<CodeConfirmationFragment> {
    public static final CodeStepFragmentProvider INSTANCE = new CodeStepFragmentProvider();

    @Override
    public final CodeConfirmationFragment invoke() {
        return CodeConfirmationFragment.Companion.newInstance();
    }

    CodeStepFragmentProvider() {
        // Arity zero, since invoke takes no arguments.
        super(0);
    }
}
