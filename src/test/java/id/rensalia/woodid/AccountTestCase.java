/*
 * Helpers shared by the account tests. logIn creates a numbered user on the backend replacement
 * and gets a real access token from its token endpoint. It then stores that token in the same
 * preferences file the app reads. The view helpers type into fields, click, read enablement and
 * read the snackbar. waitForStarted drains AppTestCase's started-activity queue, so call it after
 * the action that opens a screen and before launching that screen.
 */
package id.rensalia.woodid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Helpers for the account screens. */
public abstract class AccountTestCase extends AppTestCase {
    private static int users;

    /** A new user logged in the way the app stores a session, with a token from a real login; the token. */
    protected static String logIn() throws IOException {
        String email = "user" + (++users) + "@example.id";
        backend.addUser(email, "secret12", "Ani", "Wijaya");
        Request login = new Request.Builder().url(backend.baseUrl() + "token/").post(RequestBody.create(
                MediaType.parse("application/json"), "{\"email\":\"" + email + "\",\"password\":\"secret12\"}")).build();
        String token;
        try (Response response = new OkHttpClient().newCall(login).execute()) {
            // The token comes from the data.access_token field of the JSON answer; if the body or
            // either field is missing, this throws instead of returning null.
            token = new JsonParser().parse(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("access_token").getAsString();
        }
        // commit writes synchronously, so an activity launched right after this returns already
        // sees logged_in and the token.
        prefs().edit().putString("access_token", token).putBoolean("logged_in", true).commit();
        return token;
    }

    /**
     * The file is named after the app_name string and opened in private mode, which is where the
     * session keys are checked.
     */
    protected static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    /** The text of the snackbar showing in the activity, or null. */
    protected static String snackbarText(Activity activity) {
        TextView text = activity.getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    protected static Intent waitForStarted(Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        // The lambda stores each dequeued intent in the one-element array, since a lambda cannot
        // assign a local. waitFor keeps idling the main looper until an intent arrives or its 10 s
        // limit fails the test.
        waitFor(() -> (started[0] = nextStarted()) != null);
        // Only the first queued intent is checked; if the app started some other screen first,
        // this fails rather than skipping it.
        org.junit.Assert.assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static boolean enabled(Activity activity, int id) {
        return activity.findViewById(id).isEnabled();
    }
}
