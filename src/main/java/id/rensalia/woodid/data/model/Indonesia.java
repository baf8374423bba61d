/*
 * Singleton language choice for Indonesian; toString gives its code, "in".
 */
package id.rensalia.woodid.data.model;

public final class Indonesia extends UserLanguage {
    public static final Indonesia INSTANCE = new Indonesia();

    private Indonesia() {
        super(null);
    }

    @Override
    public String toString() {
        return "in";
    }
}
