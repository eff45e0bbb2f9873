/*
 * Lets the user pick an online order button template and passes it on to
 * OnlineOrderTemplateSendActivity. onCreate styles the texts, wires the choose button and then
 * calls loadTemplates. loadTemplates asks the server for the template list and fills the
 * OnlineOrderTemplatePreview. The choose button sends the preview's current template with request
 * code 142. When that screen returns RESULT_OK for code 142, onActivityResult shows an email-sent
 * alert.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.OnlineOrderTemplatePreview;

import java.util.ArrayList;

import app.marketing.Template;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.style2.Theme;
import app.util.StringUtils;

import org.json.JSONObject;

/**
 * Online order template selection activity.
 */
public class OnlineOrderTemplateSelectionActivity extends BaseActivity {

    private TextView messageLineOne;
    private TextView messageLineTwo;
    private OnlineOrderTemplatePreview templatePreview;
    private BMButton chooseButton;

    /**
     * called to load templates from server.
     */
    private void loadTemplates() {
        // This ErrorHandler is built with this activity, and only the success callback is
        // overridden here.
        ApiRequests.getButtonTemplates(new ErrorHandler(OnlineOrderTemplateSelectionActivity.this) {
            @Override
            protected void handleSuccess(JSONObject object, BmCall<ResponseHandler> responseHandlerBmCall) {
                try {
                    // parse list
                    ArrayList<Template> templates = Template.listFromJson(object.optJSONArray("TemplateList"));

                    // set templates to preview
                    templatePreview.setTemplates(templates);

                    // show/hide choose button
                    chooseButton.setVisibility(templatePreview.getCurrentTemplate() != null ? View.VISIBLE : View.GONE);
                } catch (Exception ex) {
                    // Any exception while parsing or updating views is only printed; the user sees
                    // no message.
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // check for email sent
        if (requestCode == 142 && resultCode == RESULT_OK) {
            showAlert(
                    StringUtils.getStringResource(this, R.string.email_sent),
                    StringUtils.getStringResource(this, R.string.email_sent_message),
                    null,
                    null,
                    StringUtils.getStringResource(this, R.string.button_ok),
                    null
            );
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_order_template_selection);

        // get views
        messageLineOne = (TextView) findViewById(R.id.messageLineOneTV);
        messageLineTwo = (TextView) findViewById(R.id.messageLineTwoTV);
        templatePreview = (OnlineOrderTemplatePreview) findViewById(R.id.onlineOrderTemplatePreview);
        chooseButton = (BMButton) findViewById(R.id.chooseBTN);

        // header
        setActionBarTitle(StringUtils.getStringResource(this, R.string.screen_online_order_button));

        // theme
        Theme.applyMediumTypeface(messageLineOne);
        messageLineOne.setTextColor(Theme.getStrokeColor());
        Theme.applyRegularTypeface(messageLineTwo);
        messageLineTwo.setTextColor(Theme.getTaupeColor());

        // choose button
        chooseButton.setBackgroundColor(Theme.getRedColor());
        chooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no template is current, a generic error toast is shown instead of opening
                // the send screen.
                if (templatePreview.getCurrentTemplate() != null) {
                    OnlineOrderTemplateSendActivity.start(
                            OnlineOrderTemplateSelectionActivity.this,
                            templatePreview.getCurrentTemplate(),
                            142
                    );
                } else {
                    showToast(StringUtils.getStringResource(OnlineOrderTemplateSelectionActivity.this, R.string.error_toast));
                }
            }
        });

        // load templates
        loadTemplates();
    }
}
