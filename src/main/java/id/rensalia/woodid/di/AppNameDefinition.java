package id.rensalia.woodid.di;

import f.z.b.p;
import f.z.c.h_2;
import f.z.c.i_2;

import id.rensalia.woodid.R;

final class AppNameDefinition extends i_2<String> implements p<i.c.b.m.a, i.c.b.j.a, String> {
    public static final AppNameDefinition INSTANCE = new AppNameDefinition();

    AppNameDefinition() {
        super(2);
    }

    @Override
    public final String e(i.c.b.m.a scope, i.c.b.j.a parameters) {
        i.c.b.m.a receiver = scope;
        i.c.b.j.a it = parameters;
        h_2.e(receiver, "$receiver");
        h_2.e(it, "it");
        // The value is the app_name string resource.
        return i.c.a.b.b.b_2.a(receiver).getString(R.string.app_name);
    }
}
