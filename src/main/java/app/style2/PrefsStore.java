package app.style2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galtadex.owner.core.App;

/**
 * <p>Preferences storage helper.</p>
 *
 * <p>Storage location: default SharedPreferences (via PreferenceManager.getDefaultSharedPreferences)</p>
 */
public class PrefsStore {

    /**
     * Get boolean value from default SharedPreferences.
     *
     * @param key The SharedPreference key.
     * @param defaultValue Fallback value if key doesn't exist.
     * @return The boolean value, or defaultValue.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        try {
            // Any exception falls back to defaultValue. This includes the ClassCastException
            // SharedPreferences throws when the key holds another type.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
            return sp.getBoolean(key, defaultValue);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Get integer value from default SharedPreferences.
     *
     * @param key The SharedPreference key.
     * @param defaultValue Fallback value if key doesn't exist.
     * @return The integer value, or defaultValue.
     */
    public static int getInt(String key, int defaultValue) {
        try {
            // Same fallback rule as getBoolean. SessionHelper passes -1 here to mean no value is
            // stored.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
            return sp.getInt(key, defaultValue);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Get string value from default SharedPreferences.
     *
     * @param key The SharedPreference key.
     * @return The string value, or null if not found.
     */
    public static String getString(String key) {
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
            // Null means either a missing key or a failed read, and the two cannot be told apart.
            return sp.getString(key, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Save boolean value to default SharedPreferences.
     *
     * @param key The SharedPreference key.
     * @param value The boolean value to save.
     * @return True if successfully saved.
     */
    public static boolean putBoolean(String key, boolean value) {
        try {
            // Each put opens its own editor and commits one key. Writing several keys therefore
            // takes several separate commits.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, value);
            // commit writes synchronously and reports the result. Both a failed commit and an
            // exception give false.
            return editor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Save integer value to default SharedPreferences.
     *
     * @param key The SharedPreference key.
     * @param value The integer value to save.
     * @return True if successfully saved.
     */
    public static boolean putInt(String key, int value) {
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(key, value);
            return editor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Save string value to default SharedPreferences.
     *
     * @param key The SharedPreference key.
     * @param value The string value to save.
     * @return True if successfully saved.
     */
    public static boolean putString(String key, String value) {
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            return editor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Remove a SharedPreference key.
     *
     * @param key The key to remove.
     * @return True if successfully removed.
     */
    public static boolean remove(String key) {
        try {
            // The application context resolves to the same default preferences file as the other
            // methods.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getInstance().getApplicationContext());
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            return editor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
