package id.rensalia.woodid.di;

import f.t;
import f.z.b.l;
import f.z.b.p;
import f.z.c.h_2;
import f.z.c.i_2;
import f.z.c.j_2;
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
 * Holds the one module that lists every view model the app can build. Each entry pairs a
 * view-model class with a factory that takes no dependencies.
 */
public final class AppModule {
   private static final i.c.b.i.a appModule;

   static {
      // Runs once when the class loads, so every caller of getAppModule shares this single module
      // object.
      appModule = i.c.c.a.b(false, false, AppModule.ModuleSetup.INSTANCE, 3, null);
   }

   /**
    * Returns the same instance on every call. Nothing in this class rebuilds or replaces it.
    */
   public static final i.c.b.i.a getAppModule() {
      return appModule;
   }

   /**
    * Fills a module with the view-model definitions. It is a stateless singleton, so INSTANCE can
    * be handed out and reused freely.
    */
   static final class ModuleSetup extends i_2 implements l {
      public static final AppModule.ModuleSetup INSTANCE = new AppModule.ModuleSetup();

      ModuleSetup() {
         // The 1 matches the single parameter of g.
         super(1);
      }

      // Registers a factory definition for each view model of the app.
      public final void configure(i.c.b.i.a $receiver) {
         h_2.e($receiver, "$receiver");
         // Every block below follows the same four steps: create a definition keyed by the class,
         // attach its factory, mark its kind as Factory, then add it to the module. A new view
         // model needs all four steps, plus its own factory class below.
         BaseViewModelFactory baseViewModelFactory = BaseViewModelFactory.INSTANCE;
         i.c.b.e.c_2 baseViewModelDefinitions = i.c.b.e.c_2.a;
         i.c.b.e.d_2 baseViewModelKind = i.c.b.e.d_2.Factory;
         // The class given here and the type the attached factory returns must match. If a factory
         // builds a different type, this key is registered against the wrong object.
         i.c.b.e.b_2 baseViewModelDefinition = new i.c.b.e.b_2<>(null, null, j_2.a(BaseViewModel.class));
         baseViewModelDefinition.m(baseViewModelFactory);
         baseViewModelDefinition.n(baseViewModelKind);
         $receiver.a(baseViewModelDefinition, new i.c.b.e.e_2(false, false, 1, null));
         LoginFactory loginFactory = LoginFactory.INSTANCE;
         i.c.b.e.c_2 loginDefinitions = i.c.b.e.c_2.a;
         i.c.b.e.d_2 loginKind = i.c.b.e.d_2.Factory;
         i.c.b.e.b_2 loginDefinition = new i.c.b.e.b_2<>(null, null, j_2.a(LoginViewModel.class));
         loginDefinition.m(loginFactory);
         loginDefinition.n(loginKind);
         $receiver.a(loginDefinition, new i.c.b.e.e_2(false, false, 1, null));
         HistoryFactory historyFactory = HistoryFactory.INSTANCE;
         i.c.b.e.c_2 historyDefinitions = i.c.b.e.c_2.a;
         i.c.b.e.d_2 historyKind = i.c.b.e.d_2.Factory;
         i.c.b.e.b_2 historyDefinition = new i.c.b.e.b_2<>(null, null, j_2.a(HistoryViewModel.class));
         historyDefinition.m(historyFactory);
         historyDefinition.n(historyKind);
         $receiver.a(historyDefinition, new i.c.b.e.e_2(false, false, 1, null));
         LibraryFactory libraryFactory = LibraryFactory.INSTANCE;
         i.c.b.e.c_2 libraryDefinitions = i.c.b.e.c_2.a;
         i.c.b.e.d_2 libraryKind = i.c.b.e.d_2.Factory;
         i.c.b.e.b_2 libraryDefinition = new i.c.b.e.b_2<>(null, null, j_2.a(LibraryViewModel.class));
         libraryDefinition.m(libraryFactory);
         libraryDefinition.n(libraryKind);
         $receiver.a(libraryDefinition, new i.c.b.e.e_2(false, false, 1, null));
         IdentifyFactory identifyFactory = IdentifyFactory.INSTANCE;
         i.c.b.e.c_2 identifyDefinitions = i.c.b.e.c_2.a;
         i.c.b.e.d_2 identifyKind = i.c.b.e.d_2.Factory;
         i.c.b.e.b_2 identifyDefinition = new i.c.b.e.b_2<>(null, null, j_2.a(IdentifyViewModel.class));
         identifyDefinition.m(identifyFactory);
         identifyDefinition.n(identifyKind);
         $receiver.a(identifyDefinition, new i.c.b.e.e_2(false, false, 1, null));
         WoodDetailFactory woodDetailFactory = WoodDetailFactory.INSTANCE;
         i.c.b.e.c_2 woodDetailDefinitions = i.c.b.e.c_2.a;
         i.c.b.e.d_2 woodDetailKind = i.c.b.e.d_2.Factory;
         // The key is WoodDetail itself, and WoodDetailFactory returns that same type.
         i.c.b.e.b_2 woodDetailDefinition = new i.c.b.e.b_2<>(null, null, j_2.a(WoodDetail.class));
         woodDetailDefinition.m(woodDetailFactory);
         woodDetailDefinition.n(woodDetailKind);
         $receiver.a(woodDetailDefinition, new i.c.b.e.e_2(false, false, 1, null));
         RegistrationFactory registrationFactory = RegistrationFactory.INSTANCE;
         i.c.b.e.c_2 registrationDefinitions = i.c.b.e.c_2.a;
         i.c.b.e.d_2 registrationKind = i.c.b.e.d_2.Factory;
         // The key is Registration itself, and RegistrationFactory returns that same type.
         i.c.b.e.b_2 registrationDefinition = new i.c.b.e.b_2<>(null, null, j_2.a(Registration.class));
         registrationDefinition.m(registrationFactory);
         registrationDefinition.n(registrationKind);
         $receiver.a(registrationDefinition, new i.c.b.e.e_2(false, false, 1, null));
         WalkthroughFactory walkthroughFactory = WalkthroughFactory.INSTANCE;
         i.c.b.e.c_2 walkthroughDefinitions = i.c.b.e.c_2.a;
         i.c.b.e.d_2 walkthroughKind = i.c.b.e.d_2.Factory;
         i.c.b.e.b_2 walkthroughDefinition = new i.c.b.e.b_2<>(null, null, j_2.a(WalkthroughViewModel.class));
         walkthroughDefinition.m(walkthroughFactory);
         walkthroughDefinition.n(walkthroughKind);
         $receiver.a(walkthroughDefinition, new i.c.b.e.e_2(false, false, 1, null));
         SplashScreenFactory splashScreenFactory = SplashScreenFactory.INSTANCE;
         i.c.b.e.c_2 splashScreenDefinitions = i.c.b.e.c_2.a;
         i.c.b.e.d_2 splashScreenKind = i.c.b.e.d_2.Factory;
         i.c.b.e.b_2 splashScreenDefinition = new i.c.b.e.b_2<>(null, null, j_2.a(SplashScreenViewModel.class));
         splashScreenDefinition.m(splashScreenFactory);
         splashScreenDefinition.n(splashScreenKind);
         $receiver.a(splashScreenDefinition, new i.c.b.e.e_2(false, false, 1, null));
         ValidateEmailFactory validateEmailFactory = ValidateEmailFactory.INSTANCE;
         i.c.b.e.c_2 validateEmailDefinitions = i.c.b.e.c_2.a;
         i.c.b.e.d_2 validateEmailKind = i.c.b.e.d_2.Factory;
         i.c.b.e.b_2 validateEmailDefinition = new i.c.b.e.b_2<>(null, null, j_2.a(ValidateEmailViewModel.class));
         validateEmailDefinition.m(validateEmailFactory);
         validateEmailDefinition.n(validateEmailKind);
         $receiver.a(validateEmailDefinition, new i.c.b.e.e_2(false, false, 1, null));
         CodeConfirmationFactory codeConfirmationFactory = CodeConfirmationFactory.INSTANCE;
         i.c.b.e.c_2 codeConfirmationDefinitions = i.c.b.e.c_2.a;
         i.c.b.e.d_2 codeConfirmationKind = i.c.b.e.d_2.Factory;
         i.c.b.e.b_2 codeConfirmationDefinition = new i.c.b.e.b_2<>(null, null, j_2.a(CodeConfirmationViewModel.class));
         codeConfirmationDefinition.m(codeConfirmationFactory);
         codeConfirmationDefinition.n(codeConfirmationKind);
         $receiver.a(codeConfirmationDefinition, new i.c.b.e.e_2(false, false, 1, null));
         ChangePasswordFactory changePasswordFactory = ChangePasswordFactory.INSTANCE;
         i.c.b.e.c_2 changePasswordDefinitions = i.c.b.e.c_2.a;
         i.c.b.e.d_2 changePasswordKind = i.c.b.e.d_2.Factory;
         i.c.b.e.b_2 changePasswordDefinition = new i.c.b.e.b_2<>(null, null, j_2.a(ChangePasswordViewModel.class));
         changePasswordDefinition.m(changePasswordFactory);
         changePasswordDefinition.n(changePasswordKind);
         $receiver.a(changePasswordDefinition, new i.c.b.e.e_2(false, false, 1, null));
         SelectLanguageFactory selectLanguageFactory = SelectLanguageFactory.INSTANCE;
         i.c.b.e.c_2 selectLanguageDefinitions = i.c.b.e.c_2.a;
         i.c.b.e.d_2 selectLanguageKind = i.c.b.e.d_2.Factory;
         i.c.b.e.b_2 selectLanguageDefinition = new i.c.b.e.b_2<>(null, null, j_2.a(SelectLanguageViewModel.class));
         selectLanguageDefinition.m(selectLanguageFactory);
         selectLanguageDefinition.n(selectLanguageKind);
         $receiver.a(selectLanguageDefinition, new i.c.b.e.e_2(false, false, 1, null));
      }

      /**
       * The single-argument entry point. It casts its argument, so anything that is not an
       * i.c.b.i.a fails with ClassCastException before any definition is added. It returns t.a
       * whatever was registered.
       */
      @Override
      public Object g(Object o) {
         this.configure((i.c.b.i.a) o);
         return t.a;
      }

      /**
       * Stateless, so the one INSTANCE attached in configure serves every request. The same holds
       * for each factory class below.
       */
      static final class BaseViewModelFactory extends i_2<BaseViewModel>
              implements p<i.c.b.m.a, i.c.b.j.a, BaseViewModel> {
         public static final BaseViewModelFactory INSTANCE = new BaseViewModelFactory();

         BaseViewModelFactory() {
            // The 2 matches the two parameters of e.
            super(2);
         }

         @Override
         public final BaseViewModel e(i.c.b.m.a $receiver, i.c.b.j.a it) {
            h_2.e($receiver, "$receiver");
            h_2.e(it, "it");
            return new BaseViewModel();
         }
      }

      /**
       * Builds LoginViewModel with no constructor arguments.
       */
      static final class LoginFactory extends i_2<LoginViewModel>
              implements p<i.c.b.m.a, i.c.b.j.a, LoginViewModel> {
         public static final LoginFactory INSTANCE = new LoginFactory();

         LoginFactory() {
            super(2);
         }

         @Override
         public final LoginViewModel e(i.c.b.m.a $receiver, i.c.b.j.a it) {
            h_2.e($receiver, "$receiver");
            h_2.e(it, "it");
            return new LoginViewModel();
         }
      }

      /**
       * Builds HistoryViewModel with no constructor arguments.
       */
      static final class HistoryFactory extends i_2<HistoryViewModel>
              implements p<i.c.b.m.a, i.c.b.j.a, HistoryViewModel> {
         public static final HistoryFactory INSTANCE = new HistoryFactory();

         HistoryFactory() {
            super(2);
         }

         @Override
         public final HistoryViewModel e(i.c.b.m.a $receiver, i.c.b.j.a it) {
            h_2.e($receiver, "$receiver");
            h_2.e(it, "it");
            return new HistoryViewModel();
         }
      }

      /**
       * Builds LibraryViewModel with no constructor arguments.
       */
      static final class LibraryFactory extends i_2<LibraryViewModel>
              implements p<i.c.b.m.a, i.c.b.j.a, LibraryViewModel> {
         public static final LibraryFactory INSTANCE = new LibraryFactory();

         LibraryFactory() {
            super(2);
         }

         @Override
         public final LibraryViewModel e(i.c.b.m.a $receiver, i.c.b.j.a it) {
            h_2.e($receiver, "$receiver");
            h_2.e(it, "it");
            return new LibraryViewModel();
         }
      }

      /**
       * Builds IdentifyViewModel with no constructor arguments.
       */
      static final class IdentifyFactory extends i_2<IdentifyViewModel>
              implements p<i.c.b.m.a, i.c.b.j.a, IdentifyViewModel> {
         public static final IdentifyFactory INSTANCE = new IdentifyFactory();

         IdentifyFactory() {
            super(2);
         }

         @Override
         public final IdentifyViewModel e(i.c.b.m.a $receiver, i.c.b.j.a it) {
            h_2.e($receiver, "$receiver");
            h_2.e(it, "it");
            return new IdentifyViewModel();
         }
      }

      /**
       * Builds WoodDetail with no constructor arguments.
       */
      static final class WoodDetailFactory extends i_2<WoodDetail>
              implements p<i.c.b.m.a, i.c.b.j.a, WoodDetail> {
         public static final WoodDetailFactory INSTANCE = new WoodDetailFactory();

         WoodDetailFactory() {
            super(2);
         }

         @Override
         public final WoodDetail e(i.c.b.m.a $receiver, i.c.b.j.a it) {
            h_2.e($receiver, "$receiver");
            h_2.e(it, "it");
            return new WoodDetail();
         }
      }

      /**
       * Builds Registration with no constructor arguments.
       */
      static final class RegistrationFactory extends i_2<Registration>
              implements p<i.c.b.m.a, i.c.b.j.a, Registration> {
         public static final RegistrationFactory INSTANCE = new RegistrationFactory();

         RegistrationFactory() {
            super(2);
         }

         @Override
         public final Registration e(i.c.b.m.a $receiver, i.c.b.j.a it) {
            h_2.e($receiver, "$receiver");
            h_2.e(it, "it");
            return new Registration();
         }
      }

      /**
       * Builds WalkthroughViewModel with no constructor arguments.
       */
      static final class WalkthroughFactory extends i_2<WalkthroughViewModel>
              implements p<i.c.b.m.a, i.c.b.j.a, WalkthroughViewModel> {
         public static final WalkthroughFactory INSTANCE = new WalkthroughFactory();

         WalkthroughFactory() {
            super(2);
         }

         @Override
         public final WalkthroughViewModel e(i.c.b.m.a $receiver, i.c.b.j.a it) {
            h_2.e($receiver, "$receiver");
            h_2.e(it, "it");
            return new WalkthroughViewModel();
         }
      }

      /**
       * Builds SplashScreenViewModel with no constructor arguments.
       */
      static final class SplashScreenFactory extends i_2<SplashScreenViewModel>
              implements p<i.c.b.m.a, i.c.b.j.a, SplashScreenViewModel> {
         public static final SplashScreenFactory INSTANCE = new SplashScreenFactory();

         SplashScreenFactory() {
            super(2);
         }

         @Override
         public final SplashScreenViewModel e(i.c.b.m.a $receiver, i.c.b.j.a it) {
            h_2.e($receiver, "$receiver");
            h_2.e(it, "it");
            return new SplashScreenViewModel();
         }
      }

      /**
       * Builds ValidateEmailViewModel with no constructor arguments.
       */
      static final class ValidateEmailFactory extends i_2<ValidateEmailViewModel>
              implements p<i.c.b.m.a, i.c.b.j.a, ValidateEmailViewModel> {
         public static final ValidateEmailFactory INSTANCE = new ValidateEmailFactory();

         ValidateEmailFactory() {
            super(2);
         }

         @Override
         public final ValidateEmailViewModel e(i.c.b.m.a $receiver, i.c.b.j.a it) {
            h_2.e($receiver, "$receiver");
            h_2.e(it, "it");
            return new ValidateEmailViewModel();
         }
      }

      /**
       * Builds CodeConfirmationViewModel with no constructor arguments.
       */
      static final class CodeConfirmationFactory extends i_2<CodeConfirmationViewModel>
              implements p<i.c.b.m.a, i.c.b.j.a, CodeConfirmationViewModel> {
         public static final CodeConfirmationFactory INSTANCE = new CodeConfirmationFactory();

         CodeConfirmationFactory() {
            super(2);
         }

         @Override
         public final CodeConfirmationViewModel e(i.c.b.m.a $receiver, i.c.b.j.a it) {
            h_2.e($receiver, "$receiver");
            h_2.e(it, "it");
            return new CodeConfirmationViewModel();
         }
      }

      /**
       * Builds ChangePasswordViewModel with no constructor arguments.
       */
      static final class ChangePasswordFactory extends i_2<ChangePasswordViewModel>
              implements p<i.c.b.m.a, i.c.b.j.a, ChangePasswordViewModel> {
         public static final ChangePasswordFactory INSTANCE = new ChangePasswordFactory();

         ChangePasswordFactory() {
            super(2);
         }

         @Override
         public final ChangePasswordViewModel e(i.c.b.m.a $receiver, i.c.b.j.a it) {
            h_2.e($receiver, "$receiver");
            h_2.e(it, "it");
            return new ChangePasswordViewModel();
         }
      }

      /**
       * Builds SelectLanguageViewModel with no constructor arguments.
       */
      static final class SelectLanguageFactory extends i_2<SelectLanguageViewModel>
              implements p<i.c.b.m.a, i.c.b.j.a, SelectLanguageViewModel> {
         public static final SelectLanguageFactory INSTANCE = new SelectLanguageFactory();

         SelectLanguageFactory() {
            super(2);
         }

         @Override
         public final SelectLanguageViewModel e(i.c.b.m.a $receiver, i.c.b.j.a it) {
            h_2.e($receiver, "$receiver");
            h_2.e(it, "it");
            return new SelectLanguageViewModel();
         }
      }
   }
}
