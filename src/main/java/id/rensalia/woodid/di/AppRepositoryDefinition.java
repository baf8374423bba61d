package id.rensalia.woodid.di;

import f.z.b.p;
import f.z.c.h_2;
import f.z.c.i_2;
import f.z.c.j_2;

import id.rensalia.woodid.data.repository.AppRepository;
import id.rensalia.woodid.state.prefs.AppPreferences;
import id.rensalia.woodid.state.remote.ApiService;

final class AppRepositoryDefinition extends i_2<AppRepository> implements p<i.c.b.m.a, i.c.b.j.a, AppRepository> {
    public static final AppRepositoryDefinition INSTANCE = new AppRepositoryDefinition();

    AppRepositoryDefinition() {
        super(2);
    }

    @Override
    public final AppRepository e(i.c.b.m.a scope, i.c.b.j.a parameters) {
        i.c.b.m.a receiver = scope;
        i.c.b.j.a it = parameters;
        h_2.e(receiver, "$receiver");
        h_2.e(it, "it");
        // Both dependencies are looked up with no qualifier. Each must have an unqualified
        // registration under exactly the class passed to j_2.a.
        return new AppRepository((ApiService) receiver.e(j_2.a(ApiService.class), null, null), (AppPreferences) receiver.e(j_2.a(AppPreferences.class), null, null));
    }
}
