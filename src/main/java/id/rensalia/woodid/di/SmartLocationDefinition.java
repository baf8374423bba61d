/*
 * Definition body that builds a SmartLocation entry point from the Android context held by the
 * Koin scope, after checking that the scope and parameters are non-null.
 */
package id.rensalia.woodid.di;

import io.nlopez.smartlocation.SmartLocation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;


final class SmartLocationDefinition extends Lambda<SmartLocation> implements Function2<Scope, DefinitionParameters, SmartLocation> {
    public static final SmartLocationDefinition INSTANCE = new SmartLocationDefinition();

    SmartLocationDefinition() {
        super(2);
    }

    @Override
    public final SmartLocation invoke(Scope scope, DefinitionParameters parameters) {
        // Only the scope is used beyond these checks, to supply the context, so androidContext
        // must have been set at startKoin for the lookup to succeed.
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // Built from the context androidContext returns for this scope. The result is what the
        // unqualified SmartLocation entry yields.
        return SmartLocation.with(ModuleExtKt.androidContext(scope));
    }
}
