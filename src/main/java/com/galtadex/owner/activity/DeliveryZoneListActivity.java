/*
 * Lists the restaurant's delivery zones, opens the zone editor for a tapped zone or a new one, and
 * deletes a zone after the user confirms. The list always comes from App.getInstance().account's
 * restaurant. It is reloaded on every onResume and after each successful delete, so it also
 * reflects edits made in EditDeliveryZoneActivity. When it opens the editor, it passes the other
 * zones as non-editable so the editor can check for conflicts against them.
 */
package com.galtadex.owner.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.DeliveryZoneCell;

import java.util.ArrayList;

import app.adapter.DeliveryZoneAdapter;
import app.checkout.DeliveryZone;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;

import org.json.JSONObject;

public class DeliveryZoneListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private BMButton addButton;

    private DeliveryZoneAdapter adapter;

    /**
     * Receives the taps from each DeliveryZoneCell. The delete icon asks for confirmation first,
     * and tapping the row opens the editor.
     */
    private DeliveryZoneCell.OnDeliveryZoneClickListener cellListener = new DeliveryZoneCell.OnDeliveryZoneClickListener() {
        @Override
        public void onDeleteClick(DeliveryZone zone) {
            confirmDeleteZone(zone);
        }

        @Override
        public void onDeliveryZoneClick(DeliveryZone zone) {
            try {
                // Collects every zone except the tapped one, matched by zone id. The editor then
                // checks the tapped zone for conflicts only against the others, not against its
                // own stored copy.
                ArrayList<DeliveryZone> zones = new ArrayList<>();
                for (DeliveryZone curZone : App.getInstance().account.getRestaurant().getDeliveryZoneList())
                    if (curZone.getZoneId() != zone.getZoneId())
                        zones.add(curZone);

                EditDeliveryZoneActivity.start(DeliveryZoneListActivity.this, zone, zones);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Sends the delete request and, on success, reloads the list from the account's zone list.
     * Only the success path is handled here.
     */
    private void deleteZone(DeliveryZone zone) {
        try {
            ApiRequests.deleteDeliveryZone(zone.getZoneId(), new ErrorHandler(DeliveryZoneListActivity.this) {
                @Override
                protected void handleSuccess(JSONObject json, BmCall<ResponseHandler> call) {
                    refreshZones();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void confirmDeleteZone(DeliveryZone zone) {
        // The Cancel button has a null action, so it just closes the alert. Only OK runs
        // deleteZone.
        showAlert(
            getLocalizedString(R.string.delete_delivery_zone),
            getLocalizedString(R.string.are_you_sure_you_want_to_delete_this_delivery_zone),
            getLocalizedString(R.string.button_cancel),
            null,
            getLocalizedString(R.string.button_ok),
            () -> deleteZone(zone)
        );
    }

    /**
     * Replaces the adapter's contents with the account's current zone list. If reading the account
     * throws, the error is printed and the list stays as it was.
     */
    private void refreshZones() {
        try {
            adapter.setZones(App.getInstance().account.getRestaurant().getDeliveryZoneList());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /* LIFECYCLE */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_zone_list);

        // UI references…
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        addButton = (BMButton) findViewById(R.id.addBTN);

        /* SET UP UI */

        setActionBarTitle(getLocalizedString(R.string.delivery_zones));

        adapter = new DeliveryZoneAdapter(this, cellListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A new zone starts from DeliveryZone.createDefault. Since it is not in the
                    // list yet, every existing zone is passed as non-editable.
                    EditDeliveryZoneActivity.start(DeliveryZoneListActivity.this, DeliveryZone.createDefault(), App.getInstance().account.getRestaurant().getDeliveryZoneList());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate. That both fills the
        // list at start and picks up changes when the user returns from the editor.
        refreshZones();
    }
}
