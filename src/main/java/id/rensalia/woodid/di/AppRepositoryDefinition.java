/*
 * Builds the AppRepository for the dependency container from an ApiService and an AppPreferences
 * resolved in the same scope; RepositoryModuleDefinition registers it as a single.
 */
package id.rensalia.woodid.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;


import id.rensalia.woodid.data.repository.AppRepository;
import id.rensalia.woodid.state.prefs.AppPreferences;
import id.rensalia.woodid.state.remote.ApiService;

final class AppRepositoryDefinition extends Lambda<AppRepository> implements Function2<Scope, DefinitionParameters, AppRepository> {
    /**
     * Stateless, so one shared instance is enough for the registration.
     */
    public static final AppRepositoryDefinition INSTANCE = new AppRepositoryDefinition();

    AppRepositoryDefinition() {
        super(2);
    }

    @Override
    public final AppRepository invoke(Scope scope, DefinitionParameters parameters) {
        // These checks throw on a null scope or parameters; parameters is not otherwise used.
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // Both dependencies are looked up with no qualifier. Each must have an unqualified
        // registration under exactly the class passed to getOrCreateKotlinClass.
        return new AppRepository(scope.get(Reflection.getOrCreateKotlinClass(ApiService.class), null, null), scope.get(Reflection.getOrCreateKotlinClass(AppPreferences.class), null, null));
    }
}
