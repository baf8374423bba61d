/*
 * Builds a plain EasyImage picker from the Android context for the bean CoreModuleDefinition
 * registers under the name single.
 */
package id.rensalia.woodid.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import pl.aprilapps.easyphotopicker.EasyImage;


final class SingleImagePickerDefinition extends Lambda<EasyImage>
        implements Function2<Scope, DefinitionParameters, EasyImage> {
    /**
     * Stateless, so one shared instance serves every registration.
     */
    public static final SingleImagePickerDefinition INSTANCE = new SingleImagePickerDefinition();

    SingleImagePickerDefinition() {
        super(2);
    }

    @Override
    public final EasyImage invoke(Scope scope, DefinitionParameters parameters) {
        // Checks the container's arguments for null; parameters carries nothing used here.
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // The builder gets no extra settings; compare MultiImagePickerDefinition, which adds
        // allowMultiple(true).
        return new EasyImage.Builder(ModuleExtKt.androidContext(scope)).build();
    }
}
