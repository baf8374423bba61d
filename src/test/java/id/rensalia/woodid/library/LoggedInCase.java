package id.rensalia.woodid.library;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;

import id.rensalia.woodid.AppTestCase;
import id.rensalia.woodid.R;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** A user logged in the way the app stores a session, with a token from a real login at the backend. */
abstract class LoggedInCase extends AppTestCase {
    private static int users;

    static String logIn() throws IOException {
        String email = "user" + (++users) + "@example.id";
        backend.addUser(email, "secret12", "Ani", "Wijaya");
        String token = call(new Request.Builder().url(backend.baseUrl() + "token/").post(RequestBody.create(
                MediaType.parse("application/json"), "{\"email\":\"" + email + "\",\"password\":\"secret12\"}")))
                .getAsJsonObject("data").get("access_token").getAsString();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                .putString("access_token", token).putBoolean("logged_in", true).commit();
        return token;
    }

    /** Sends a photo as the app's identify call does; the answer's "result". */
    static JsonObject identify(String token, byte[] photo) throws IOException {
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", "photo.png", RequestBody.create(MediaType.parse("image/png"), photo))
                .addFormDataPart("address", "Bogor").build();
        return call(identifications(token).post(form)).getAsJsonObject("result");
    }

    static Request.Builder identifications(String token) {
        return new Request.Builder().url(backend.baseUrl() + "identifications/")
                .header("Authorization", "Bearer " + token);
    }

    static JsonObject call(Request.Builder request) throws IOException {
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** What a pull on the list does: the refresh listener the screen gave the layout is called. */
    static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
