/*
 * Wraps one SharedPreferences file as a single process-wide instance, built lazily from the first
 * context given. Later contexts are ignored, and only the application context is kept.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings
 */
public final class AppPreferences {

    private static AppPreferences instance;
    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, and reads in this process see the new value at
        // once.
        preferences.edit().putString(key, value).apply();
    }

    /** The value saved under the key, or an empty text. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
