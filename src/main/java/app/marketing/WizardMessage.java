/*
 * Pairs a message text with an image drawable id, and builds the fixed list of store setup wizard
 * messages.
 */
package app.marketing;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galtadex.owner.R;

import java.io.Serializable;
import java.util.ArrayList;

import app.util.StringUtils;

public class WizardMessage implements Serializable {

    @SuppressWarnings("unused")
    private static final String TAG = WizardMessage.class.getSimpleName();

    private String message;
    private int imageDrawableId;

    public WizardMessage(String message, int imageDrawableId) {
        this.message = message;
        this.imageDrawableId = imageDrawableId;
    }

    /**
     * Builds the three setup messages in resource order, with each text looked up through the
     * given context and each given -1 as its image id. A new list is returned on every call, so
     * callers can change it without affecting later calls.
     */
    public static ArrayList<WizardMessage> createSetupMessages(@NonNull Context context) {
        ArrayList<WizardMessage> wizardMessageList = new ArrayList<>();
        wizardMessageList.add(new WizardMessage(StringUtils.getStringResource(context, R.string.store_setup_wizard_message_1), -1));
        wizardMessageList.add(new WizardMessage(StringUtils.getStringResource(context, R.string.store_setup_wizard_message_2), -1));
        wizardMessageList.add(new WizardMessage(StringUtils.getStringResource(context, R.string.store_setup_wizard_message_3), -1));

        return wizardMessageList;
    }


    public int getImageDrawableId() {
        return imageDrawableId;
    }

    public String getMessage() {
        return message;
    }
}
