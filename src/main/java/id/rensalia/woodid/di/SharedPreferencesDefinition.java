package id.rensalia.woodid.di;

import f.z.b.p;
import f.z.c.h_2;
import f.z.c.i_2;
import f.z.c.j_2;

import id.rensalia.woodid.state.prefs.AppPreferences;

final class SharedPreferencesDefinition extends i_2<AppPreferences> implements p<i.c.b.m.a, i.c.b.j.a, AppPreferences> {
    public static final SharedPreferencesDefinition INSTANCE = new SharedPreferencesDefinition();

    SharedPreferencesDefinition() {
        super(2);
    }

    @Override
    public final AppPreferences e(i.c.b.m.a scope, i.c.b.j.a parameters) {
        i.c.b.m.a receiver = scope;
        i.c.b.j.a it = parameters;
        h_2.e(receiver, "$receiver");
        h_2.e(it, "it");
        // The String comes from the "app_name" entry in CoreModuleDefinition. It needs that
        // qualified registration to resolve.
        return new AppPreferences(i.c.a.b.b.b_2.a(receiver), (String) receiver.e(j_2.a(String.class), i.c.b.k.b_2.a("app_name"), null));
    }
}
