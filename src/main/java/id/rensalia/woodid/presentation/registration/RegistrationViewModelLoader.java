/*
 * Builds the Registration view model for the given lifecycle owner through Koin's getViewModel,
 * passing the stored qualifier and parameters. RegistrationActivity uses it as the initializer of
 * its lazy viewModel field, so invoke runs on first access. The arity passed to Lambda is zero
 * because invoke takes no arguments.
 */
package id.rensalia.woodid.presentation.registration;

import androidx.lifecycle.LifecycleOwner;
import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;
import org.koin.core.qualifier.Qualifier;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class RegistrationViewModelLoader extends Lambda implements Function0 {
    final LifecycleOwner owner;
    final Function0 parameters;
    final Qualifier qualifier;

    public RegistrationViewModelLoader(LifecycleOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        return LifecycleOwnerExtKt.getViewModel(owner, Reflection.getOrCreateKotlinClass(Registration.class), qualifier, parameters);
    }
}
