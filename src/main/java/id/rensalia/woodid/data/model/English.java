/*
 * Singleton language choice for English; toString gives the code "en".
 */
package id.rensalia.woodid.data.model;

public final class English extends UserLanguage {
    public static final English INSTANCE = new English();

    private English() {
        super(null);
    }

    @Override
    public String toString() {
        return "en";
    }
}
