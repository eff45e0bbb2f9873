/*
 * Lets the user pick one modifier template from the account menu's template list and returns that
 * template's id to the caller as an activity result. A caller opens it with start and passes the
 * currently selected id under one extra key. onCreate builds the adapter with that id. onResume
 * fills the adapter from the menu. Tapping a row sets RESULT_OK with the chosen id under a
 * different key and finishes the screen.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.ComboToSelectCell;

import app.adapter.ComboToSelectAdapter;

import app.data.ModifierTemplate;

public class ComboListToSelectActivity extends BaseActivity {
    private RecyclerView recyclerView;

    private long selectedTemplateId;
    private ComboToSelectAdapter adapter;

    /**
     * The adapter calls this when a row is tapped. The caller must read the id from the Output
     * extra key, not from the Selected key that start writes.
     */
    private ComboToSelectCell.ComboToSelectClickListener itemSelectListener = new ComboToSelectCell.ComboToSelectClickListener() {
        @Override
        public void onComboSelected(ModifierTemplate modifierTemplate) {
            Intent intent = new Intent();
            intent.putExtra("ComboListToSelectActivity_OutputModifierBuilderTemplateID", modifierTemplate.getId());
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    public static void start(BaseActivity baseActivity, long selectedTemplateId, int requestCode) {
        try {
            Intent intent = new Intent(baseActivity, ComboListToSelectActivity.class);
            intent.putExtra("ComboListToSelectActivity_SelectedModifierBuilderTemplateID", selectedTemplateId);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Launched for a result, so the caller's onActivityResult receives the pick under
            // requestCode. Any exception while launching is printed and swallowed, and the caller
            // then gets no result at all.
            baseActivity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combo_list_to_select);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        setActionBarTitle(getLocalizedString(R.string.choose_combo));

        // -1 stands for "nothing selected" when the caller passed no id.
        selectedTemplateId = getIntent().getLongExtra("ComboListToSelectActivity_SelectedModifierBuilderTemplateID", -1L);

        adapter = new ComboToSelectAdapter(
                this,
                selectedTemplateId,
                itemSelectListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The list is reloaded on every resume so it follows the current menu. If any step
            // throws, for example when the account or menu is null, the exception is printed and
            // the adapter is not updated.
            adapter.setCombos(App.getInstance().account.getMenu().getModifierBuilderTemplateList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
