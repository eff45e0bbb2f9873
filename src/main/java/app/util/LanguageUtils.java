package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.galtadex.owner.core.App;

import java.util.ArrayList;
import java.util.Locale;

import app.marketing.SelectableItem;
import app.style2.PrefsStore;

/**
 * The app language (English or Chinese), chosen by the user and kept in preferences. Until a
 * choice is saved, the device language decides.
 */
public class LanguageUtils {

    public static final String ENGLISH_CODE = "en";
    public static final String CHINESE_CODE = "zh";

    private static final String PREF_KEY = "LanguageUtils_Language";

    private static final String ENGLISH_NAME = "English";
    private static final String CHINESE_NAME = "中文";

    public static void init() {
        applySavedLanguage();
    }

    /**
     * Puts the selected language on the application's resources and the default locale.
     */
    public static void applySavedLanguage() {
        String code = getSelectedLanguage();
        Locale.setDefault(new Locale(code));
        updateResources(App.getInstance().getResources(), code);
    }

    /**
     * The saved choice, else Chinese on a Chinese device, else English.
     */
    public static String getSelectedLanguage() {
        String saved = PrefsStore.getString(PREF_KEY);
        if (saved != null && saved.length() > 0)
            return saved;
        Locale device = Resources.getSystem().getConfiguration().locale;
        return (device != null && CHINESE_CODE.equals(device.getLanguage())) ? CHINESE_CODE : ENGLISH_CODE;
    }

    public static String getAppLanguage() {
        return getSelectedLanguage();
    }

    public static void setAppLanguage(String code) {
        PrefsStore.putString(PREF_KEY, code);
        applySavedLanguage();
    }

    /**
     * True while the user has not chosen a language yet.
     */
    public static boolean isDefaultLanguage() {
        String saved = PrefsStore.getString(PREF_KEY);
        return saved == null || saved.length() == 0;
    }

    public static boolean isChineseSelected() {
        return CHINESE_CODE.equals(getSelectedLanguage());
    }

    /**
     * The server's LanguageID: 1 English, 2 Chinese.
     */
    public static int getLanguageIndex() {
        return isChineseSelected() ? 2 : 1;
    }

    /**
     * Each language is named in itself. An unknown code gives "".
     */
    public static String displayNameForCode(String code) {
        if (ENGLISH_CODE.equals(code))
            return ENGLISH_NAME;
        if (CHINESE_CODE.equals(code))
            return CHINESE_NAME;
        return "";
    }

    /**
     * An unknown name gives null.
     */
    public static String codeForDisplayName(String name) {
        if (ENGLISH_NAME.equals(name))
            return ENGLISH_CODE;
        if (CHINESE_NAME.equals(name))
            return CHINESE_CODE;
        return null;
    }

    /**
     * Both languages, the selected one checked.
     */
    public static ArrayList<SelectableItem> getLanguageOptions() {
        String selected = getSelectedLanguage();
        ArrayList<SelectableItem> options = new ArrayList<>();
        options.add(new SelectableItem(ENGLISH_NAME, ENGLISH_CODE.equals(selected)));
        options.add(new SelectableItem(CHINESE_NAME, CHINESE_CODE.equals(selected)));
        return options;
    }

    /**
     * A context whose resources resolve in the given language.
     */
    public static Context wrapContext(Context context, String code) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(code));
        return context.createConfigurationContext(configuration);
    }

    public static void applyLanguage(Activity activity, String code) {
        Locale.setDefault(new Locale(code));
        updateResources(activity.getResources(), code);
    }

    /**
     * The language the activity's resources are in.
     */
    public static String getLanguage(Activity activity) {
        return activity.getResources().getConfiguration().locale.getLanguage();
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Resources resources, String code) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(new Locale(code));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
