/*
 * Lists the modifiers of one modifier type, identified by the ID passed to start, and lets the
 * owner edit, delete, add and reorder them by dragging. refresh rebuilds the list and the min/max
 * header from the account menu held in App. It runs on every resume and after each successful
 * delete or reorder request. While a row is dragged, the adapter moves it step by step; when the
 * drag ends, the adapter's whole ID order is sent to the server. Editing and adding are done in
 * AddEditModifierActivity, and the onResume refresh runs when this screen comes back.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.ModifierDetailCell;

import java.util.ArrayList;
import java.util.Locale;

import app.adapter.ModifierDetailAdapter;

import app.data.ModifierDetail;
import app.data.ModifierType;

import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;

import app.style2.ReorderTouchCallback;
import app.style2.Theme;

import app.util.CurrencyUtils;
import app.util.StringUtils;

import org.json.JSONObject;

public class ModifierDetailListActivity extends BaseActivity {

    /**
     * Uses startActivity, not startActivityForResult, so the caller gets no result; the ID travels
     * under the extra key read in onCreate.
     */
    public static void start(BaseActivity activity, long selectedModifierBuilderTypeID) {
        try {
            Intent intent = new Intent(activity, ModifierDetailListActivity.class);
            intent.putExtra("ModifierDetailListActivity_ModifierBuilderTypeID", selectedModifierBuilderTypeID);

            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Always positive once onCreate has passed its check; used by every request and lookup here.
     */
    private long modifierBuilderTypeId;

    private TextView nameText;
    private TextView minText;
    private TextView maxText;

    private RecyclerView recyclerView;
    private BMButton addButton;

    private ModifierDetailAdapter adapter;
    /**
     * Created in onCreate after the adapter; the listeners check it and the adapter for null
     * because they exist before onCreate runs.
     */
    private ItemTouchHelper touchHelper;
    private ModifierDetailCell.OnModifierActionListener cellListener = new ModifierDetailCell.OnModifierActionListener() {

        @Override
        public void onDragStart(RecyclerView.ViewHolder viewHolder) {
            try {
                if (touchHelper != null) {
                    // Starts the drag for the given row at once, rather than waiting for
                    // ItemTouchHelper's own long-press detection.
                    touchHelper.startDrag(viewHolder);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onItemClick(ModifierDetail modifierDetail) {
            // The editor receives the result of ModifierDetail.copy for the tapped row.
            AddEditModifierActivity.start(ModifierDetailListActivity.this, modifierBuilderTypeId, ModifierDetail.copy(modifierDetail));
        }

        @Override
        public void onDeleteClick(final ModifierDetail modifierDetail) {
            confirmDelete(modifierDetail);
        }
    };
    private ReorderTouchCallback.ReorderListener dragListener = new ReorderTouchCallback.ReorderListener() {

        @Override
        public void onItemMoved(int fromPosition, int toPosition) {
            if (adapter != null) {
                // Each step of the drag reorders only the adapter's local list; the server is not
                // told until onClearView.
                adapter.moveItem(fromPosition, toPosition);
            }
        }

        @Override
        public void onClearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Runs when the touch on a row ends; the full current ID order is sent without
            // checking whether it changed.
            if (adapter != null) {
                ArrayList<Long> ids = adapter.getModifierIds();
                saveOrder(ids);
            }
        }
    };

    private void saveOrder(ArrayList<Long> modifierIds) {
        ApiRequests.reorderModifierBuilderDetails(modifierBuilderTypeId, modifierIds, new ErrorHandler(this) {

            @Override
            protected void handleSuccess(JSONObject data, BmCall<ResponseHandler> call) {
                // The list is rebuilt from the account menu only after the server accepts the new
                // order.
                refresh();
            }
        });
    }

    private void confirmDelete(final ModifierDetail modifierDetail) {
        try {
            // A missing modifier or name gives an empty name, so the message still builds, for
            // example as just the price in parentheses after the question.
            String modifierName = (modifierDetail.getModifier() != null && modifierDetail.getModifier().getName() != null) ? modifierDetail.getModifier().getName().trim() : "";
            String message = getLocalizedString(R.string.are_you_sure_you_want_to_delete_this_modifier) + "\n\n" + modifierName + " (" + CurrencyUtils.formatCurrencyWithSymbol(modifierDetail.getPrice()) + ")";

            showAlert(getLocalizedString(R.string.delete_modifier), message, getLocalizedString(R.string.button_cancel), null, getLocalizedString(R.string.button_ok), new BMDialog.PositiveListener() {

                @Override
                public void onPositiveClick() {
                    // The ID of the modifier detail row is sent, not the ID of its inner modifier.
                    deleteModifierType(modifierDetail.getId());
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            showToast(getLocalizedString(R.string.error_toast));
        }
    }

    private void deleteModifierType(long modifierID) {
        ApiRequests.deleteModifierBuilderDetail(modifierID, new ErrorHandler(this) {

            @Override
            protected void handleSuccess(JSONObject data, BmCall<ResponseHandler> call) {
                refresh();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifier_detail_list);

        nameText = findViewById(R.id.modifierTypeNameTV);
        minText = findViewById(R.id.minSelectionTV);
        maxText = findViewById(R.id.maxSelectionTV);
        recyclerView = findViewById(R.id.recyclerView);
        addButton = findViewById(R.id.addBTN);

        setActionBarTitle(getLocalizedString(R.string.modifiers));

        // The default is -1, and any non-positive value is treated as missing, so the screen shows
        // an error and closes.
        modifierBuilderTypeId = getIntent().getLongExtra("ModifierDetailListActivity_ModifierBuilderTypeID", -1);

        if (modifierBuilderTypeId <= 0) {
            showToast(getLocalizedString(R.string.error_toast));
            finish();
            return;
        }

        // The adapter must exist before onResume calls refresh, which calls setModifiers on it.
        adapter = new ModifierDetailAdapter(this, cellListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // ReorderTouchCallback forwards row moves and the end of each drag to dragListener.
        ReorderTouchCallback dragCallback = new ReorderTouchCallback(dragListener);
        touchHelper = new ItemTouchHelper(dragCallback);
        touchHelper.attachToRecyclerView(recyclerView);

        Theme.applyMediumTypeface(nameText);
        nameText.setTextColor(Theme.getStrokeColor());

        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AddEditModifierActivity.start(ModifierDetailListActivity.this, modifierBuilderTypeId, null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        try {
            // A type ID missing from the menu leads to a null type; the exception goes to the
            // catch, which shows an error and closes the screen.
            ModifierType modifierType = App.getInstance().account.getMenu().getModifierType(modifierBuilderTypeId);
            adapter.setModifiers(modifierType.getModifierDetailList());
            nameText.setText(modifierType.getName());

            int minSelection = modifierType.getMinSelection();
            int maxSelection = modifierType.getMaxSelection();

            // A negative minimum is shown as 0 and a negative maximum as the no-limit text; for
            // example, min -1 and max 3 show as "0" and "3". Locale.US keeps the digits ASCII.
            String minSelectionString = String.format(Locale.US, "%d", Math.max(minSelection, 0));
            String maxSelectionString;
            if (maxSelection < 0) maxSelectionString = getLocalizedString(R.string.no_limit);
            else maxSelectionString = String.format(Locale.US, "%d", maxSelection);

            // The whole line first gets the medium typeface; then the number part is given the
            // regular typeface, so the label and the value look different.
            SpannableString commonText = StringUtils.createStyledText(getLocalizedString(R.string.minimum) + ": " + minSelectionString, Theme.getMediumTypeface(), Theme.getTaupeColor());
            StringUtils.applyTextAppearance(commonText, minSelectionString, Theme.getRegularTypeface(), Theme.getTaupeColor());
            minText.setText(commonText);

            commonText = StringUtils.createStyledText(getLocalizedString(R.string.maximum) + ": " + maxSelectionString, Theme.getMediumTypeface(), Theme.getTaupeColor());
            StringUtils.applyTextAppearance(commonText, maxSelectionString, Theme.getRegularTypeface(), Theme.getTaupeColor());
            maxText.setText(commonText);

        } catch (Exception ex) {
            ex.printStackTrace();
            showToast(getLocalizedString(R.string.error_toast));
            finish();
        }
    }
}
