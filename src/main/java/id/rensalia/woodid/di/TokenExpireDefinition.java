package id.rensalia.woodid.di;

import f.z.b.p;
import f.z.c.h_2;
import f.z.c.i_2;

import id.rensalia.woodid.commons.SingleLiveEvent;

final class TokenExpireDefinition extends i_2<SingleLiveEvent<Void>> implements p<i.c.b.m.a, i.c.b.j.a, SingleLiveEvent<Void>> {
    public static final TokenExpireDefinition INSTANCE = new TokenExpireDefinition();

    TokenExpireDefinition() {
        super(2);
    }

    @Override
    public final SingleLiveEvent<Void> e(i.c.b.m.a scope, i.c.b.j.a parameters) {
        i.c.b.m.a receiver = scope;
        i.c.b.j.a it = parameters;
        h_2.e(receiver, "$receiver");
        h_2.e(it, "it");
        // Fresh event on each run of this body. It is registered as Single under "token_expire".
        return new SingleLiveEvent<>();
    }
}
