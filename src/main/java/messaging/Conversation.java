/*
 * Builds conversation summaries from a JSON array, sorts them newest first and formats each one's
 * last send time for display. fromJsonArray calls fromJson for each element. fromJson fills in
 * defaults for missing keys and leaves the date null if parsing fails. The static parser and
 * formatters are shared by every instance, and timeFormat is created when the class loads.
 */
package messaging;

import com.galtadex.owner.core.App;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.DateUtils;
import app.util.JsonUtils;

public class Conversation implements Serializable {

    private static final String TAG = Conversation.class.getSimpleName();

    private long id;

    private String hash;
    private String title;
    private String summaryMessage;
    private Date date;
    private boolean isRead;
    private int conversationTypeID;

    private Conversation() {
    }

    private static Conversation fromJson(JSONObject json) {
        if (json != null) {
            Conversation conversation = new Conversation();
            // Missing numeric keys default to -1 and a missing IsRead defaults to false, so -1
            // marks an absent id or type.
            conversation.id = json.optLong("ConversationID", -1L);
            conversation.hash = JsonUtils.optString(json, "ConversationHash");
            conversation.conversationTypeID = json.optInt("ConversationTypeID", -1);
            conversation.title = JsonUtils.optString(json, "Title");
            conversation.summaryMessage = JsonUtils.optString(json, "SummaryMessage");

            // Any parse failure is printed and swallowed, which leaves date null; getFormattedDate
            // then returns an empty string.
            try {
                conversation.date = parser.parse(JsonUtils.optString(json, "LastSendDateTime"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            conversation.isRead = json.optBoolean("IsRead", false);

            return conversation;
        } else {
            return null;
        }
    }

    public static ArrayList<Conversation> fromJsonArray(JSONArray array) {
        ArrayList<Conversation> result = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject yields null for elements that are not objects, and fromJson
                // returns null for those, so they are skipped instead of failing the whole array.
                Conversation conversation = Conversation.fromJson(array.optJSONObject(i));
                if (conversation != null) {
                    result.add(conversation);
                }
            }
        }

        // Sort by date, newest first.
        Collections.sort(result, new Comparator<Conversation>() {
            // Returning -1 when lhs is later puts later conversations first. Collections.sort is
            // stable, so pairs judged equal, including any where the date checks throw, keep their
            // array order.
            @Override
            public int compare(Conversation lhs, Conversation rhs) {
                try {
                    if (DateUtils.isAfter(lhs.date, rhs.date)) {
                        return -1;
                    } else if (DateUtils.isBefore(lhs.date, rhs.date)) {
                        return 1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return 0;
            }
        });

        return result;
    }

    /**
     * Reads timestamps that have no zone part, so they are interpreted in the default time zone.
     */
    private static final SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    /**
     * This follows the device's 12/24-hour setting. It is built once at class load, so
     * App.getInstance() must already be usable when Conversation is first touched.
     */
    private final static java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(App.getInstance());
    /**
     * Both formats use fixed US month names whatever the device locale.
     */
    private final static SimpleDateFormat shortDateFormat = new SimpleDateFormat("MMM dd", Locale.US);
    private final static SimpleDateFormat longDateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.US);

    public String getFormattedDate() {
        try {
            if (date != null) {
                // Shows the time only for today, month and day for earlier dates this year, and
                // month, day and year for anything older.
                if (DateUtils.isToday(date)) {
                    return timeFormat.format(date);
                } else if (DateUtils.isThisYear(date)) {
                    return shortDateFormat.format(date);
                } else {
                    return longDateFormat.format(date);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached for a null date or for any exception thrown while formatting.
        return "";
    }

    public int getConversationTypeID() {
        return conversationTypeID;
    }

    public String getHash() {
        return hash;
    }

    public long getId() {
        return id;
    }

    public String getSummaryMessage() {
        return summaryMessage;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRead() {
        return isRead;
    }
}
