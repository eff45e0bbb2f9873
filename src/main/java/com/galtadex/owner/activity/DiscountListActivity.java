/*
 * Shows the discounts fetched from the server, opens a discount for editing when tapped, starts
 * the add flow through DiscountOptionsActivity, and deletes after confirmation. A single callback
 * handles both the list request and the delete response. Each success parses the "DiscountList"
 * array from the JSON, stores it in discounts and replaces the adapter's contents. The list is
 * requested again on every onResume.
 */
package com.galtadex.owner.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.storesetup.DiscountCell;

import java.util.ArrayList;

import app.adapter.DiscountAdapter;
import app.checkout.Discount;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.util.StringUtils;

import org.json.JSONObject;

public class DiscountListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private BMButton addButton;

    private ArrayList<Discount> discounts;
    private DiscountAdapter adapter;

    /**
     * Shared by getDiscounts and deleteDiscount, so the response to a delete is also read as a
     * full discount list. After a delete, the screen shows whatever list that response carries,
     * without making a second request.
     */
    private final ErrorHandler discountsCallback = new ErrorHandler(DiscountListActivity.this) {
        @Override
        protected void handleSuccess(JSONObject json, BmCall<ResponseHandler> call) {
            try {
                discounts = Discount.listFromJson(json.optJSONArray("DiscountList"));
                adapter.setDiscounts(discounts);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    private DiscountCell.DiscountClickListener cellListener = new DiscountCell.DiscountClickListener() {
        @Override
        public void onDiscountClick(Discount discount) {
            // Passes -1 as the request code. DiscountOptionsActivity passes 598 and closes itself
            // when that code returns RESULT_OK.
            AddEditDiscountActivity.start(DiscountListActivity.this, discount, -1);
        }

        @Override
        public void onDiscountDelete(Discount discount) {
            confirmDeleteDiscount(discount);
        }
    };

    private void deleteDiscount(Discount discount) {
        try {
            // There is no separate delete handler: success goes through discountsCallback and
            // replaces the list.
            ApiRequests.deleteDiscount(discount.getDiscountID(), discountsCallback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void confirmDeleteDiscount(Discount discount) {
        // Cancel has a null action, and only OK runs deleteDiscount.
        showAlert(
            getLocalizedString(R.string.delete_discount),
            getLocalizedString(R.string.are_you_sure_you_want_to_delete_this_discount),
            StringUtils.getStringResource(this, R.string.button_cancel),
            null,
            StringUtils.getStringResource(this, R.string.button_ok),
            () -> deleteDiscount(discount)
        );
    }

    /* LIFECYCLE */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_list);

        // UI references…
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        addButton = (BMButton) findViewById(R.id.addBTN);

        /* SET UP UI */

        setActionBarTitle(getLocalizedString(R.string.discounts));

        adapter = new DiscountAdapter(this, cellListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityClearTop(DiscountOptionsActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume, the first one included, fills the list at start and shows
        // changes made in the add and edit screens when the user comes back.
        ApiRequests.getDiscounts(discountsCallback);
    }
}
