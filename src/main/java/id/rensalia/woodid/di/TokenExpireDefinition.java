/*
 * Creates the empty SingleLiveEvent that CoreModuleDefinition registers as a single under
 * token_expire, so all code resolving that name shares one event object.
 */
package id.rensalia.woodid.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;


import id.rensalia.woodid.commons.SingleLiveEvent;

final class TokenExpireDefinition extends Lambda<SingleLiveEvent<Void>> implements Function2<Scope, DefinitionParameters, SingleLiveEvent<Void>> {
    public static final TokenExpireDefinition INSTANCE = new TokenExpireDefinition();

    TokenExpireDefinition() {
        super(2);
    }

    @Override
    public final SingleLiveEvent<Void> invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // Typed with Void, so any value posted to the event can only be null.
        return new SingleLiveEvent<>();
    }
}
