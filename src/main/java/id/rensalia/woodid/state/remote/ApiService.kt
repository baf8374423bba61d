/*
 * Retrofit description of the backend. Each method declares one HTTP call and returns a Deferred
 * of the full Response, so callers await it and read the status code and body themselves; an HTTP
 * error reply does not throw. Paths have no leading slash, so they resolve under the base URL's
 * path.
 */
package id.rensalia.woodid.state.remote

import id.rensalia.woodid.data.model.payload.ChangePasswordPayload
import id.rensalia.woodid.data.model.payload.ConfirmCodeValidationPayload
import id.rensalia.woodid.data.model.payload.LoginPayload
import id.rensalia.woodid.data.model.payload.SignupPayload
import id.rensalia.woodid.data.model.payload.ValidateEmailPayload
import id.rensalia.woodid.data.model.response.ChangePasswordResponse
import id.rensalia.woodid.data.model.response.HistoryResponse
import id.rensalia.woodid.data.model.response.IdentifyResponse
import id.rensalia.woodid.data.model.response.LoginResponse
import id.rensalia.woodid.data.model.response.Wood
import id.rensalia.woodid.data.model.response.WoodResponse
import kotlinx.coroutines.Deferred
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The backend's endpoints, relative to the base URL. The login path contains "token", which the
 * 401 interceptor skips.
 */
interface ApiService {
    @POST("token/")
    fun login(@Body payload: LoginPayload): Deferred<Response<LoginResponse>>

    @POST("register/")
    fun signUp(@Body payload: SignupPayload): Deferred<Response<ResponseBody>>

    @POST("password/reset/")
    fun requestPasswordReset(@Body payload: ValidateEmailPayload): Deferred<Response<ChangePasswordResponse>>

    @POST("password/reset/confirm/")
    fun confirmPasswordReset(@Body payload: ConfirmCodeValidationPayload): Deferred<Response<ChangePasswordResponse>>

    @POST("password/change/")
    fun changePassword(@Body payload: ChangePasswordPayload): Deferred<Response<ChangePasswordResponse>>

    /**
     * The same path returns the history on GET and creates an identification on POST.
     */
    @GET("identifications/")
    fun getHistory(): Deferred<Response<HistoryResponse>>

    /**
     * Multipart: the image part carries its own name and headers, while type, address, latitude
     * and longitude go as named text parts, so the caller must turn the coordinates into
     * RequestBody values.
     */
    @Multipart
    @POST("identifications/")
    fun identifyWood(
        @Part image: MultipartBody.Part,
        @Part("type") type: RequestBody,
        @Part("address") address: RequestBody,
        @Part("latitude") latitude: RequestBody,
        @Part("longitude") longitude: RequestBody
    ): Deferred<Response<IdentifyResponse>>

    /**
     * getLibraryPage and searchLibrary call the same endpoint and differ only in the query
     * parameter, a page number or search text.
     */
    @GET("library/")
    fun getLibraryPage(@Query("page") page: Int): Deferred<Response<WoodResponse>>

    @GET("library/")
    fun searchLibrary(@Query("search") query: String): Deferred<Response<WoodResponse>>

    /**
     * The id fills {id} in the path, so wood 12 is requested at library/12/.
     */
    @GET("library/{id}/")
    fun getWood(@Path("id") id: Int): Deferred<Response<Wood>>
}
