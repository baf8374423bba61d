package id.rensalia.woodid.di;

import f.z.b.p;
import f.z.c.h_2;
import f.z.c.i_2;

final class ApiServiceDefinition extends i_2<e.a.a.b_2> implements p<i.c.b.m.a, i.c.b.j.a, e.a.a.b_2> {
    public static final ApiServiceDefinition INSTANCE = new ApiServiceDefinition();

    ApiServiceDefinition() {
        super(2);
    }

    @Override
    public final e.a.a.b_2 e(i.c.b.m.a scope, i.c.b.j.a parameters) {
        i.c.b.m.a receiver = scope;
        i.c.b.j.a it = parameters;
        h_2.e(receiver, "$receiver");
        h_2.e(it, "it");
        // Built from the object i.c.a.b.b.b_2.b returns for this scope. The result is what the
        // unqualified e.a.a.b_2 entry yields.
        return e.a.a.b_2.e(i.c.a.b.b.b_2.b(receiver));
    }
}
