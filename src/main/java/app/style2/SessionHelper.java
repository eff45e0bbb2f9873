package app.style2;

import com.galtadex.owner.model.BusinessAccount;

import java.util.Locale;

import app.checkout.SessionInfo;
import app.marketing.Credentials;
import app.util.StringUtils;

/**
 * <p>App-level session loading, saving, and key generation.</p>
 *
 * <p>Handles login credential persistence (from SharedPreferences or DB fallback),
 * device ID management, and session key derivation.</p>
 */
public class SessionHelper {

    /**
     * Load the current session credentials.
     * Tries preferences first, then falls back to the last logged-in account.
     *
     * @return Credentials for the active session, or null if none exist.
     */
    public static Credentials loadSession() {
        try {
            String userName=PrefsStore.getString("UserName");
            String userPass=PrefsStore.getString("Password");
            // Preferences are tried first, so a stored user name and password take priority until
            // saveSession removes them.
            Credentials credential=Credentials.create(userName, userPass);
            if(credential!=null)
                return credential;
            // Used only when the preferences hold no usable credentials.
            BusinessAccount account=BusinessAccountDao.getLastLoggedInAccount();
            credential=Credentials.fromBusinessAccount(account);
            if(credential!=null)
                return credential;
        } catch (Exception ex) { ex.printStackTrace(); }
        return null;
    }

    /**
     * Load credentials for a specific account by entity ID.
     *
     * @param entityId The business account entity ID.
     * @return Credentials for the account, or null.
     */
    public static Credentials loadAccount(long entityId){
        try {
            BusinessAccount account=BusinessAccountDao.findByEntityId(entityId);
            return Credentials.fromBusinessAccount(account);
        } catch (Exception ex) { ex.printStackTrace(); }
        return null;
    }

    /**
     * Get the current mobile device ID from preferences.
     *
     * @return The device ID, or -1 if not set.
     */
    public static int getDeviceId() {
        try {
            // -1 means no device ID is stored, and it is also returned on error.
            return PrefsStore.getInt("MobileDeviceID", -1);
        } catch (Exception ex) { ex.printStackTrace(); }
        return -1;
    }

    /**
     * Save session data and clear the stored user name and password.
     *
     * @param credentials The user's credentials.
     * @param info Session info.
     * @param deviceId The mobile device ID.
     */
    public static void saveSession(Credentials credentials, SessionInfo info, int deviceId) {
        try {
            // If anything before the removes throws, they are skipped, and the preference
            // credentials remain loadSession's source.
            BusinessAccount account=BusinessAccount.init(credentials, info);
            if(account!=null)
                BusinessAccountDao.saveAccount(account);
            PrefsStore.putInt("MobileDeviceID", deviceId);
            // Removing these after saving the account makes loadSession fall back to the saved
            // account next time.
            PrefsStore.remove("UserName");
            PrefsStore.remove("Password");
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    /**
     * Build a session key from entity ID, access token, and site ID.
     * Hashes the entity ID, then that hash with the access token appended,
     * then that hash with the site ID appended.
     *
     * @param entityId Business account entity ID.
     * @param accessToken Access token.
     * @param siteId Site ID.
     * @return The hashed session key, or empty string on error.
     */
    public static String buildSessionKey(int entityId, String accessToken, int siteId) {
        try {
            String token=accessToken;
            // Three chained hashes. For entityId 42 and siteId 7 the key is
            // sha256Hex(sha256Hex(sha256Hex("42") + token) + "7"). Locale.US keeps the digits
            // ASCII.
            String entityHash=StringUtils.sha256Hex(String.format(Locale.US, "%d", entityId));
            // A null token hashes the same as an empty one.
            if(token==null)
                token="";
            String entityHashWithToken=entityHash+token;
            String entityTokenHash=StringUtils.sha256Hex(entityHashWithToken);
            return StringUtils.sha256Hex(entityTokenHash+String.format(Locale.US, "%d", siteId));
        } catch (Exception ex) { ex.printStackTrace(); }
        // On error an empty string is returned instead of a key.
        return "";
    }
}
