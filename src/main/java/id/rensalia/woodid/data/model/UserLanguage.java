/*
 * Base type for the language singletons such as English and Indonesia, which supply their code
 * through toString.
 */
package id.rensalia.woodid.data.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class UserLanguage {
    private UserLanguage() {
    }

    public UserLanguage(DefaultConstructorMarker marker) {
        this();
    }
}
