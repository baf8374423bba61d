package id.rensalia.woodid.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;


import id.rensalia.woodid.commons.CoroutineContextHolder;

final class CommonsDefinition extends Lambda<CoroutineContextHolder> implements Function2<Scope, DefinitionParameters, CoroutineContextHolder> {
    public static final CommonsDefinition INSTANCE = new CommonsDefinition();

    CommonsDefinition() {
        super(2);
    }

    @Override
    public final CoroutineContextHolder invoke(Scope scope, DefinitionParameters parameters) {
        Scope receiver = scope;
        DefinitionParameters it = parameters;
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");
        // New holder on each run of this body. It is registered as Single in CoreModuleDefinition.
        return new CoroutineContextHolder();
    }
}
