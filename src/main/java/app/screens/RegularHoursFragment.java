/*
 * Shows the store's opening hours and, only when delivery orders are enabled, its delivery hours,
 * both read once from the account's restaurant when the view is created. Each list of hours is
 * turned into rows by StoreHoursRowCell.populateContainer. Later changes to the account are not
 * reflected until the view is created again.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.style2.BaseFragment;
import app.style2.Theme;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.view.row.StoreHoursRowCell;

public class RegularHoursFragment extends BaseFragment {

    private static final String TAG = RegularHoursFragment.class.getSimpleName();

    private TextView openHoursHeader;
    private LinearLayout openHoursContainer;

    private LinearLayout deliveryOpeningsLayout;
    private TextView deliveryHoursHeader;
    private LinearLayout deliveryHoursContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_hours_regular, container, false);

        openHoursHeader = (TextView) view.findViewById(R.id.storeOpenHoursHeaderTV);
        openHoursContainer = (LinearLayout) view.findViewById(R.id.storeOpenHoursContainerLayout);

        deliveryOpeningsLayout = (LinearLayout) view.findViewById(R.id.deliveryOpeningsLL);
        deliveryHoursHeader = (TextView) view.findViewById(R.id.deliveryOpenHoursHeaderTV);
        deliveryHoursContainer = (LinearLayout) view.findViewById(R.id.deliveryOpenHoursContainerLayout);

        // Both section headers get the same medium typeface and primary colour from Theme.
        Theme.applyMediumTypeface(openHoursHeader);
        openHoursHeader.setTextColor(Theme.getPrimaryColor());

        Theme.applyMediumTypeface(deliveryHoursHeader);
        deliveryHoursHeader.setTextColor(Theme.getPrimaryColor());

        // Without an account or restaurant, both containers stay empty and the delivery section
        // keeps whatever visibility the layout gives it.
        if (App.getInstance().account != null && App.getInstance().account.getRestaurant() != null) {
            StoreHoursRowCell.populateContainer(openHoursContainer, App.getInstance().account.getRestaurant().getStoreOpeningHours());

            // The delivery rows are filled only in the enabled branch, so a restaurant without
            // delivery never builds them.
            if (App.getInstance().account.getRestaurant().isDeliveryOrderEnable()) {
                deliveryOpeningsLayout.setVisibility(View.VISIBLE);
                StoreHoursRowCell.populateContainer(deliveryHoursContainer, App.getInstance().account.getRestaurant().getDeliveryOpeningHours());
            } else {
                deliveryOpeningsLayout.setVisibility(View.GONE);
            }
        }

        return view;
    }
}
