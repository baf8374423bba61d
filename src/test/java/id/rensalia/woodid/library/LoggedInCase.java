package id.rensalia.woodid.library;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Field;

import id.rensalia.woodid.AccountTestCase;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Helpers for the screens of a logged-in user (see logIn). */
abstract class LoggedInCase extends AccountTestCase {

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
