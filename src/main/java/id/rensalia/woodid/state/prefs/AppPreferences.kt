/*
 * Typed access to one private SharedPreferences file whose name the caller passes in. Each value
 * reads its key with a fixed default and writes through edit().apply(), so a new value is visible
 * to reads at once while the disk write finishes in the background.
 */
package id.rensalia.woodid.state.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's stored settings and session, in the SharedPreferences file named after the app.
 */
class AppPreferences(context: Context, name: String) {

    private val prefs: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    var isLanguageSelected: Boolean
        get() = prefs.getBoolean(LANGUAGE_SELECTED, false)
        set(value) = prefs.edit().putBoolean(LANGUAGE_SELECTED, value).apply()

    /**
     * Defaults to true, so the walkthrough shows until something sets this to false.
     */
    var showWalkthrough: Boolean
        get() = prefs.getBoolean(SHOW_WALKTHROUGH, true)
        set(value) = prefs.edit().putBoolean(SHOW_WALKTHROUGH, value).apply()

    var isLoggedIn: Boolean
        get() = prefs.getBoolean(LOGGED_IN, false)
        set(value) = prefs.edit().putBoolean(LOGGED_IN, value).apply()

    /** A method rather than a property: the request interceptor calls getAccessToken() */
    fun getAccessToken(): String? = prefs.getString(ACCESS_TOKEN, null)

    /**
     * Passing null removes the key, so getAccessToken returns null again.
     */
    fun setAccessToken(token: String?) = prefs.edit().putString(ACCESS_TOKEN, token).apply()

    var refreshToken: String?
        get() = prefs.getString(REFRESH_TOKEN, null)
        set(value) = prefs.edit().putString(REFRESH_TOKEN, value).apply()

    var name: String?
        get() = prefs.getString(NAME, null)
        set(value) = prefs.edit().putString(NAME, value).apply()

    var role: String?
        get() = prefs.getString(ROLE, null)
        set(value) = prefs.edit().putString(ROLE, value).apply()

    /**
     * Returns 0 when no id is stored.
     */
    var userId: Int
        get() = prefs.getInt(USER_ID, 0)
        set(value) = prefs.edit().putInt(USER_ID, value).apply()

    /**
     * Removes every key, including the language and walkthrough flags, so afterwards
     * showWalkthrough reads true again and isLanguageSelected reads false.
     */
    fun clearAll() {
        prefs.edit().clear().apply()
    }

    /**
     * These strings are the keys stored on disk, so renaming one loses the value saved under the
     * old key.
     */
    private companion object {
        const val LANGUAGE_SELECTED = "language_selected"
        const val SHOW_WALKTHROUGH = "show_walkthrough"
        const val LOGGED_IN = "logged_in"
        const val ACCESS_TOKEN = "access_token"
        const val REFRESH_TOKEN = "refresh_token"
        const val NAME = "name"
        const val ROLE = "role"
        const val USER_ID = "user_id"
    }
}
