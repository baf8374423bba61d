package id.rensalia.woodid.di;

import f.z.b.p;
import f.z.c.h_2;
import f.z.c.i_2;

final class SingleImagePickerDefinition extends i_2<pl.aprilapps.easyphotopicker.c_2>
        implements p<i.c.b.m.a, i.c.b.j.a, pl.aprilapps.easyphotopicker.c_2> {
    public static final SingleImagePickerDefinition INSTANCE = new SingleImagePickerDefinition();

    SingleImagePickerDefinition() {
        super(2);
    }

    @Override
    public final pl.aprilapps.easyphotopicker.c_2 e(i.c.b.m.a scope, i.c.b.j.a parameters) {
        i.c.b.m.a receiver = scope;
        i.c.b.j.a it = parameters;
        h_2.e(receiver, "$receiver");
        h_2.e(it, "it");
        // The builder gets no extra settings; compare MultiImagePickerDefinition, which adds
        // a(true).
        return new pl.aprilapps.easyphotopicker.c_2.a(i.c.a.b.b.b_2.b(receiver)).b();
    }
}
