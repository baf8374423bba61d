package id.rensalia.woodid.di;

import f.t;
import f.z.b.l;
import f.z.c.h_2;
import f.z.c.i_2;
import f.z.c.j_2;

import id.rensalia.woodid.state.prefs.AppPreferences;
import id.rensalia.woodid.commons.CoroutineContextHolder;
import id.rensalia.woodid.commons.SingleLiveEvent;

/**
 * Core registrations, all with kind Single. Two of them share one class and are told apart only by
 * qualifier.
 */
final class CoreModuleDefinition extends i_2 implements l<i.c.b.i.a, t> {
    public static final CoreModuleDefinition INSTANCE = new CoreModuleDefinition();

    CoreModuleDefinition() {
        super(1);
    }

    @Override
    public final t g(i.c.b.i.a module) {
        i.c.b.i.a receiver = module;
        h_2.e(receiver, "$receiver");

        // SharedPreferencesDefinition resolves String with this same "app_name" qualifier.
        // Renaming it here alone breaks that lookup.
        i.c.b.k.c_2 qualifier = i.c.b.k.b_2.a("app_name");
        AppNameDefinition appNameDefinition = AppNameDefinition.INSTANCE;
        i.c.b.e.c_2 companion = i.c.b.e.c_2.a;
        i.c.b.e.d_2 kind = i.c.b.e.d_2.Single;
        i.c.b.e.b_2 definition = new i.c.b.e.b_2(qualifier, null, j_2.a(String.class));
        definition.m(appNameDefinition);
        definition.n(kind);
        receiver.a(definition, new i.c.b.e.e_2(false, false));
        SharedPreferencesDefinition sharedPreferencesDefinition = SharedPreferencesDefinition.INSTANCE;
        i.c.b.e.d_2 kind2 = i.c.b.e.d_2.Single;
        // Unqualified, which is how AppRepositoryDefinition asks for AppPreferences.
        i.c.b.e.b_2 definition2 = new i.c.b.e.b_2(null, null, j_2.a(AppPreferences.class));
        definition2.m(sharedPreferencesDefinition);
        definition2.n(kind2);
        receiver.a(definition2, new i.c.b.e.e_2(false, false));
        // "single" and "multiple" register the same picker class. Without distinct qualifiers the
        // two entries would share one key.
        i.c.b.k.c_2 qualifier3 = i.c.b.k.b_2.a("single");
        SingleImagePickerDefinition singleImagePickerDefinition = SingleImagePickerDefinition.INSTANCE;
        i.c.b.e.d_2 kind3 = i.c.b.e.d_2.Single;
        i.c.b.e.b_2 definition3 = new i.c.b.e.b_2(qualifier3, null, j_2.a(pl.aprilapps.easyphotopicker.c_2.class));
        definition3.m(singleImagePickerDefinition);
        definition3.n(kind3);
        receiver.a(definition3, new i.c.b.e.e_2(false, false));
        i.c.b.k.c_2 qualifier4 = i.c.b.k.b_2.a("multiple");
        MultiImagePickerDefinition multiImagePickerDefinition = MultiImagePickerDefinition.INSTANCE;
        i.c.b.e.d_2 kind4 = i.c.b.e.d_2.Single;
        i.c.b.e.b_2 definition4 = new i.c.b.e.b_2(qualifier4, null, j_2.a(pl.aprilapps.easyphotopicker.c_2.class));
        definition4.m(multiImagePickerDefinition);
        definition4.n(kind4);
        receiver.a(definition4, new i.c.b.e.e_2(false, false));
        i.c.b.k.c_2 qualifier5 = i.c.b.k.b_2.a("token_expire");
        TokenExpireDefinition tokenExpireDefinition = TokenExpireDefinition.INSTANCE;
        i.c.b.e.d_2 kind5 = i.c.b.e.d_2.Single;
        // Registered under the raw SingleLiveEvent class with the "token_expire" qualifier.
        // Lookups need both.
        i.c.b.e.b_2 definition5 = new i.c.b.e.b_2(qualifier5, null, j_2.a(SingleLiveEvent.class));
        definition5.m(tokenExpireDefinition);
        definition5.n(kind5);
        receiver.a(definition5, new i.c.b.e.e_2(false, false));
        ApiServiceDefinition apiServiceDefinition = ApiServiceDefinition.INSTANCE;
        i.c.b.e.d_2 kind6 = i.c.b.e.d_2.Single;
        // Keyed by e.a.a.b_2, so a lookup must name that class.
        i.c.b.e.b_2 definition6 = new i.c.b.e.b_2(null, null, j_2.a(e.a.a.b_2.class));
        definition6.m(apiServiceDefinition);
        definition6.n(kind6);
        receiver.a(definition6, new i.c.b.e.e_2(false, false));
        CommonsDefinition commonsDefinition = CommonsDefinition.INSTANCE;
        i.c.b.e.d_2 kind7 = i.c.b.e.d_2.Single;
        i.c.b.e.b_2 definition7 = new i.c.b.e.b_2(null, null, j_2.a(CoroutineContextHolder.class));
        definition7.m(commonsDefinition);
        definition7.n(kind7);
        receiver.a(definition7, new i.c.b.e.e_2(false, false));

        return t.a;
    }
}
