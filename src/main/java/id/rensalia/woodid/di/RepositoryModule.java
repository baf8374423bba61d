package id.rensalia.woodid.di;

public final class RepositoryModule {
    /**
     * Built once when the class loads; getModule always returns this same instance.
     */
    private static final i.c.b.i.a module = i.c.c.a.b(false, false, RepositoryModuleDefinition.INSTANCE, 3, null);

    public static final i.c.b.i.a getModule() {
        return module;
    }
}
