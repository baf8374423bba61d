package id.rensalia.woodid.di;

import f.t;
import f.z.b.l;
import f.z.c.h_2;
import f.z.c.i_2;
import f.z.c.j_2;

import id.rensalia.woodid.presentation.history.HistoryAdapter;
import id.rensalia.woodid.presentation.library.LibraryAdapter;

/**
 * Registers the history and library adapters.
 */
final class PresentationModuleDefinition extends i_2 implements l<i.c.b.i.a, t> {
    
    public static final PresentationModuleDefinition INSTANCE = new PresentationModuleDefinition();

    PresentationModuleDefinition() {
        super(1);
    }

    @Override
    public t g(i.c.b.i.a module) {
        i.c.b.i.a receiver = module;
        h_2.e(receiver, "$receiver");
        

        HistoryViewModelDefinition historyViewModelDefinition = HistoryViewModelDefinition.INSTANCE;
        i.c.b.e.c_2 companion = i.c.b.e.c_2.a;
        // Kind Factory, unlike the Single kind used in CoreModuleDefinition and
        // RepositoryModuleDefinition.
        i.c.b.e.d_2 kind = i.c.b.e.d_2.Factory;
        i.c.b.e.b_2 definition = new i.c.b.e.b_2(null, null, j_2.a(HistoryAdapter.class));
        definition.m(historyViewModelDefinition);
        definition.n(kind);
        receiver.a(definition, new i.c.b.e.e_2(false, false, 1, null));

        LibraryViewModelDefinition libraryViewModelDefinition = LibraryViewModelDefinition.INSTANCE;
        // Same Factory kind as the history adapter, with no qualifier, so one unqualified
        // LibraryAdapter entry.
        i.c.b.e.d_2 kind2 = i.c.b.e.d_2.Factory;
        i.c.b.e.b_2 definition2 = new i.c.b.e.b_2(null, null, j_2.a(LibraryAdapter.class));
        definition2.m(libraryViewModelDefinition);
        definition2.n(kind2);
        receiver.a(definition2, new i.c.b.e.e_2(false, false, 1, null));

        return t.a;
    }
}
