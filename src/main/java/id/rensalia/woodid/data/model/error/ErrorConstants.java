/*
 * Holds fixed error message texts as public string constants; the class has a single instance and
 * no other state.
 */
package id.rensalia.woodid.data.model.error;

public final class ErrorConstants {

    public static final String UserNotFound = "User not found";
    public static final String EmailNotFound = "Email not found!";
    public static final String ConfirmationCodeNotValid = "Confirmation code not valid!";
    public static final ErrorConstants INSTANCE = new ErrorConstants();

    private ErrorConstants() {
    }
}
