package id.rensalia.woodid.di;

import f.z.b.p;
import f.z.c.h_2;
import f.z.c.i_2;

import id.rensalia.woodid.presentation.library.LibraryAdapter;

/**
 * Definition body for LibraryAdapter. Scope and parameters are used only in the h_2.e calls.
 */
final class LibraryViewModelDefinition extends i_2<LibraryAdapter> implements p<i.c.b.m.a, i.c.b.j.a, LibraryAdapter> {
    public static final LibraryViewModelDefinition INSTANCE = new LibraryViewModelDefinition();

    LibraryViewModelDefinition() {
        super(2);
    }

    @Override
    public final LibraryAdapter e(i.c.b.m.a scope, i.c.b.j.a parameters) {
        i.c.b.m.a receiver = scope;
        i.c.b.j.a it = parameters;
        h_2.e(receiver, "$receiver");
        h_2.e(it, "it");
        // A new adapter every time this body runs.
        return new LibraryAdapter();
    }
}
