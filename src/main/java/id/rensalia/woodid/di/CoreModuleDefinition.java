/*
 * Declares the app-wide single beans into a Koin module: the app name, the preferences, two image
 * pickers, a token-expiry event, location and a coroutine context holder. Every block takes the
 * same four steps. It makes a BeanDefinition keyed by an optional qualifier and a class, attaches
 * the factory object, marks it Single, and declares it. SharedPreferencesDefinition resolves the
 * app_name string, so both must stay in the module.
 */
package id.rensalia.woodid.di;

import io.nlopez.smartlocation.SmartLocation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.module.Module;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import pl.aprilapps.easyphotopicker.EasyImage;


import id.rensalia.woodid.state.prefs.AppPreferences;
import id.rensalia.woodid.commons.CoroutineContextHolder;
import id.rensalia.woodid.commons.SingleLiveEvent;

final class CoreModuleDefinition extends Lambda<Unit> implements Function1<Module, Unit> {
    public static final CoreModuleDefinition INSTANCE = new CoreModuleDefinition();

    CoreModuleDefinition() {
        super(1);
    }

    @Override
    public final Unit invoke(Module module) {
        Intrinsics.checkParameterIsNotNull(module, "$receiver");

        // SharedPreferencesDefinition must look the string up with this exact name; String is too
        // general a key to register without a qualifier.
        StringQualifier appNameQualifier = QualifierKt.named("app_name");
        AppNameDefinition appNameDefinition = AppNameDefinition.INSTANCE;
        BeanDefinition appNameBean = new BeanDefinition(appNameQualifier, null, Reflection.getOrCreateKotlinClass(String.class));
        appNameBean.setDefinition(appNameDefinition);
        // Single makes the container run the factory once and reuse the result for every later
        // lookup.
        appNameBean.setKind(Kind.Single);
        // The two false flags leave creation until first request and reject a second definition
        // with the same key.
        module.declareDefinition(appNameBean, new Options(false, false));
        SharedPreferencesDefinition sharedPreferencesDefinition = SharedPreferencesDefinition.INSTANCE;
        // No qualifier, so AppRepositoryDefinition's lookup of AppPreferences with a null
        // qualifier finds this bean.
        BeanDefinition preferencesBean = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(AppPreferences.class));
        preferencesBean.setDefinition(sharedPreferencesDefinition);
        preferencesBean.setKind(Kind.Single);
        module.declareDefinition(preferencesBean, new Options(false, false));
        // Both pickers are keyed by EasyImage, and only the names single and multiple tell them
        // apart, so a lookup must give one of them.
        StringQualifier singleQualifier = QualifierKt.named("single");
        SingleImagePickerDefinition singleImagePickerDefinition = SingleImagePickerDefinition.INSTANCE;
        BeanDefinition singlePickerBean = new BeanDefinition(singleQualifier, null, Reflection.getOrCreateKotlinClass(EasyImage.class));
        singlePickerBean.setDefinition(singleImagePickerDefinition);
        singlePickerBean.setKind(Kind.Single);
        module.declareDefinition(singlePickerBean, new Options(false, false));
        StringQualifier multipleQualifier = QualifierKt.named("multiple");
        MultiImagePickerDefinition multiImagePickerDefinition = MultiImagePickerDefinition.INSTANCE;
        BeanDefinition multiplePickerBean = new BeanDefinition(multipleQualifier, null, Reflection.getOrCreateKotlinClass(EasyImage.class));
        multiplePickerBean.setDefinition(multiImagePickerDefinition);
        multiplePickerBean.setKind(Kind.Single);
        module.declareDefinition(multiplePickerBean, new Options(false, false));
        StringQualifier tokenExpireQualifier = QualifierKt.named("token_expire");
        TokenExpireDefinition tokenExpireDefinition = TokenExpireDefinition.INSTANCE;
        // Keyed by the raw SingleLiveEvent class with the name token_expire; being a single, one
        // event object is handed to every place that resolves it.
        BeanDefinition tokenExpireBean = new BeanDefinition(tokenExpireQualifier, null, Reflection.getOrCreateKotlinClass(SingleLiveEvent.class));
        tokenExpireBean.setDefinition(tokenExpireDefinition);
        tokenExpireBean.setKind(Kind.Single);
        module.declareDefinition(tokenExpireBean, new Options(false, false));
        SmartLocationDefinition smartLocationDefinition = SmartLocationDefinition.INSTANCE;
        // Keyed by SmartLocation, so a lookup must name that class.
        BeanDefinition smartLocationBean = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(SmartLocation.class));
        smartLocationBean.setDefinition(smartLocationDefinition);
        smartLocationBean.setKind(Kind.Single);
        module.declareDefinition(smartLocationBean, new Options(false, false));
        CoroutineContextHolderDefinition coroutineContextHolderDefinition = CoroutineContextHolderDefinition.INSTANCE;
        // Unqualified like preferences and location, so it is found by its class alone.
        BeanDefinition contextHolderBean = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(CoroutineContextHolder.class));
        contextHolderBean.setDefinition(coroutineContextHolderDefinition);
        contextHolderBean.setKind(Kind.Single);
        module.declareDefinition(contextHolderBean, new Options(false, false));

        return Unit.INSTANCE;
    }
}
