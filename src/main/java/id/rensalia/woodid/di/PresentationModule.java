/*
 * Builds the presentation Koin module once, at class load, from PresentationModuleDefinition's
 * declarations.
 */
package id.rensalia.woodid.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleKt;

public final class PresentationModule {
    private static final Module module = ModuleKt.module(false, false, PresentationModuleDefinition.INSTANCE);

    public static final Module getModule() {
        return module;
    }
}
