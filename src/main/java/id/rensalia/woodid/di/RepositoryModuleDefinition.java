package id.rensalia.woodid.di;

import f.t;
import f.z.b.l;
import f.z.c.h_2;
import f.z.c.i_2;
import f.z.c.j_2;

import id.rensalia.woodid.data.repository.AppRepository;

final class RepositoryModuleDefinition extends i_2 implements l<i.c.b.i.a, t> {
    
    public static final RepositoryModuleDefinition INSTANCE = new RepositoryModuleDefinition();

    RepositoryModuleDefinition() {
        super(1);
    }

    @Override
    public t g(i.c.b.i.a module) {
        i.c.b.i.a receiver = module;
        h_2.e(receiver, "$receiver");
        AppRepositoryDefinition appRepositoryDefinition = AppRepositoryDefinition.INSTANCE;
        i.c.b.e.c_2 companion = i.c.b.e.c_2.a;
        // Single kind, unqualified. Its dependencies are resolved from entries made in
        // CoreModuleDefinition.
        i.c.b.e.d_2 kind = i.c.b.e.d_2.Single;
        i.c.b.e.b_2 definition = new i.c.b.e.b_2(null, null, j_2.a(AppRepository.class));
        definition.m(appRepositoryDefinition);
        definition.n(kind);
        receiver.a(definition, new i.c.b.e.e_2(false, false));
        return t.a;
    }
}
