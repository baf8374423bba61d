package id.rensalia.woodid.presentation.registration;

import androidx.lifecycle.LifecycleOwner;
import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;
import org.koin.core.qualifier.Qualifier;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Lazily resolves the Registration ViewModel for the given store owner. It is called once through
 * the activity's lazy delegate.
 */
public final class RegistrationViewModelLoader extends Lambda implements Function0 {
    final LifecycleOwner $storeOwner;
    final Function0 parameters;
    final Qualifier qualifier;

    public RegistrationViewModelLoader(LifecycleOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$storeOwner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        LifecycleOwner ownerInstance = this.$storeOwner;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;

        // The class passed here fixes the ViewModel type that getViewModel casts to.
        ViewModel viewModel = LifecycleOwnerExtKt.getViewModel(ownerInstance, Reflection.getOrCreateKotlinClass(Registration.class), qualifier, parameters);
        return viewModel;
    }
}
