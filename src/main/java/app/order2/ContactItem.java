/*
 * Turns one comma-separated contact string into ContactItem objects, each holding its position,
 * its ContactType and its raw text. Instances come only from parse, reached through the three
 * typed entry points. getValue formats phone numbers through PhoneUtils and returns other types as
 * stored.
 */
package app.order2;

import java.io.Serializable;
import java.util.ArrayList;

import app.util.PhoneUtils;

import org.apache.commons.lang3.StringUtils;

public class ContactItem implements Serializable {

    private static final String TAG = ContactItem.class.getSimpleName();
    private int index;
    private ContactType type;
    private String value;

    public static ArrayList<ContactItem> parseCloudPrintEmails(String s) {
        return parse(s, ContactType.CLOUD_PRINT_EMAIL);
    }

    public static ArrayList<ContactItem> parseEmails(String s) {
        return parse(s, ContactType.EMAIL);
    }

    public static ArrayList<ContactItem> parsePhoneNumbers(String s) {
        return parse(s, ContactType.PHONE_NUMBER);
    }

    // Only non-blank tokens are kept; the index counts kept tokens only.
    private static ArrayList<ContactItem> parse(String s, ContactType contactType) {
        ArrayList<ContactItem> list = new ArrayList<>();

        if (s != null) {
            String[] tokens = StringUtils.split(s, ",");

            if (tokens != null) {
                int index = 0;

                for (String v : tokens) {
                    // Example: "a, ,b" gives "a" at index 0 and "b" at index 1. Kept values are
                    // not trimmed, so " c" keeps its leading space.
                    if (v != null && v.trim().length() > 0) {
                        ContactItem item = new ContactItem();
                        item.index = index;
                        item.type = contactType;
                        item.value = v;

                        list.add(item);
                        index++;
                    }
                }
            }
        }

        return list;
    }

    public String getValue() {
        // Only phone numbers are reformatted on read; the stored value stays as parsed.
        if (type == ContactType.PHONE_NUMBER) {
            String phoneNumber = PhoneUtils.formatPhoneNumber(value);
            return phoneNumber;
        } else {
            return value;
        }
    }

    public int getIndex() {
        return index;
    }

    public ContactType getType() {
        return type;
    }

    private ContactItem() {

    }

    public enum ContactType {
        PHONE_NUMBER,
        EMAIL,
        CLOUD_PRINT_EMAIL
    }
}
