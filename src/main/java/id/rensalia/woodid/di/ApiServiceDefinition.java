package id.rensalia.woodid.di;

import io.nlopez.smartlocation.SmartLocation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;


final class ApiServiceDefinition extends Lambda<SmartLocation> implements Function2<Scope, DefinitionParameters, SmartLocation> {
    public static final ApiServiceDefinition INSTANCE = new ApiServiceDefinition();

    ApiServiceDefinition() {
        super(2);
    }

    @Override
    public final SmartLocation invoke(Scope scope, DefinitionParameters parameters) {
        Scope receiver = scope;
        DefinitionParameters it = parameters;
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Built from the context androidContext returns for this scope. The result is what the
        // unqualified SmartLocation entry yields.
        return SmartLocation.with(ModuleExtKt.androidContext(receiver));
    }
}
