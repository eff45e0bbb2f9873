/*
 * Offers two ways to handle a signed receipt: upload it unchanged, or upload it and adjust the
 * order or add a tip. Both rows open OrderAdjustmentSendActivity with request code 848 and differ
 * only in the boolean they pass. When that activity returns RESULT_OK, this screen also finishes
 * with RESULT_OK, so its caller receives the success in one step.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.GetStartedOptionRowView;

import app.style2.Theme;
import app.util.StringUtils;

public class UploadReceiptOptionsActivity extends BaseActivity {

    private TextView headerMessage;

    private GetStartedOptionRowView justUploadRow;

    private GetStartedOptionRowView adjustOrderRow;

    public static void start(BaseActivity activity, int requestCode) {
        try {
            Intent i = new Intent(activity, UploadReceiptOptionsActivity.class);
            // With these flags, an instance already in the task is reused and the activities above
            // it are cleared.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivityForResult(i, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request 848 is handled. A cancel leaves the user on this screen to choose
            // again.
            case 848:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_receipt_options);

        headerMessage = findViewById(R.id.headerMessageTV);

        justUploadRow = findViewById(R.id.justUploadReceiptRV);
        adjustOrderRow = findViewById(R.id.uploadReceiptAndAdjustOrderRV);

        setActionBarTitle(StringUtils.getStringResource(this, R.string.upload_signed_receipt));

        // The header gets the regular typeface and the theme stroke color, since it is the only
        // text not inside an option row.
        Theme.applyRegularTypeface(headerMessage);
        headerMessage.setTextColor(Theme.getStrokeColor());

        justUploadRow.setLines(StringUtils.getStringResource(this, R.string.just_upload_receipt), StringUtils.getStringResource(this, R.string.no_adjustment_necessary));
        justUploadRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // false opens the sender with no order adjustment.
                OrderAdjustmentSendActivity.start(UploadReceiptOptionsActivity.this, false, 848);
            }
        });

        adjustOrderRow.setLines(StringUtils.getStringResource(this, R.string.adjust_order_or_add_tip), StringUtils.getStringResource(this, R.string.order_needs_to_be_adjusted_upload_the_receipt_and_specify_the_reason_for_adjustment));
        adjustOrderRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true opens the sender so that an adjustment or tip can be entered along with the
                // receipt.
                OrderAdjustmentSendActivity.start(UploadReceiptOptionsActivity.this, true, 848);
            }
        });
    }

}
