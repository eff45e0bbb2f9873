/*
 * Parses chat messages from a JSON array and turns each message's send time into display text.
 * fromJsonArray keeps array order and skips elements that are not JSON objects. fromJson fills in
 * defaults for missing keys and leaves date null when SendDateTime cannot be parsed. The parser
 * and formatters are static and shared by every instance.
 */
package messaging;

import com.galtadex.owner.core.App;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.DateUtils;
import app.util.JsonUtils;

public class Message implements Serializable, Displayable {

    private static final String TAG = Message.class.getSimpleName();

    private long conversationID;
    private Date date;
    private boolean isSendOut;
    private String message;
    private String messageURL;

    private Message() {
    }

    private static Message fromJson(JSONObject json) {
        if (json != null) {
            Message message = new Message();
            // A missing ConversationID gives -1 and a missing IsSendOut gives false.
            message.conversationID = json.optLong("ConversationID", -1);
            message.isSendOut = json.optBoolean("IsSendOut", false);
            message.message = JsonUtils.optString(json, "Message");
            message.messageURL = JsonUtils.optString(json, "MessageUrl");

            try {
                // On failure date stays null, which makes getDisplayText return an empty string.
                message.date = parser.parse(JsonUtils.optString(json, "SendDateTime"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return message;
        } else {
            return null;
        }
    }

    public static ArrayList<Message> fromJsonArray(JSONArray array) {
        ArrayList<Message> result = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                Message message = Message.fromJson(array.optJSONObject(i));
                if (message != null) {
                    result.add(message);
                }
            }
        }

        // Messages are not sorted, so the list keeps the array's order.
        return result;
    }

    private static final SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    /**
     * Built once at class load from App.getInstance(), following the device's 12/24-hour setting.
     */
    private final static java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(App.getInstance());
    private final static SimpleDateFormat shortDateFormat = new SimpleDateFormat("MMM dd", Locale.US);
    private final static SimpleDateFormat longDateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.US);

    @Override
    public String getDisplayText() {
        try {
            if (date != null) {
                // Today shows the time only. Older messages put the time before the month and day,
                // joined by a comma and a space, and add the year when the date is not in this
                // year.
                if (DateUtils.isToday(date)) {
                    return timeFormat.format(date);
                } else if (DateUtils.isThisYear(date)) {
                    return timeFormat.format(date) + ", " + shortDateFormat.format(date);
                } else {
                    return timeFormat.format(date) + ", " + longDateFormat.format(date);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public String getMessage() {
        return message;
    }

    public String getMessageURL() {
        return messageURL;
    }

    public boolean isSendOut() {
        return isSendOut;
    }
}
