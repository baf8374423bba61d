/*
 * Supplies the app's display-name string from resources to the dependency container;
 * CoreModuleDefinition registers it under app_name, and SharedPreferencesDefinition reads it back.
 */
package id.rensalia.woodid.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;


import id.rensalia.woodid.R;

final class AppNameDefinition extends Lambda<String> implements Function2<Scope, DefinitionParameters, String> {
    /**
     * Stateless, so this one shared instance serves every lookup.
     */
    public static final AppNameDefinition INSTANCE = new AppNameDefinition();

    AppNameDefinition() {
        super(2);
    }

    @Override
    public final String invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // androidApplication(scope) needs the container to have been started with an Android
        // application, or it throws.
        return ModuleExtKt.androidApplication(scope).getString(R.string.app_name);
    }
}
