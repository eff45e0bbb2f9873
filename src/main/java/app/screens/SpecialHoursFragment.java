/*
 * Lists the store's special hours under an add button, all built in code. The add button opens
 * AddSpecialHoursActivity for a result, and onActivityResult reloads the adapter when it comes
 * back. A row's delete sends the store's whole special hours list without that entry. On success,
 * the store info from the response replaces the account's restaurant before the adapter reloads.
 * Both paths end in adapter.loadItems, so the adapter must exist by the time either callback runs.
 */
package app.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.activity.AddSpecialHoursActivity;
import com.galtadex.owner.core.App;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.storesetup.SpecialHourCell;

import org.json.JSONObject;

import app.adapter.SpecialHoursAdapter;
import app.checkout.SpecialHours;
import app.checkout.StoreInfo;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.style2.BaseFragment;
import app.util.DeviceInfo;
import app.util.StringUtils;

/**
 * Store hours tab listing the special hours of the store. "Add Special Hours" opens
 * AddSpecialHoursActivity; a row's delete sends the list without that entry. The list is reloaded
 * from the stored store info after either change.
 */
public class SpecialHoursFragment extends BaseFragment {

    /**
     * Compared in onActivityResult to recognise the return from the add screen.
     */
    private static final int REQUEST_ADD_SPECIAL_HOURS = 31;

    private SpecialHoursAdapter adapter;

    /**
     * Created with the fragment, but it uses the adapter field, which is only set in onCreateView.
     * Deletes are therefore expected only once the list is on screen.
     */
    private final SpecialHourCell.SpecialHourListener specialHourListener = new SpecialHourCell.SpecialHourListener() {
        @Override
        public void onSpecialHourDelete(SpecialHours specialHours) {
            try {
                // The request carries the complete list rather than one id, so a delete is a
                // resend of the current list with that one entry taken out.
                ApiRequests.setStoreSpecialHours(SpecialHours.withRemoved(App.getInstance().account.getRestaurant().getSpecialHoursInfoList(), specialHours),
                        new ErrorHandler(getBaseActivity()) {
                            @Override
                            protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
                                // The stored store is replaced only when the response holds a
                                // RestaurantInfo object. The list reloads either way.
                                StoreInfo storeInfo = StoreInfo.fromJson(response.optJSONObject("RestaurantInfo"));
                                if (storeInfo != null) {
                                    App.getInstance().account.setRestaurant(storeInfo);
                                }
                                adapter.loadItems();
                            }
                        });
            } catch (Exception e) {
                // A failure to build or send the request is only printed. The list is not
                // reloaded, so the row stays.
                e.printStackTrace();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // 12 density-independent pixels, used as the button's margin on all four sides.
        int padding = DeviceInfo.scaleByDensity(12);

        BMButton addButton = new BMButton(getContext());
        addButton.setText(StringUtils.getStringResource(getContext(), R.string.add_special_hours));
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSpecialHoursActivity.start(SpecialHoursFragment.this, REQUEST_ADD_SPECIAL_HOURS);
            }
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(padding, padding, padding, padding);
        layout.addView(addButton, buttonParams);

        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SpecialHoursAdapter(getContext(), specialHourListener);
        recyclerView.setAdapter(adapter);
        // A height of 0 with weight 1 makes the list fill whatever height the button leaves.
        layout.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        return layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the result code, so a cancelled add also reloads the list.
        if (requestCode == REQUEST_ADD_SPECIAL_HOURS && adapter != null) {
            adapter.loadItems();
        }
    }
}
