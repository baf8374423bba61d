/*
 * Builds an EasyImage picker that lets the user pick several images at once, for the single bean
 * CoreModuleDefinition registers under the name multiple.
 */
package id.rensalia.woodid.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import pl.aprilapps.easyphotopicker.EasyImage;


final class MultiImagePickerDefinition extends Lambda<EasyImage>
        implements Function2<Scope, DefinitionParameters, EasyImage> {
    public static final MultiImagePickerDefinition INSTANCE = new MultiImagePickerDefinition();

    MultiImagePickerDefinition() {
        super(2);
    }

    @Override
    public final EasyImage invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // androidContext(scope) needs the container to have been started with an Android context,
        // or it throws.
        EasyImage.Builder builder = new EasyImage.Builder(ModuleExtKt.androidContext(scope));
        // Set on the builder before build(); this one setting is what separates it from the
        // single-image picker.
        builder.allowMultiple(true);
        return builder.build();
    }
}
