/*
 * Lists the combos from the account menu's template list and opens ComboDetailsActivity with the
 * tapped combo's ID. The list is set again on every onResume, so it shows the menu as it is at
 * each return. A failure is only printed, and the previous list stays on screen.
 */
package com.galtadex.owner.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.ComboCell;

import app.adapter.ComboAdapter;
import app.data.ModifierTemplate;

public class ComboListActivity extends BaseActivity {

    private RecyclerView recyclerView;

    private ComboAdapter comboListAdapter;

    /**
     * Passes only the combo's ID on; the details screen looks the combo up again in the menu.
     */
    private ComboCell.ComboCellClickListener comboListener = new ComboCell.ComboCellClickListener() {
        @Override
        public void onComboSelected(ModifierTemplate combo) {
            ComboDetailsActivity.launch(ComboListActivity.this, combo.getId());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combo_list);

        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        setActionBarTitle(getLocalizedString(R.string.edit_combos));

        this.comboListAdapter = new ComboAdapter(ComboListActivity.this, comboListener);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(comboListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // A null account or menu throws here; the exception is printed and the adapter keeps
            // whatever it showed before.
            comboListAdapter.setCombos(App.getInstance().account.getMenu().getModifierBuilderTemplateList());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
