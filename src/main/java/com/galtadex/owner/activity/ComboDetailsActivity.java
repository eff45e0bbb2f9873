/*
 * Shows one combo, a modifier builder template looked up by ID in the account's in-memory menu,
 * and opens ModifierDetailListActivity when a modifier type is tapped. The ID arrives through the
 * extra set by launch. onCreate closes the screen when the ID is missing. onResume reloads the
 * combo from the menu each time and closes the screen if that lookup throws.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.ComboDetailsModifierTypeCell;

import app.adapter.ComboDetailsAdapter;
import app.data.ModifierType;

public class ComboDetailsActivity extends BaseActivity {

    private RecyclerView recyclerView;

    private ComboDetailsAdapter comboDetailsAdapter;

    private long comboId;

    /**
     * Opens the detail list for the tapped modifier type by its ID.
     */
    private ComboDetailsModifierTypeCell.ModifierTypeClickListener modifierTypeListener = new ComboDetailsModifierTypeCell.ModifierTypeClickListener() {
        @Override
        public void onModifierTypeSelected(ModifierType modifierType) {
            ModifierDetailListActivity.start(ComboDetailsActivity.this, modifierType.getId());
        }
    };

    /**
     * Passes the combo ID in an extra. CLEAR_TOP with SINGLE_TOP reuses an instance already on top
     * of the stack. Launch errors are printed, not thrown.
     */
    public static void launch(BaseActivity activity, long comboId) {
        try {
            Intent intent = new Intent(activity, ComboDetailsActivity.class);
            intent.putExtra("ComboDetailsActivity_ModifierBuilderTemplateID", comboId);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            activity.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_combo_details);

        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        setActionBarTitle(getLocalizedString(R.string.combo_details));

        this.comboDetailsAdapter = new ComboDetailsAdapter(ComboDetailsActivity.this, modifierTypeListener);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(comboDetailsAdapter);

        // A missing extra gives -1, so any negative ID is treated as invalid and closes the screen
        // with the error toast.
        this.comboId = getIntent().getLongExtra("ComboDetailsActivity_ModifierBuilderTemplateID", -1);
        if (this.comboId < 0) {
            showToast(getLocalizedString(R.string.error_toast));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Reads the menu again on every resume, so changes made in the modifier screens show
            // up on return. A null account or menu throws here, which shows the error toast and
            // closes the screen.
            comboDetailsAdapter.setComboDetails(App.getInstance().account.getMenu().getModifierBuilderTemplate(comboId));
        } catch (Exception ex) {
            ex.printStackTrace();
            showToast(getLocalizedString(R.string.error_toast));
            finish();
        }
    }
}
