package id.rensalia.woodid.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.DefinitionFactory;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.module.Module;


import id.rensalia.woodid.presentation.history.HistoryAdapter;
import id.rensalia.woodid.presentation.library.LibraryAdapter;

/**
 * Registers the history and library adapters.
 */
final class PresentationModuleDefinition extends Lambda<Unit> implements Function1<Module, Unit> {
    
    public static final PresentationModuleDefinition INSTANCE = new PresentationModuleDefinition();

    PresentationModuleDefinition() {
        super(1);
    }

    @Override
    public Unit invoke(Module module) {
        Module receiver = module;
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        

        HistoryViewModelDefinition historyViewModelDefinition = HistoryViewModelDefinition.INSTANCE;
        DefinitionFactory companion = DefinitionFactory.INSTANCE;
        // Kind Factory, unlike the Single kind used in CoreModuleDefinition and
        // RepositoryModuleDefinition.
        Kind kind = Kind.Factory;
        BeanDefinition definition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(HistoryAdapter.class));
        definition.setDefinition(historyViewModelDefinition);
        definition.setKind(kind);
        receiver.declareDefinition(definition, new Options(false, false));

        LibraryViewModelDefinition libraryViewModelDefinition = LibraryViewModelDefinition.INSTANCE;
        // Same Factory kind as the history adapter, with no qualifier, so one unqualified
        // LibraryAdapter entry.
        Kind kind2 = Kind.Factory;
        BeanDefinition definition2 = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(LibraryAdapter.class));
        definition2.setDefinition(libraryViewModelDefinition);
        definition2.setKind(kind2);
        receiver.declareDefinition(definition2, new Options(false, false));

        return Unit.INSTANCE;
    }
}
