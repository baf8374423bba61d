/*
 * Builds AppPreferences from the Android application and the app-name string that
 * CoreModuleDefinition registers.
 */
package id.rensalia.woodid.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;


import id.rensalia.woodid.state.prefs.AppPreferences;

final class SharedPreferencesDefinition extends Lambda<AppPreferences> implements Function2<Scope, DefinitionParameters, AppPreferences> {
    public static final SharedPreferencesDefinition INSTANCE = new SharedPreferencesDefinition();

    SharedPreferencesDefinition() {
        super(2);
    }

    @Override
    public final AppPreferences invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // The string is looked up with the name app_name; if that name differs from the one in
        // CoreModuleDefinition, this lookup cannot find the bean. If the string has not been built
        // yet, resolving it here builds it first.
        return new AppPreferences(ModuleExtKt.androidApplication(scope), scope.get(Reflection.getOrCreateKotlinClass(String.class), QualifierKt.named("app_name"), null));
    }
}
