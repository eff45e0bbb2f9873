package app.style2;

import java.util.Date;

import org.json.JSONObject;

import app.marketing.BankAccount;
import app.util.HexAesCipher;

/**
 * Stores the encrypted bank account details in the preferences. Saving the same details
 * again keeps the stored record (and its date) unchanged.
 */
public class BankAccountManager {

    /**
     * Returns "" when nothing is stored or the stored JSON can't be read. Otherwise it returns
     * what decryptHex gives for the stored hex.
     */
    public static String getAccountNumber() {
        BankAccount bankAccount = loadBankAccount();
        if (bankAccount != null) {
            return HexAesCipher.decryptHex(bankAccount.getAccountNumberEncrypted());
        }
        return "";
    }

    /**
     * Returns null when nothing is stored or the record can't be read.
     */
    public static Date getAccountDate() {
        BankAccount bankAccount = loadBankAccount();
        if (bankAccount != null) {
            return bankAccount.getAddDate();
        }
        return null;
    }

    /**
     * A missing, blank or malformed record reads as null; parse errors are only logged.
     */
    private static BankAccount loadBankAccount() {
        try {
            String bankAccountJson = PrefsStore.getString("BankAccountManager_BankAccount");
            if (bankAccountJson != null && bankAccountJson.trim().length() > 0) {
                return BankAccount.fromJson(new JSONObject(bankAccountJson));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getRoutingNumber() {
        BankAccount bankAccount = loadBankAccount();
        if (bankAccount != null) {
            return HexAesCipher.decryptHex(bankAccount.getRoutingNumberEncrypted());
        }
        return "";
    }

    public static void saveBankAccount(String routingNumber, String accountNumber) {
        // Any exception, including one from encryption, leaves the stored record as it was.
        try {
            String routingNumberEnryptedHex = HexAesCipher.encryptToHex(routingNumber);
            String accountNumberEncryptedHex = HexAesCipher.encryptToHex(accountNumber);
            BankAccount bankAccount = loadBankAccount();

            // First check if we have record already with the same account details then
            // return without doing any changes.
            if (bankAccount != null
                    && bankAccount.getRoutingNumberEncrypted() != null && bankAccount.getRoutingNumberEncrypted().equals(routingNumberEnryptedHex)
                    && bankAccount.getAccountNumberEncrypted() != null && bankAccount.getAccountNumberEncrypted().equals(accountNumberEncryptedHex)) {
                // Matching is done on the encrypted hex, which encryptToHex gives the same for the
                // same input, so this early return keeps the old date.
                return;
            }

            // Here we will have to save the new bank account details
            bankAccount = new BankAccount();
            // Any change replaces the whole stored record and stamps it with the current date.
            bankAccount.setRoutingNumberEncrypted(routingNumberEnryptedHex);
            bankAccount.setAccountNumberEncrypted(accountNumberEncryptedHex);
            bankAccount.setAddDate(new Date());
            persistBankAccount(bankAccount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void persistBankAccount(BankAccount bankAccount) {
        try {
            PrefsStore.putString("BankAccountManager_BankAccount", bankAccount.toJson().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
