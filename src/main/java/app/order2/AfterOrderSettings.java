/*
 * Keeps three contact lists for after-order notices: text-message phones, email addresses and
 * printer emails. Each is stored as one comma-separated string, copied from a StoreInfo by from.
 * The edit and read methods appendValue, removeValue, setAt and getAt share one path: load picks
 * the field for the ContactType, a static helper splits it and changes or reads one entry, and
 * store writes the rejoined string back. toJson emits the current three strings under fixed keys.
 * Indices count the entries StringUtils.split yields, and adjacent commas produce no empty entry.
 */
package app.order2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

import app.checkout.StoreInfo;

import app.order2.ContactItem.ContactType;

import org.apache.commons.lang3.StringUtils;

public class AfterOrderSettings implements Serializable {

    private static final String TAG = AfterOrderSettings.class.getSimpleName();
    private String afterOrderSendEmailToPrinter;
    private String afterOrderSendEmailToThisAddress;
    private String afterOrderSendTextMessageToThisPhone;

    private AfterOrderSettings() {

    }

    // Each contact field holds its values as a comma-separated list.
    private static String appendToList(String csv, String newToken) {
        // A null list is treated as empty, so the result is never null.
        if (csv == null) {
            csv = "";
        }

        if (newToken != null && newToken.trim().length() > 0) {
            String[] tokens = StringUtils.split(csv, ",");
            ArrayList<String> list = new ArrayList<>(Arrays.asList(tokens));
            list.add(newToken);
            csv = StringUtils.join(list, ",");
        }

        return csv;
    }

    private static String removeAt(String csv, int removedTokenIndex) {
        if (csv == null) {
            csv = "";
        }

        String[] tokens = StringUtils.split(csv, ",");
        ArrayList<String> list = new ArrayList<>(Arrays.asList(tokens));

        // An out-of-range index removes nothing, but the list is still rejoined, so "a,,b" comes
        // back as "a,b" and null as "". Example: removing index 1 from "a,b,c" gives "a,c".
        if (removedTokenIndex >= 0
                && list.size() > 0
                && removedTokenIndex < list.size()) {
            list.remove(removedTokenIndex);
        }

        csv = StringUtils.join(list, ",");
        return csv;
    }

    private static String replaceAt(String csv, String newToken, int index) {
        if (csv == null) {
            csv = "";
        }

        // A blank token or an out-of-range index leaves the entries unchanged. Replacing index 0
        // of "a,b" with "c" gives "c,b".
        if (newToken != null && newToken.trim().length() > 0) {
            String[] tokens = StringUtils.split(csv, ",");
            ArrayList<String> list = new ArrayList<>(Arrays.asList(tokens));

            if (index >= 0
                    && list.size() > 0
                    && index < list.size()) {
                list.set(index, newToken);
            }

            csv = StringUtils.join(list, ",");
        }

        return csv;
    }

    private static String valueAt(String csv, int index) {
        if (csv == null) {
            csv = "";
        }

        String[] tokens = StringUtils.split(csv, ",");
        ArrayList<String> list = new ArrayList<>(Arrays.asList(tokens));

        // Returns null, not an empty string, when the index falls outside the entries, including
        // for a null or empty list.
        if (index >= 0
                && list.size() > 0
                && index < list.size()) {
            String v = list.get(index);
            return v;
        }

        return null;
    }

    /**
     * A null type throws NullPointerException at the switch.
     */
    private void store(ContactType contactType, String value) {
        switch (contactType) {
            case PHONE_NUMBER:
                afterOrderSendTextMessageToThisPhone = value;
                break;
            case EMAIL:
                afterOrderSendEmailToThisAddress = value;
                break;
            case CLOUD_PRINT_EMAIL:
                afterOrderSendEmailToPrinter = value;
                break;
        }
    }

    private String load(ContactType contactType) {
        // Each ContactType constant has a case, so this start value is replaced and the result is
        // null whenever the chosen field is null.
        String v = "";

        switch (contactType) {
            case PHONE_NUMBER:
                v = afterOrderSendTextMessageToThisPhone;
                break;
            case EMAIL:
                v = afterOrderSendEmailToThisAddress;
                break;
            case CLOUD_PRINT_EMAIL:
                v = afterOrderSendEmailToPrinter;
                break;
        }

        return v;
    }

    /**
     * Returns null for a null StoreInfo, so callers must check the result.
     */
    public static AfterOrderSettings from(StoreInfo storeInfo) {
        if (storeInfo != null) {
            AfterOrderSettings afterOrderSettings = new AfterOrderSettings();
            afterOrderSettings.afterOrderSendTextMessageToThisPhone = storeInfo.getAfterOrderSendTextMessageToThisPhone();
            afterOrderSettings.afterOrderSendEmailToThisAddress = storeInfo.getAfterOrderSendEmailToThisAddress();
            afterOrderSettings.afterOrderSendEmailToPrinter = storeInfo.getAfterOrderSendEmailToPrinter();
            return afterOrderSettings;
        } else {
            return null;
        }
    }

    public void appendValue(ContactType contactType, String newToken) {
        String s = load(contactType);
        s = appendToList(s, newToken);
        store(contactType, s);
    }

    public void removeValue(ContactType contactType, int removedTokenIndex) {
        String s = load(contactType);
        s = removeAt(s, removedTokenIndex);
        store(contactType, s);
    }

    public String getAfterOrderSendEmailToPrinter() {
        return afterOrderSendEmailToPrinter;
    }

    public String getAfterOrderSendEmailToThisAddress() {
        return afterOrderSendEmailToThisAddress;
    }

    public String getAfterOrderSendTextMessageToThisPhone() {
        return afterOrderSendTextMessageToThisPhone;
    }

    public String getAt(ContactType contactType, int index) {
        String s = load(contactType);
        s = valueAt(s, index);
        return s;
    }

    /**
     * org.json removes a key put with a null value, so a null field is left out instead of written
     * as null. Any exception is printed and the partly filled object is returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("AfterOrderSendTextMessageToThisPhone", afterOrderSendTextMessageToThisPhone);
            jsonObject.put("AfterOrderSendEmailToThisAddress", afterOrderSendEmailToThisAddress);
            jsonObject.put("AfterOrderSendEmailToPrinter", afterOrderSendEmailToPrinter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Unlike appendValue, this never adds an entry: an index equal to the entry count is ignored.
     */
    public void setAt(ContactType contactType, String newToken, int index) {
        String s = load(contactType);
        s = replaceAt(s, newToken, index);
        store(contactType, s);
    }
}
