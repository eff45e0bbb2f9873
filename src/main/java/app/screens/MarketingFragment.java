/*
 * Marketing screen with two rows: one opens QRCodeSendActivity for a result, and the other opens
 * OnlineOrderTemplateSelectionActivity. The action bar title is set each time the screen is shown.
 * A successful return from the QR code screen is confirmed with an email-sent dialog.
 */
package app.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galtadex.owner.R;
import com.galtadex.owner.activity.OnlineOrderTemplateSelectionActivity;
import com.galtadex.owner.activity.QRCodeSendActivity;
import com.galtadex.owner.view.SettingRowView;

import app.style2.BaseFragment;
import app.util.DialogUtils;
import app.util.StringUtils;

public class MarketingFragment extends BaseFragment implements Refreshable {

    private static final String TAG = MarketingFragment.class.getSimpleName();

    private SettingRowView qrCodeRow;
    private SettingRowView onlineOrderRow;

    @Override
    public void onFragmentShown() {
        super.onFragmentShown();

        getBaseActivity().setActionBarTitle(StringUtils.getStringResource(getContext(), R.string.dashboard_marketing));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 837 is the request code handed to QRCodeSendActivity.start below, and the two must stay
        // equal for this dialog to appear. Canceled results and other request codes only reach the
        // superclass.
        if (requestCode == 837 && resultCode == Activity.RESULT_OK) {

            DialogUtils.showMessageDialog(getBaseActivity(),
                    StringUtils.getStringResource(getContext(), R.string.email_sent),
                    StringUtils.getStringResource(getContext(), R.string.email_sent_message),
                    null,
                    null,
                    StringUtils.getStringResource(getContext(), R.string.button_ok),
                    null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_marketing, container, false);

        qrCodeRow = view.findViewById(R.id.qrCodeRow);
        onlineOrderRow = view.findViewById(R.id.onlineOrderButtonRow);

        qrCodeRow.setTitle(StringUtils.getStringResource(getContext(), R.string.qr_code_to_view_your_menu), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragment itself is passed along with 837, the code that onActivityResult
                    // checks.
                    QRCodeSendActivity.start(MarketingFragment.this, 837);
                }
            });
        onlineOrderRow.setTitle(StringUtils.getStringResource(getContext(), R.string.online_order_button_for_website), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opened with startActivityClearTop; no result is expected from it.
                    getBaseActivity().startActivityClearTop(OnlineOrderTemplateSelectionActivity.class);
                }
            });

        return view;
    }
}
