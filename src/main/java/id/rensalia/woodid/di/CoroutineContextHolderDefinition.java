/*
 * Definition body that Koin runs to build a CoroutineContextHolder: it checks that the scope and
 * parameters are non-null, then constructs a holder with no arguments.
 */
package id.rensalia.woodid.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;


import id.rensalia.woodid.commons.CoroutineContextHolder;

final class CoroutineContextHolderDefinition extends Lambda<CoroutineContextHolder> implements Function2<Scope, DefinitionParameters, CoroutineContextHolder> {
    public static final CoroutineContextHolderDefinition INSTANCE = new CoroutineContextHolderDefinition();

    CoroutineContextHolderDefinition() {
        // Arity 2 matches Function2: scope and parameters.
        super(2);
    }

    @Override
    public final CoroutineContextHolder invoke(Scope scope, DefinitionParameters parameters) {
        // These checks throw, naming "$receiver" or "it", if Koin passes null; neither value is
        // used otherwise.
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // New holder on each run of this body. It is registered as Single in CoreModuleDefinition.
        return new CoroutineContextHolder();
    }
}
