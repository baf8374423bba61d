/*
 * Declares the two list adapters into the presentation Koin module as factories, so each lookup
 * builds a new HistoryAdapter or LibraryAdapter instead of sharing one. Neither bean has a
 * qualifier; each is found by its class alone. Both use the same steps as the core module, but
 * with Factory in place of Single.
 */
package id.rensalia.woodid.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.module.Module;


import id.rensalia.woodid.presentation.history.HistoryAdapter;
import id.rensalia.woodid.presentation.library.LibraryAdapter;

final class PresentationModuleDefinition extends Lambda<Unit> implements Function1<Module, Unit> {
    
    public static final PresentationModuleDefinition INSTANCE = new PresentationModuleDefinition();

    PresentationModuleDefinition() {
        super(1);
    }

    @Override
    public Unit invoke(Module module) {
        Intrinsics.checkParameterIsNotNull(module, "$receiver");
        

        HistoryAdapterDefinition historyAdapterDefinition = HistoryAdapterDefinition.INSTANCE;
        BeanDefinition historyAdapterBean = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(HistoryAdapter.class));
        historyAdapterBean.setDefinition(historyAdapterDefinition);
        // Factory makes the container call HistoryAdapterDefinition on every lookup, unlike the
        // Single beans in CoreModuleDefinition.
        historyAdapterBean.setKind(Kind.Factory);
        // The false flags keep creation lazy and reject a second HistoryAdapter definition with
        // the same key.
        module.declareDefinition(historyAdapterBean, new Options(false, false));

        LibraryAdapterDefinition libraryAdapterDefinition = LibraryAdapterDefinition.INSTANCE;
        BeanDefinition libraryAdapterBean = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(LibraryAdapter.class));
        libraryAdapterBean.setDefinition(libraryAdapterDefinition);
        // Factory again, so every screen that injects a LibraryAdapter receives its own instance.
        libraryAdapterBean.setKind(Kind.Factory);
        module.declareDefinition(libraryAdapterBean, new Options(false, false));

        return Unit.INSTANCE;
    }
}
