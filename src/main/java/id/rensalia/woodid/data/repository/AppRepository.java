/*
 * Gives the app's screens one entry point to the remote ApiService and to the stored
 * AppPreferences. The preference methods read or write AppPreferences directly and return at once.
 * Each request method builds a payload or multipart parts and passes the service's call object to
 * the inherited safeApiCall. It also passes the caller's Continuation and returns whatever
 * safeApiCall returns. That Object-and-Continuation shape is the JVM form of a Kotlin suspend
 * function. Login is the one request that also changes local state, through its callback, and
 * logout wipes that state again.
 */
package id.rensalia.woodid.data.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;



import id.rensalia.woodid.resource.Result;
import id.rensalia.woodid.data.model.payload.ChangePasswordPayload;
import id.rensalia.woodid.data.model.payload.ConfirmCodeValidationPayload;
import id.rensalia.woodid.data.model.payload.LoginPayload;
import id.rensalia.woodid.data.model.payload.SignupPayload;
import id.rensalia.woodid.data.model.payload.ValidateEmailPayload;
import id.rensalia.woodid.data.model.response.ChangePasswordResponse;
import id.rensalia.woodid.data.model.response.HistoryResponse;
import id.rensalia.woodid.data.model.response.IdentifyResponse;
import id.rensalia.woodid.data.model.response.Login;
import id.rensalia.woodid.data.model.response.LoginResponse;
import id.rensalia.woodid.data.model.response.Wood;
import id.rensalia.woodid.data.model.response.WoodResponse;
import id.rensalia.woodid.state.prefs.AppPreferences;
import id.rensalia.woodid.state.remote.ApiService;

import java.io.File;

/**
 * Repository over ApiService and AppPreferences. Only login writes the preferences after a call;
 * every other request goes through safeApiCall with null in place of a callback.
 */
public final class AppRepository extends BaseRepository {

    /**
     * Every request method calls exactly one method on this service to get the call object it
     * hands to safeApiCall.
     */
    private final ApiService service;
    /**
     * Read and written by the preference methods and by login's callback; logout clears it.
     */
    private final AppPreferences sharedPref;

    public AppRepository(ApiService service, AppPreferences sharedPref) {
        this.service = service;
        this.sharedPref = sharedPref;
    }

    public final boolean isLanguageSelected() {
        return sharedPref.isLanguageSelected();
    }

    /**
     * Reads the logged-in flag, which login's callback sets to true only after it has stored all
     * the session fields.
     */
    public final boolean isAutoLogin() {
        return sharedPref.isLoggedIn();
    }

    public final void setLanguageSelected(boolean status) {
        sharedPref.setLanguageSelected(status);
    }

    /**
     * Only ever writes false; nothing in this class sets the walkthrough flag back to true.
     */
    public final void markWalkthroughSeen() {
        sharedPref.setShowWalkthrough(false);
    }

    /**
     * Local only: it clears the stored values and makes no call to the server.
     */
    public final void logout() {
        sharedPref.clearAll();
    }

    /**
     * The credentials go out as a LoginPayload, and SaveLoginData is the callback handed to
     * safeApiCall, so the preferences change only when safeApiCall invokes it with a
     * LoginResponse.
     */
    public final Object login(String email, String password, Continuation<? super Result<LoginResponse>> continuation) {
        // Stores the session data returned by a successful login
        final class SaveLoginData extends Lambda<Unit> implements Function1<LoginResponse, Unit> {
            SaveLoginData() {
                super(1);
            }

            @Override
            public Unit invoke(LoginResponse loginResponse) {
                // If getData() returned null, the first setter call would throw a
                // NullPointerException before anything was stored.
                Login data = loginResponse.getData();
                AppPreferences prefs = sharedPref;
                prefs.setAccessToken(data.getAccessToken());
                prefs.setRefreshToken(data.getRefreshToken());
                prefs.setName(data.getName());
                prefs.setRole(data.getRole());
                prefs.setUserId(data.getUserId());
                // Set last, so if any earlier setter throws, isAutoLogin still reports false
                // rather than a half-stored session.
                prefs.setLoggedIn(true);
                return Unit.INSTANCE;
            }
        }
        return safeApiCall(service.login(new LoginPayload(email, password)), new SaveLoginData(), continuation);
    }

    /**
     * Passes no callback, so a successful sign-up stores nothing locally and does not mark the
     * user as logged in; the result carries the raw ResponseBody.
     */
    public final Object signUp(
            String firstName, String lastName, String email, String password,
            String phone, String institutionType, String institutionName, String address,
            String purpose, Continuation<? super Result<? extends ResponseBody>> continuation) {
        // SignupPayload takes its fields in a different order from this method's parameters. All
        // are Strings, so a swap still compiles and sends the wrong values.
        return safeApiCall(service.signUp(
                new SignupPayload(email, phone, firstName, lastName, address, institutionType, institutionName, purpose, password)
        ), null, continuation);
    }

    /**
     * Sends the email to requestPasswordReset; validateEmail, confirmCode and changePassword all
     * send the email and all return a ChangePasswordResponse result.
     */
    public final Object validateEmail(String email, Continuation<? super Result<ChangePasswordResponse>> continuation) {
        return safeApiCall(service.requestPasswordReset(new ValidateEmailPayload(email)), null, continuation);
    }

    public final Object confirmCode(String email, String confirmationCode, Continuation<? super Result<ChangePasswordResponse>> continuation) {
        // The email comes before the code in the payload. Both are Strings, so keep this
        // order.
        return safeApiCall(service.confirmPasswordReset(new ConfirmCodeValidationPayload(email, confirmationCode)), null, continuation);
    }

    public final Object changePassword(String email, String password, Continuation<? super Result<ChangePasswordResponse>> continuation) {
        // The email goes before the password. Both are Strings, so a swap would not fail to
        // compile.
        return safeApiCall(service.changePassword(new ChangePasswordPayload(email, password)), null, continuation);
    }

    /**
     * Sends no arguments from this class; the stored token is not read here.
     */
    public final Object fetchHistory(Continuation<? super Result<HistoryResponse>> continuation) {
        return safeApiCall(service.getHistory(), null, continuation);
    }

    /**
     * Builds five multipart parts: the photo under the form field image with its own file name,
     * plus plain-text parts for a type marker, the address and the two coordinates.
     */
    public final Object identify(File file, String address, double latitude, double longitude, Continuation<? super Result<IdentifyResponse>> continuation) {
        // OkHttp reads the file only when the request body is written, so the file must still
        // exist when the call actually runs.
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("image", file.getName(), photoRequestBody);
        // The type part always carries the literal text image, whatever the file is.
        RequestBody reqType = RequestBody.create(MediaType.parse("text/plain"), "image");
        // reqAddress carries the address as it stands.
        RequestBody reqAddress = RequestBody.create(MediaType.parse("text/plain"), address);
        // String.valueOf gives Java's shortest decimal form, so -6.2 is sent as -6.2 and 106.8166
        // as 106.8166, but 0.0001 becomes 1.0E-4.
        RequestBody reqLat = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(latitude));
        RequestBody reqLong = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(longitude));
        return safeApiCall(service.identifyWood(photo, reqType, reqAddress, reqLat, reqLong), null, continuation);
    }

    /**
     * The query is passed on unchanged, with no trimming or empty check here.
     */
    public final Object searchWoods(String query, Continuation<? super Result<WoodResponse>> continuation) {
        return safeApiCall(service.searchLibrary(query), null, continuation);
    }

    /**
     * No range check here, so 0 or a negative page number is sent as given.
     */
    public final Object fetchWoodPage(int page, Continuation<? super Result<WoodResponse>> continuation) {
        return safeApiCall(service.getLibraryPage(page), null, continuation);
    }

    /**
     * The result holds a single Wood rather than a WoodResponse list.
     */
    public final Object fetchWoodDetail(int id, Continuation<? super Result<Wood>> continuation) {
        return safeApiCall(service.getWood(id), null, continuation);
    }
}
