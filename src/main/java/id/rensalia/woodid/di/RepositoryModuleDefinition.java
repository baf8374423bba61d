/*
 * Declares AppRepository into the repository Koin module as one unqualified single built by
 * AppRepositoryDefinition.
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


import id.rensalia.woodid.data.repository.AppRepository;

final class RepositoryModuleDefinition extends Lambda<Unit> implements Function1<Module, Unit> {
    
    public static final RepositoryModuleDefinition INSTANCE = new RepositoryModuleDefinition();

    RepositoryModuleDefinition() {
        super(1);
    }

    @Override
    public Unit invoke(Module module) {
        Intrinsics.checkParameterIsNotNull(module, "$receiver");
        AppRepositoryDefinition appRepositoryDefinition = AppRepositoryDefinition.INSTANCE;
        // No qualifier, so consumers resolve the repository by the AppRepository class alone.
        BeanDefinition appRepositoryBean = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(AppRepository.class));
        appRepositoryBean.setDefinition(appRepositoryDefinition);
        // Single, so every consumer shares one AppRepository and, through it, one ApiService and
        // AppPreferences pair.
        appRepositoryBean.setKind(Kind.Single);
        module.declareDefinition(appRepositoryBean, new Options(false, false));
        return Unit.INSTANCE;
    }
}
