/*
 * Creates a new, empty HistoryAdapter each time the container asks; PresentationModuleDefinition
 * registers it as a factory, so no two consumers share an adapter.
 */
package id.rensalia.woodid.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;


import id.rensalia.woodid.presentation.history.HistoryAdapter;

/**
 * Definition body for HistoryAdapter. Scope and parameters are used only in the checkParameterIsNotNull calls.
 */
final class HistoryAdapterDefinition extends Lambda<HistoryAdapter> implements Function2<Scope, DefinitionParameters, HistoryAdapter> {
    /**
     * Stateless, so one shared instance serves as the definition.
     */
    public static final HistoryAdapterDefinition INSTANCE = new HistoryAdapterDefinition();

    HistoryAdapterDefinition() {
        super(2);
    }

    @Override
    public final HistoryAdapter invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // Nothing is read from scope; the adapter needs no dependencies.
        return new HistoryAdapter();
    }
}
