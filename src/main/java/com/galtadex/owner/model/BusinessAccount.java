/*
 * Stores one saved login per user name as an ORMLite row in business_accounts, along with a
 * snapshot of that login's restaurant details. The password is never kept in plain text: init
 * encrypts it into encr, and getPassword decrypts it on each read. Every row shares one KEY and
 * IV. isCurrentlyLoggedIn checks this row against the session held in App's account. A row counts
 * as an owner login when its login equals its business entity ID written in decimal.
 */
package com.galtadex.owner.model;

import android.util.Base64;

import com.galtadex.owner.core.App;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.checkout.SessionInfo;
import app.marketing.Credentials;

@DatabaseTable(tableName = "business_accounts")
public class BusinessAccount implements Serializable {
    private static final String TAG = BusinessAccount.class.getSimpleName();
    
    /**
     * One string serves both as the transformation for Cipher.getInstance and as the algorithm
     * name of the SecretKeySpec, so changing it changes how every stored encr value must be read.
     */
    private static final String cipherTransformation = new String(new byte[] {65, 69, 83, 47, 67, 66, 67, 47, 80, 75, 67, 83, 53, 80, 97, 100, 100, 105, 110, 103});
    
    /**
     * KEY and IV are shared by every row, so values already stored in encr can be decrypted only
     * while both stay unchanged.
     */
    private static final byte[] KEY = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    
    private static final byte[] IV = {118, 89, 57, 90, 38, 63, 56, 104, 51, 75, 101, 119, 51, 95, 95, 34};
    
    /**
     * Reverses encrypt: it Base64-decodes the stored text, decrypts it with the shared KEY and IV,
     * and builds a String in the platform default charset, matching the getBytes call in encrypt.
     */
    private static String decrypt(String value) {
        try {
            byte[] decoded = Base64.decode(value, Base64.DEFAULT);
            
            SecretKeySpec skeySpec = new SecretKeySpec(KEY, cipherTransformation);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(IV);
            
            Cipher cipher = Cipher.getInstance(cipherTransformation);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
            
            byte[] original = cipher.doFinal(decoded);
            
            String result = new String(original);
            
            return result;
        } catch (Exception e) {
            // Any failure, such as a null or malformed value or bad padding, is printed and turned
            // into a null password rather than thrown.
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Encrypts the password's default-charset bytes and returns them Base64-encoded for the encr
     * column; a null password throws inside the try and so yields null.
     */
    private static String encrypt(String plainText) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(KEY, cipherTransformation);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(IV);
            
            Cipher cipher = Cipher.getInstance(cipherTransformation);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
            
            byte[] encrypted = cipher.doFinal(plainText.getBytes());
            
            String result = Base64.encodeToString(encrypted, Base64.DEFAULT);
            
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Returns null unless the credentials, the session and the session's restaurant are all
     * present. The restaurant fields are copied so the row keeps its own snapshot, and
     * lastLoginDate is stamped with the current time.
     */
    public static BusinessAccount init(Credentials credentials, SessionInfo sessionInfo) {
        if (credentials != null && sessionInfo != null && sessionInfo.getRestaurant() != null) {
            BusinessAccount businessAccount = new BusinessAccount();
            
            businessAccount.login = credentials.getUsername();
            businessAccount.encr = encrypt(credentials.getPassword());
            businessAccount.businessEntityID = sessionInfo.getRestaurant().getBusinessEntityID();
            businessAccount.businessName = sessionInfo.getRestaurant().getBusinessName();
            businessAccount.street = sessionInfo.getRestaurant().getStreet();
            businessAccount.aptUnitSuite = sessionInfo.getRestaurant().getAptUnitSuite();
            businessAccount.city = sessionInfo.getRestaurant().getCity();
            businessAccount.state = sessionInfo.getRestaurant().getState();
            businessAccount.zipcode = sessionInfo.getRestaurant().getZipcode();
            businessAccount.phoneNumber = sessionInfo.getRestaurant().getPhoneNumber();
            businessAccount.lastLoginDate = new Date();
            
            return businessAccount;
        } else {
            return null;
        }
    }
    
    /**
     * The user name is the primary key, so there is at most one row per login.
     */
    @DatabaseField(id = true)
    private String login;
    /**
     * Holds only the encrypted, Base64 form of the password; getPassword decrypts it on every
     * call.
     */
    @DatabaseField
    private String encr;
    @DatabaseField
    private long businessEntityID;
    @DatabaseField
    private String businessName;
    @DatabaseField
    private String street;
    @DatabaseField
    private String aptUnitSuite;
    @DatabaseField
    private String city;
    @DatabaseField
    private String state;
    @DatabaseField
    private String zipcode;
    @DatabaseField
    private String phoneNumber;
    @DatabaseField
    private Date lastLoginDate;
    
    private BusinessAccount() {
    }
    
    public String getAptUnitSuite() {
        return aptUnitSuite;
    }
    
    public long getBusinessEntityID() {
        return businessEntityID;
    }
    
    public String getBusinessName() {
        return businessName;
    }
    
    public String getCity() {
        return city;
    }
    
    public String getEncr() {
        return encr;
    }
    
    public Date getLastLoginDate() {
        return lastLoginDate;
    }
    
    public String getLogin() {
        return login;
    }
    
    /**
     * Decrypts on each call and returns null if decryption fails.
     */
    public String getPassword() {
        return decrypt(encr);
    }
    
    public String getPhoneNumber() {
        return phoneNumber;
    }
    
    public String getState() {
        return state;
    }
    
    public String getStreet() {
        return street;
    }
    
    public String getZipcode() {
        return zipcode;
    }
    
    /**
     * True only when App's account has a restaurant and a user, that restaurant's business entity
     * ID matches this row, and both sides agree on owner status. Two owners match on the ID alone,
     * while two non-owners must also share the user name.
     */
    public boolean isCurrentlyLoggedIn() {
        try {
            if (App.getInstance().account == null || App.getInstance().account.getRestaurant() == null || App.getInstance().account.getUser() == null) {
                return false;
            } else {
                if (businessEntityID == App.getInstance().account.getRestaurant().getBusinessEntityID()) {
                    final boolean isOwner = isOwner();
                    final boolean currentLoggedInSessionIsOwner = App.getInstance().account.getUser().isOwner();
                    
                    // Example: a row with ID 42 and login "42" is an owner row and matches any
                    // owner session of restaurant 42; a row with login "cashier1" matches only a
                    // non-owner session whose user name is "cashier1".
                    if (isOwner && currentLoggedInSessionIsOwner) {
                        return true;
                    } else if (!isOwner && !currentLoggedInSessionIsOwner) {
                        // A null login throws here and ends in the catch, giving false.
                        if (login.equals(App.getInstance().account.getUser().getName())) {
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            // Any exception is printed and reported as not logged in.
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Formats the ID with Locale.US so the digits stay ASCII: ID 1057 matches login "1057" but not
     * "01057", and a null login gives false.
     */
    public boolean isOwner() {
        try {
            return String.format(Locale.US, "%d", businessEntityID).equals(login);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
