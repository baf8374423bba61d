/*
 * Builds one Koin module once, when the class is first initialized, and hands it out through a
 * static getter. The module body is a singleton one-argument lambda whose configure method adds
 * thirteen factory definitions to the module it receives, one per view model class. Each
 * definition holds its own singleton two-argument lambda, which Koin calls whenever that type is
 * requested. That lambda checks that both arguments are non-null, then ignores them and returns a
 * new instance built with no constructor arguments. No lambda keeps state, and none reads the Koin
 * scope or the lookup parameters.
 */
package id.rensalia.woodid.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.module.Module;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import org.koin.dsl.ModuleKt;

import id.rensalia.woodid.base.BaseViewModel;
import id.rensalia.woodid.presentation.changepassword.codeconfirmation.CodeConfirmationViewModel;
import id.rensalia.woodid.presentation.changepassword.fragment.ChangePasswordViewModel;
import id.rensalia.woodid.presentation.changepassword.validateemail.ValidateEmailViewModel;
import id.rensalia.woodid.presentation.history.HistoryViewModel;
import id.rensalia.woodid.presentation.identify.IdentifyViewModel;
import id.rensalia.woodid.presentation.library.LibraryViewModel;
import id.rensalia.woodid.presentation.login.LoginViewModel;
import id.rensalia.woodid.presentation.registration.Registration;
import id.rensalia.woodid.presentation.selectlanguage.SelectLanguageViewModel;
import id.rensalia.woodid.presentation.splashscreen.SplashScreenViewModel;
import id.rensalia.woodid.presentation.walkthrough.WalkthroughViewModel;
import id.rensalia.woodid.presentation.wooddetail.WoodDetail;

/**
 * Holder with no instance members; its only purpose is to build and expose the static module.
 */
public final class AppModule {
   /**
    * Assigned once in the static initializer and never reassigned, so every caller of getAppModule
    * receives the same Module object.
    */
   private static final Module appModule;

   static {
      // Hands the shared ModuleSetup instance to the Koin module function as the module body, with
      // the module-wide eager-creation and override flags both false. This runs on first use of
      // AppModule. If configure throws here, the JVM reports it as an ExceptionInInitializerError
      // for this class.
      appModule = ModuleKt.module(false, false, AppModule.ModuleSetup.INSTANCE);
   }

   /**
    * Returns the same prebuilt module on every call and never builds a new one.
    */
   public static final Module getAppModule() {
      return appModule;
   }

   /**
    * Module body seen by Koin as a function of one Module argument; invoke casts that argument and
    * forwards it to configure.
    */
   static final class ModuleSetup extends Lambda implements Function1 {
      /**
       * Holds no fields, so this one shared instance can serve any number of module builds.
       */
      public static final AppModule.ModuleSetup INSTANCE = new AppModule.ModuleSetup();

      ModuleSetup() {
         // The 1 matches the single parameter of invoke.
         super(1);
      }

      // Registers a factory definition for each view model of the app.
      public final void configure(Module module) {
         // Throws before any definition is created, so a null module adds nothing; "$receiver" is
         // only the name shown in the error message.
         Intrinsics.checkParameterIsNotNull(module, "$receiver");
         // A stateless singleton, so every BaseViewModel lookup goes through this same lambda
         // object.
         BaseViewModelFactory baseViewModelFactory = BaseViewModelFactory.INSTANCE;
         // The definition is keyed by BaseViewModel's class object; with both leading arguments
         // null, it carries no qualifier or scope name, and lookups find it by type alone.
         BeanDefinition baseViewModelDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(BaseViewModel.class));
         baseViewModelDefinition.setDefinition(baseViewModelFactory);
         // Factory kind makes Koin call the lambda on every request instead of caching a single
         // instance, so two requests return two distinct objects.
         baseViewModelDefinition.setKind(Kind.Factory);
         // The lambda and kind are set before this call, so the module receives a complete
         // definition.
         module.declareDefinition(baseViewModelDefinition, new Options(false, false));
         // Each block below repeats the same five steps: take the factory singleton, create a
         // definition for the class, attach the factory, mark it Factory, and declare it. A new
         // view model needs its own block with its own class and factory.
         LoginFactory loginFactory = LoginFactory.INSTANCE;
         BeanDefinition loginDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(LoginViewModel.class));
         loginDefinition.setDefinition(loginFactory);
         loginDefinition.setKind(Kind.Factory);
         module.declareDefinition(loginDefinition, new Options(false, false));
         HistoryFactory historyFactory = HistoryFactory.INSTANCE;
         BeanDefinition historyDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(HistoryViewModel.class));
         historyDefinition.setDefinition(historyFactory);
         historyDefinition.setKind(Kind.Factory);
         module.declareDefinition(historyDefinition, new Options(false, false));
         LibraryFactory libraryFactory = LibraryFactory.INSTANCE;
         BeanDefinition libraryDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(LibraryViewModel.class));
         libraryDefinition.setDefinition(libraryFactory);
         libraryDefinition.setKind(Kind.Factory);
         module.declareDefinition(libraryDefinition, new Options(false, false));
         IdentifyFactory identifyFactory = IdentifyFactory.INSTANCE;
         BeanDefinition identifyDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(IdentifyViewModel.class));
         identifyDefinition.setDefinition(identifyFactory);
         identifyDefinition.setKind(Kind.Factory);
         module.declareDefinition(identifyDefinition, new Options(false, false));
         // WoodDetail and Registration are registered under those exact classes, so requests must
         // use them and not some view model type.
         WoodDetailFactory woodDetailFactory = WoodDetailFactory.INSTANCE;
         BeanDefinition woodDetailDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(WoodDetail.class));
         woodDetailDefinition.setDefinition(woodDetailFactory);
         woodDetailDefinition.setKind(Kind.Factory);
         module.declareDefinition(woodDetailDefinition, new Options(false, false));
         RegistrationFactory registrationFactory = RegistrationFactory.INSTANCE;
         BeanDefinition registrationDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(Registration.class));
         registrationDefinition.setDefinition(registrationFactory);
         registrationDefinition.setKind(Kind.Factory);
         module.declareDefinition(registrationDefinition, new Options(false, false));
         WalkthroughFactory walkthroughFactory = WalkthroughFactory.INSTANCE;
         BeanDefinition walkthroughDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(WalkthroughViewModel.class));
         walkthroughDefinition.setDefinition(walkthroughFactory);
         walkthroughDefinition.setKind(Kind.Factory);
         module.declareDefinition(walkthroughDefinition, new Options(false, false));
         SplashScreenFactory splashScreenFactory = SplashScreenFactory.INSTANCE;
         BeanDefinition splashScreenDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SplashScreenViewModel.class));
         splashScreenDefinition.setDefinition(splashScreenFactory);
         splashScreenDefinition.setKind(Kind.Factory);
         module.declareDefinition(splashScreenDefinition, new Options(false, false));
         // The change-password screens get separate definitions, so each one resolves to its own
         // new object and none of them share an instance.
         ValidateEmailFactory validateEmailFactory = ValidateEmailFactory.INSTANCE;
         BeanDefinition validateEmailDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ValidateEmailViewModel.class));
         validateEmailDefinition.setDefinition(validateEmailFactory);
         validateEmailDefinition.setKind(Kind.Factory);
         module.declareDefinition(validateEmailDefinition, new Options(false, false));
         CodeConfirmationFactory codeConfirmationFactory = CodeConfirmationFactory.INSTANCE;
         BeanDefinition codeConfirmationDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CodeConfirmationViewModel.class));
         codeConfirmationDefinition.setDefinition(codeConfirmationFactory);
         codeConfirmationDefinition.setKind(Kind.Factory);
         module.declareDefinition(codeConfirmationDefinition, new Options(false, false));
         ChangePasswordFactory changePasswordFactory = ChangePasswordFactory.INSTANCE;
         BeanDefinition changePasswordDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ChangePasswordViewModel.class));
         changePasswordDefinition.setDefinition(changePasswordFactory);
         changePasswordDefinition.setKind(Kind.Factory);
         module.declareDefinition(changePasswordDefinition, new Options(false, false));
         // Last of the thirteen declarations made by configure; when it returns, every definition
         // it added has its lambda and kind set.
         SelectLanguageFactory selectLanguageFactory = SelectLanguageFactory.INSTANCE;
         BeanDefinition selectLanguageDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SelectLanguageViewModel.class));
         selectLanguageDefinition.setDefinition(selectLanguageFactory);
         selectLanguageDefinition.setKind(Kind.Factory);
         module.declareDefinition(selectLanguageDefinition, new Options(false, false));
      }

      /**
       * The single-argument entry point. It casts its argument, so anything that is not an
       * Module fails with ClassCastException before any definition is added. It returns Unit.INSTANCE
       * whatever was registered.
       */
      @Override
      public Object invoke(Object o) {
         this.configure((Module) o);
         // Unit return satisfies Function1; Koin uses the effect on the module, not the result.
         return Unit.INSTANCE;
      }

      /**
       * Builds BaseViewModel for Koin; each factory class below has the same shape and differs
       * only in the type it returns.
       */
      static final class BaseViewModelFactory extends Lambda<BaseViewModel>
              implements Function2<Scope, DefinitionParameters, BaseViewModel> {
         /**
          * Only instance of this class, and the one attached to the BaseViewModel definition.
          */
         public static final BaseViewModelFactory INSTANCE = new BaseViewModelFactory();

         BaseViewModelFactory() {
            // The 2 matches the two parameters of invoke.
            super(2);
         }

         /**
          * Called by Koin on each request for BaseViewModel.
          */
         @Override
         public final BaseViewModel invoke(Scope scope, DefinitionParameters parameters) {
            // Both checks run before construction, so a null scope or null parameters throws and
            // no object is created; "$receiver" and "it" are only the names used in the messages.
            Intrinsics.checkParameterIsNotNull(scope, "$receiver");
            Intrinsics.checkParameterIsNotNull(parameters, "it");
            // Builds a new object on every call with no arguments, so any values passed in
            // parameters are dropped.
            return new BaseViewModel();
         }
      }

      /**
       * Factory attached to the LoginViewModel definition.
       */
      static final class LoginFactory extends Lambda<LoginViewModel>
              implements Function2<Scope, DefinitionParameters, LoginViewModel> {
         public static final LoginFactory INSTANCE = new LoginFactory();

         LoginFactory() {
            super(2);
         }

         @Override
         public final LoginViewModel invoke(Scope scope, DefinitionParameters parameters) {
            Intrinsics.checkParameterIsNotNull(scope, "$receiver");
            Intrinsics.checkParameterIsNotNull(parameters, "it");
            // Each request gets its own LoginViewModel object.
            return new LoginViewModel();
         }
      }

      /**
       * Factory attached to the HistoryViewModel definition.
       */
      static final class HistoryFactory extends Lambda<HistoryViewModel>
              implements Function2<Scope, DefinitionParameters, HistoryViewModel> {
         public static final HistoryFactory INSTANCE = new HistoryFactory();

         HistoryFactory() {
            super(2);
         }

         @Override
         public final HistoryViewModel invoke(Scope scope, DefinitionParameters parameters) {
            Intrinsics.checkParameterIsNotNull(scope, "$receiver");
            Intrinsics.checkParameterIsNotNull(parameters, "it");
            // A new HistoryViewModel on every call.
            return new HistoryViewModel();
         }
      }

      /**
       * Factory attached to the LibraryViewModel definition.
       */
      static final class LibraryFactory extends Lambda<LibraryViewModel>
              implements Function2<Scope, DefinitionParameters, LibraryViewModel> {
         public static final LibraryFactory INSTANCE = new LibraryFactory();

         LibraryFactory() {
            super(2);
         }

         @Override
         public final LibraryViewModel invoke(Scope scope, DefinitionParameters parameters) {
            Intrinsics.checkParameterIsNotNull(scope, "$receiver");
            Intrinsics.checkParameterIsNotNull(parameters, "it");
            // A new LibraryViewModel on every call, built without scope or parameter values.
            return new LibraryViewModel();
         }
      }

      /**
       * Factory attached to the IdentifyViewModel definition.
       */
      static final class IdentifyFactory extends Lambda<IdentifyViewModel>
              implements Function2<Scope, DefinitionParameters, IdentifyViewModel> {
         public static final IdentifyFactory INSTANCE = new IdentifyFactory();

         IdentifyFactory() {
            super(2);
         }

         @Override
         public final IdentifyViewModel invoke(Scope scope, DefinitionParameters parameters) {
            Intrinsics.checkParameterIsNotNull(scope, "$receiver");
            Intrinsics.checkParameterIsNotNull(parameters, "it");
            // A new IdentifyViewModel on every call.
            return new IdentifyViewModel();
         }
      }

      /**
       * Factory attached to the WoodDetail definition; it returns WoodDetail itself.
       */
      static final class WoodDetailFactory extends Lambda<WoodDetail>
              implements Function2<Scope, DefinitionParameters, WoodDetail> {
         public static final WoodDetailFactory INSTANCE = new WoodDetailFactory();

         WoodDetailFactory() {
            super(2);
         }

         @Override
         public final WoodDetail invoke(Scope scope, DefinitionParameters parameters) {
            Intrinsics.checkParameterIsNotNull(scope, "$receiver");
            Intrinsics.checkParameterIsNotNull(parameters, "it");
            // A new WoodDetail per request, built with no arguments, so nothing from the lookup
            // reaches it.
            return new WoodDetail();
         }
      }

      /**
       * Factory attached to the Registration definition.
       */
      static final class RegistrationFactory extends Lambda<Registration>
              implements Function2<Scope, DefinitionParameters, Registration> {
         public static final RegistrationFactory INSTANCE = new RegistrationFactory();

         RegistrationFactory() {
            super(2);
         }

         @Override
         public final Registration invoke(Scope scope, DefinitionParameters parameters) {
            Intrinsics.checkParameterIsNotNull(scope, "$receiver");
            Intrinsics.checkParameterIsNotNull(parameters, "it");
            // A new Registration on every call.
            return new Registration();
         }
      }

      /**
       * Factory attached to the WalkthroughViewModel definition.
       */
      static final class WalkthroughFactory extends Lambda<WalkthroughViewModel>
              implements Function2<Scope, DefinitionParameters, WalkthroughViewModel> {
         public static final WalkthroughFactory INSTANCE = new WalkthroughFactory();

         WalkthroughFactory() {
            super(2);
         }

         @Override
         public final WalkthroughViewModel invoke(Scope scope, DefinitionParameters parameters) {
            Intrinsics.checkParameterIsNotNull(scope, "$receiver");
            Intrinsics.checkParameterIsNotNull(parameters, "it");
            // A new WalkthroughViewModel on every call.
            return new WalkthroughViewModel();
         }
      }

      /**
       * Factory attached to the SplashScreenViewModel definition.
       */
      static final class SplashScreenFactory extends Lambda<SplashScreenViewModel>
              implements Function2<Scope, DefinitionParameters, SplashScreenViewModel> {
         public static final SplashScreenFactory INSTANCE = new SplashScreenFactory();

         SplashScreenFactory() {
            super(2);
         }

         @Override
         public final SplashScreenViewModel invoke(Scope scope, DefinitionParameters parameters) {
            Intrinsics.checkParameterIsNotNull(scope, "$receiver");
            Intrinsics.checkParameterIsNotNull(parameters, "it");
            // A new SplashScreenViewModel on every call.
            return new SplashScreenViewModel();
         }
      }

      /**
       * Factory attached to the ValidateEmailViewModel definition.
       */
      static final class ValidateEmailFactory extends Lambda<ValidateEmailViewModel>
              implements Function2<Scope, DefinitionParameters, ValidateEmailViewModel> {
         public static final ValidateEmailFactory INSTANCE = new ValidateEmailFactory();

         ValidateEmailFactory() {
            super(2);
         }

         @Override
         public final ValidateEmailViewModel invoke(Scope scope, DefinitionParameters parameters) {
            Intrinsics.checkParameterIsNotNull(scope, "$receiver");
            Intrinsics.checkParameterIsNotNull(parameters, "it");
            // A new ValidateEmailViewModel on every call.
            return new ValidateEmailViewModel();
         }
      }

      /**
       * Factory attached to the CodeConfirmationViewModel definition.
       */
      static final class CodeConfirmationFactory extends Lambda<CodeConfirmationViewModel>
              implements Function2<Scope, DefinitionParameters, CodeConfirmationViewModel> {
         public static final CodeConfirmationFactory INSTANCE = new CodeConfirmationFactory();

         CodeConfirmationFactory() {
            super(2);
         }

         @Override
         public final CodeConfirmationViewModel invoke(Scope scope, DefinitionParameters parameters) {
            Intrinsics.checkParameterIsNotNull(scope, "$receiver");
            Intrinsics.checkParameterIsNotNull(parameters, "it");
            // A new CodeConfirmationViewModel on every call, so it holds no reference to one built
            // for ValidateEmailViewModel or ChangePasswordViewModel.
            return new CodeConfirmationViewModel();
         }
      }

      /**
       * Factory attached to the ChangePasswordViewModel definition.
       */
      static final class ChangePasswordFactory extends Lambda<ChangePasswordViewModel>
              implements Function2<Scope, DefinitionParameters, ChangePasswordViewModel> {
         public static final ChangePasswordFactory INSTANCE = new ChangePasswordFactory();

         ChangePasswordFactory() {
            super(2);
         }

         @Override
         public final ChangePasswordViewModel invoke(Scope scope, DefinitionParameters parameters) {
            Intrinsics.checkParameterIsNotNull(scope, "$receiver");
            Intrinsics.checkParameterIsNotNull(parameters, "it");
            // A new ChangePasswordViewModel on every call.
            return new ChangePasswordViewModel();
         }
      }

      /**
       * Factory attached to the SelectLanguageViewModel definition, the last one declared in
       * configure.
       */
      static final class SelectLanguageFactory extends Lambda<SelectLanguageViewModel>
              implements Function2<Scope, DefinitionParameters, SelectLanguageViewModel> {
         public static final SelectLanguageFactory INSTANCE = new SelectLanguageFactory();

         SelectLanguageFactory() {
            super(2);
         }

         @Override
         public final SelectLanguageViewModel invoke(Scope scope, DefinitionParameters parameters) {
            Intrinsics.checkParameterIsNotNull(scope, "$receiver");
            Intrinsics.checkParameterIsNotNull(parameters, "it");
            // A new SelectLanguageViewModel on every call, with scope and parameters checked for
            // null and then ignored.
            return new SelectLanguageViewModel();
         }
      }
   }
}
