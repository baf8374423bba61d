package id.rensalia.woodid.di;

import f.z.b.p;
import f.z.c.h_2;
import f.z.c.i_2;

import id.rensalia.woodid.commons.CoroutineContextHolder;

final class CommonsDefinition extends i_2<CoroutineContextHolder> implements p<i.c.b.m.a, i.c.b.j.a, CoroutineContextHolder> {
    public static final CommonsDefinition INSTANCE = new CommonsDefinition();

    CommonsDefinition() {
        super(2);
    }

    @Override
    public final CoroutineContextHolder e(i.c.b.m.a scope, i.c.b.j.a parameters) {
        i.c.b.m.a receiver = scope;
        i.c.b.j.a it = parameters;
        h_2.e(receiver, "$receiver");
        h_2.e(it, "it");
        // New holder on each run of this body. It is registered as Single in CoreModuleDefinition.
        return new CoroutineContextHolder();
    }
}
