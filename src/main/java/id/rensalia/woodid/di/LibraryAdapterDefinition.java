/*
 * Creates a new, empty LibraryAdapter each time the container asks; PresentationModuleDefinition
 * registers it as a factory, so no two consumers share an adapter.
 */
package id.rensalia.woodid.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;


import id.rensalia.woodid.presentation.library.LibraryAdapter;

/**
 * Definition body for LibraryAdapter. Scope and parameters are used only in the checkParameterIsNotNull calls.
 */
final class LibraryAdapterDefinition extends Lambda<LibraryAdapter> implements Function2<Scope, DefinitionParameters, LibraryAdapter> {
    /**
     * Stateless, so one shared instance serves as the definition.
     */
    public static final LibraryAdapterDefinition INSTANCE = new LibraryAdapterDefinition();

    LibraryAdapterDefinition() {
        super(2);
    }

    @Override
    public final LibraryAdapter invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // Nothing is read from scope; the adapter needs no dependencies.
        return new LibraryAdapter();
    }
}
