package id.rensalia.woodid.di;

import io.nlopez.smartlocation.SmartLocation;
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
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import pl.aprilapps.easyphotopicker.EasyImage;


import id.rensalia.woodid.state.prefs.AppPreferences;
import id.rensalia.woodid.commons.CoroutineContextHolder;
import id.rensalia.woodid.commons.SingleLiveEvent;

/**
 * Core registrations, all with kind Single. Two of them share one class and are told apart only by
 * qualifier.
 */
final class CoreModuleDefinition extends Lambda<Unit> implements Function1<Module, Unit> {
    public static final CoreModuleDefinition INSTANCE = new CoreModuleDefinition();

    CoreModuleDefinition() {
        super(1);
    }

    @Override
    public final Unit invoke(Module module) {
        Module receiver = module;
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");

        // SharedPreferencesDefinition resolves String with this same "app_name" qualifier.
        // Renaming it here alone breaks that lookup.
        StringQualifier qualifier = QualifierKt.named("app_name");
        AppNameDefinition appNameDefinition = AppNameDefinition.INSTANCE;
        DefinitionFactory companion = DefinitionFactory.INSTANCE;
        Kind kind = Kind.Single;
        BeanDefinition definition = new BeanDefinition(qualifier, null, Reflection.getOrCreateKotlinClass(String.class));
        definition.setDefinition(appNameDefinition);
        definition.setKind(kind);
        receiver.declareDefinition(definition, new Options(false, false));
        SharedPreferencesDefinition sharedPreferencesDefinition = SharedPreferencesDefinition.INSTANCE;
        Kind kind2 = Kind.Single;
        // Unqualified, which is how AppRepositoryDefinition asks for AppPreferences.
        BeanDefinition definition2 = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(AppPreferences.class));
        definition2.setDefinition(sharedPreferencesDefinition);
        definition2.setKind(kind2);
        receiver.declareDefinition(definition2, new Options(false, false));
        // "single" and "multiple" register the same picker class. Without distinct qualifiers the
        // two entries would share one key.
        StringQualifier qualifier3 = QualifierKt.named("single");
        SingleImagePickerDefinition singleImagePickerDefinition = SingleImagePickerDefinition.INSTANCE;
        Kind kind3 = Kind.Single;
        BeanDefinition definition3 = new BeanDefinition(qualifier3, null, Reflection.getOrCreateKotlinClass(EasyImage.class));
        definition3.setDefinition(singleImagePickerDefinition);
        definition3.setKind(kind3);
        receiver.declareDefinition(definition3, new Options(false, false));
        StringQualifier qualifier4 = QualifierKt.named("multiple");
        MultiImagePickerDefinition multiImagePickerDefinition = MultiImagePickerDefinition.INSTANCE;
        Kind kind4 = Kind.Single;
        BeanDefinition definition4 = new BeanDefinition(qualifier4, null, Reflection.getOrCreateKotlinClass(EasyImage.class));
        definition4.setDefinition(multiImagePickerDefinition);
        definition4.setKind(kind4);
        receiver.declareDefinition(definition4, new Options(false, false));
        StringQualifier qualifier5 = QualifierKt.named("token_expire");
        TokenExpireDefinition tokenExpireDefinition = TokenExpireDefinition.INSTANCE;
        Kind kind5 = Kind.Single;
        // Registered under the raw SingleLiveEvent class with the "token_expire" qualifier.
        // Lookups need both.
        BeanDefinition definition5 = new BeanDefinition(qualifier5, null, Reflection.getOrCreateKotlinClass(SingleLiveEvent.class));
        definition5.setDefinition(tokenExpireDefinition);
        definition5.setKind(kind5);
        receiver.declareDefinition(definition5, new Options(false, false));
        ApiServiceDefinition apiServiceDefinition = ApiServiceDefinition.INSTANCE;
        Kind kind6 = Kind.Single;
        // Keyed by SmartLocation, so a lookup must name that class.
        BeanDefinition definition6 = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(SmartLocation.class));
        definition6.setDefinition(apiServiceDefinition);
        definition6.setKind(kind6);
        receiver.declareDefinition(definition6, new Options(false, false));
        CommonsDefinition commonsDefinition = CommonsDefinition.INSTANCE;
        Kind kind7 = Kind.Single;
        BeanDefinition definition7 = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(CoroutineContextHolder.class));
        definition7.setDefinition(commonsDefinition);
        definition7.setKind(kind7);
        receiver.declareDefinition(definition7, new Options(false, false));

        return Unit.INSTANCE;
    }
}
