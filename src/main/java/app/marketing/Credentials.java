/*
 * Builds credentials either from a BusinessAccount's login and password or from two strings. Both
 * factories return null when either value is null or blank.
 */
package app.marketing;

import com.galtadex.owner.model.BusinessAccount;

import java.io.Serializable;

/**
 * Holds a username and password pair; only created when both are non-blank
 */
public class Credentials implements Serializable {
    private static final String TAG = Credentials.class.getSimpleName();

    private String username;
    private String password;

    private Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public static Credentials fromBusinessAccount(BusinessAccount businessAccount) {

        Credentials result = null;

        if (businessAccount != null) {

            // Each value must contain a non-space character, yet the stored values are the
            // untrimmed originals, so surrounding spaces survive into the credentials.
            if (((businessAccount.getLogin() != null) && (businessAccount.getLogin().trim().length() > 0)) &&
                    ((businessAccount.getPassword() != null) && (businessAccount.getPassword().trim().length() > 0))) {
                result = new Credentials(businessAccount.getLogin(), businessAccount.getPassword());
            }
        }

        return result;
    }

    public static Credentials create(String username, String password) {

        Credentials result = null;

        // Same rule as fromBusinessAccount: "user" with "  " yields null, while " user " with "pw"
        // is kept as given.
        if (((username != null) && (username.trim().length() > 0)) &&
                ((password != null) && (password.trim().length() > 0))) {
            result = new Credentials(username, password);
        }

        return result;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }
}
