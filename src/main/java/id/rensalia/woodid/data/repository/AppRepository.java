package id.rensalia.woodid.data.repository;

import f.t;
import f.w.d_2;
import f.z.b.l;
import f.z.c.i_2;

import g.b0;
import g.d0;
import g.v;
import g.w;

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
 * every other request goes through safeApiCall$default with null in place of a callback.
 */
public final class AppRepository extends BaseRepository {

    private final ApiService service;
    private final AppPreferences sharedPref;

    public AppRepository(ApiService service, AppPreferences sharedPref) {
        this.service = service;
        this.sharedPref = sharedPref;
    }

    // Gives the login callback access to the preferences
    public static final AppPreferences access$getSharedPref$p(AppRepository repository) {
        return repository.sharedPref;
    }

    public final boolean isLoggedIn() {
        return sharedPref.isLanguageSelected();
    }

    public final boolean isAutoLogin() {
        return sharedPref.isLoggedIn();
    }

    public final void setAutoLogin(boolean status) {
        sharedPref.setLanguageSelected(status);
    }

    public final void resetLoginState() {
        sharedPref.setShowWalkthrough(false);
    }

    public final void logout() {
        sharedPref.clearAll();
    }

    public final Object login(String email, String password, d_2<? super Result<LoginResponse>> continuation) {
        // Stores the session data returned by a successful login
        final class SaveLoginData extends i_2 implements l<LoginResponse, t> {
            SaveLoginData() {
                super(1);
            }

            /**
             * Runs with the decoded LoginResponse; nothing here checks getData() for null before
             * reading its fields.
             */
            @Override
            public t g(LoginResponse loginResponse) {
                Login data = loginResponse.getData();
                AppPreferences prefs = access$getSharedPref$p(AppRepository.this);
                prefs.setAccessToken(data.getAccessToken());
                prefs.setRefreshToken(data.getRefreshToken());
                prefs.setName(data.getName());
                prefs.setRole(data.getRole());
                prefs.setUserId(data.getUserId());
                // The logged-in flag is written last, so it is raised only after the tokens, name,
                // role and user id are stored.
                prefs.setLoggedIn(true);
                return t.a;
            }
        }
        // Login is the only call that passes a callback, here SaveLoginData, in place of the null
        // used elsewhere.
        return safeApiCall(service.login(new LoginPayload(email, password)), new SaveLoginData(), continuation);
    }

    public final Object signUp(
            String role, String education, String name, String address,
            String job, String confirmedPassword, String email, String goal,
            String password, d_2<? super Result<? extends d0>> continuation) {
        // SignupPayload takes its fields in a different order from this method's parameters (name,
        // job, role, education, goal, confirmedPassword, email, password, address). All are
        // Strings, so a swap still compiles and sends the wrong values.
        return BaseRepository.safeApiCall$default(this, service.signUp(
                new SignupPayload(name, job, role, education, goal, confirmedPassword, email, password, address)
        ), null, continuation, 2, null);
    }

    public final Object validateEmail(String email, d_2<? super Result<ChangePasswordResponse>> continuation) {
        return BaseRepository.safeApiCall$default(this, service.requestPasswordReset(new ValidateEmailPayload(email)), null, continuation, 2, null);
    }

    public final Object confirmCode(String code, String confirmedPassword, d_2<? super Result<ChangePasswordResponse>> continuation) {
        // Code comes before confirmedPassword in the payload. Both are Strings, so keep this
        // order.
        return BaseRepository.safeApiCall$default(this, service.confirmPasswordReset(new ConfirmCodeValidationPayload(code, confirmedPassword)), null, continuation, 2, null);
    }

    public final Object changePassword(String password, String confirmedPassword, d_2<? super Result<ChangePasswordResponse>> continuation) {
        // Password goes before confirmedPassword. Both are Strings, so a swap would not fail to
        // compile.
        return BaseRepository.safeApiCall$default(this, service.changePassword(new ChangePasswordPayload(password, confirmedPassword)), null, continuation, 2, null);
    }

    public final Object fetchHistory(d_2<? super Result<HistoryResponse>> continuation) {
        return BaseRepository.safeApiCall$default(this, service.getHistory(), null, continuation, 2, null);
    }

    public final Object identify(File file, String reqAddress, double reqLatitude, double reqLongitude, d_2<? super Result<IdentifyResponse>> continuation) {
        b0 photoRequestBody = b0.c(v.d("image/*"), file);
        w.b_2 photo = w.b_2.b("image", file.getName(), photoRequestBody);
        // The literal "image" is the type value, not taken from any argument.
        b0 reqType = b0.d(v.d("text/plain"), "image");
        // reqPhoto carries reqAddress as it stands.
        b0 reqPhoto = b0.d(v.d("text/plain"), reqAddress);
        // String.valueOf on a double can give exponent form, e.g. 0.0001 becomes "1.0E-4" and
        // 12345678.0 becomes "1.2345678E7".
        b0 reqLat = b0.d(v.d("text/plain"), String.valueOf(reqLatitude));
        b0 reqLong = b0.d(v.d("text/plain"), String.valueOf(reqLongitude));
        return BaseRepository.safeApiCall$default(this, service.identifyWood(photo, reqType, reqPhoto, reqLat, reqLong), null, continuation, 2, null);
    }

    public final Object searchWoods(String query, d_2<? super Result<WoodResponse>> continuation) {
        return BaseRepository.safeApiCall$default(this, service.searchLibrary(query), null, continuation, 2, null);
    }

    public final Object fetchWoodById(int id, d_2<? super Result<WoodResponse>> continuation) {
        return BaseRepository.safeApiCall$default(this, service.getLibraryPage(id), null, continuation, 2, null);
    }

    public final Object fetchWoodDetail(int id, d_2<? super Result<Wood>> continuation) {
        return BaseRepository.safeApiCall$default(this, service.getWood(id), null, continuation, 2, null);
    }
}
