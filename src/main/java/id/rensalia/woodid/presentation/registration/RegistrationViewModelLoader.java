package id.rensalia.woodid.presentation.registration;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Lazily resolves the Registration ViewModel for the given store owner. It is called once through
 * the activity's lazy delegate.
 */
public final class RegistrationViewModelLoader extends Lambda implements Function0 {
    final androidx.lifecycle.i_2 $storeOwner;
    final Function0 parameters;
    final i.c.b.k.a qualifier;

    public RegistrationViewModelLoader(androidx.lifecycle.i_2 owner, i.c.b.k.a qualifier, Function0 parameters) {
        super(0);
        this.$storeOwner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        androidx.lifecycle.i_2 ownerInstance = this.$storeOwner;
        i.c.b.k.a qualifier = this.qualifier;
        Function0 parameters = this.parameters;

        // The class passed here fixes the ViewModel type that getViewModel casts to.
        ViewModel viewModel = i.c.a.d.c.a.a.b(ownerInstance, Reflection.a(Registration.class), qualifier, parameters);
        return viewModel;
    }
}
