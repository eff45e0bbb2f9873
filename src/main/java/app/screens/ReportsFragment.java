/*
 * Shows a fixed menu of four report rows, each launching its own report activity through the base
 * activity's startActivityClearTop. It fetches no data itself. When the fragment is shown, it sets
 * the action-bar title to the reports heading.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.style2.BaseFragment;
import app.util.StringUtils;

import com.galtadex.owner.R;
import com.galtadex.owner.activity.ChargebackReportsActivity;
import com.galtadex.owner.activity.CustomerReportsActivity;
import com.galtadex.owner.activity.ItemRecommendationsActivity;
import com.galtadex.owner.activity.OrderReportsActivity;
import com.galtadex.owner.view.SettingRowView;

public class ReportsFragment extends BaseFragment implements Refreshable {

    private static final String TAG = ReportsFragment.class.getSimpleName();

    /**
     * These rows are only set up in onCreateView; no other code here reads them afterwards.
     */
    private SettingRowView orderReportsRow;
    private SettingRowView chargebackReportsRow;
    private SettingRowView activeCustomersRow;
    private SettingRowView itemRecommendationsRow;

    @Override
    public void onFragmentShown() {
        super.onFragmentShown();
        // The title is set on every show, since other fragments in the same activity replace it
        // with their own.
        getBaseActivity().setActionBarTitle(StringUtils.getStringResource(getContext(), R.string.reports));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reports, container, false);

        orderReportsRow = (SettingRowView) view.findViewById(R.id.orderReportsRow);
        chargebackReportsRow = (SettingRowView) view.findViewById(R.id.chargebackReportsRow);
        activeCustomersRow = (SettingRowView) view.findViewById(R.id.activeCustomersRow);
        itemRecommendationsRow = (SettingRowView) view.findViewById(R.id.itemRecommendationsRow);

        // Each setTitle call sets both the row's label and its click handler. The four rows differ
        // only in the label and the activity class they launch.
        orderReportsRow.setTitle(StringUtils.getStringResource(getContext(), R.string.order_reports), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launching goes through startActivityClearTop, as it does for every row.
                getBaseActivity().startActivityClearTop(OrderReportsActivity.class);
            }
        });

        chargebackReportsRow.setTitle(StringUtils.getStringResource(getContext(), R.string.chargeback_reports), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().startActivityClearTop(ChargebackReportsActivity.class);
            }
        });

        activeCustomersRow.setTitle(StringUtils.getStringResource(getContext(), R.string.active_customers), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().startActivityClearTop(CustomerReportsActivity.class);
            }
        });

        itemRecommendationsRow.setTitle(StringUtils.getStringResource(getContext(), R.string.screen_item_recommendations), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().startActivityClearTop(ItemRecommendationsActivity.class);
            }
        });

        return view;
    }
}
