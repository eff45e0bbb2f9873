/*
 * Lets the owner choose the restaurant's cuisines from the session's cuisine list and save the
 * checked ones. onCreate copies the list and marks the entries whose IDs appear in the
 * restaurant's cuisine ID list. If that leaves the list null, it shows an error toast and
 * finishes. Cell taps toggle a cuisine's checked flag, and both taps and search-text changes go
 * through updateSelectedText. That method refilters the adapter and rewrites the comma-joined
 * summary of checked names. Saving requires at least one checked cuisine, sends those cuisines,
 * and closes the screen on success.
 */
package com.galtadex.owner.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.CuisineCell;
import com.galtadex.owner.view.SearchBox;

import app.adapter.CuisineAdapter;
import app.marketing.Cuisine;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.style2.Theme;
import org.apache.commons.lang3.StringUtils;
import app.text.SimpleTextWatcher;

import java.util.ArrayList;

import org.json.JSONObject;

public class CuisinesActivity extends BaseActivity {
    private SearchBox searchBox;
    private TextView selectedCuisinesText;
    private RecyclerView recyclerView;
    private BMButton saveButton;

    /**
     * Checked flags are toggled on these objects, and both the adapter and getSelectedCuisines
     * read them.
     */
    private ArrayList<Cuisine> cuisines;

    private CuisineAdapter adapter;
    private CuisineCell.OnCuisineClickListener cuisineCellListener = new CuisineCell.OnCuisineClickListener() {
        @Override
        public void onCuisineClick(Cuisine cuisine) {
            try {
                // Toggles the flag, then refreshes. Because setItems re-applies the current search
                // text, the filtered list stays filtered after a tap.
                cuisine.setChecked(!cuisine.isChecked());
                updateSelectedText();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    };

    private void saveCuisines(ArrayList<Cuisine> cuisines){
        try {
            ApiRequests.editCuisines(cuisines, new ErrorHandler(this) {
                @Override
                protected void handleSuccess(JSONObject jsonObject, BmCall<ResponseHandler> call) {
                    finish();
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void validateAndSave(){
        try{
            final ArrayList<Cuisine> selectedCuisines = getSelectedCuisines();
            // An empty selection shows an alert and sends nothing.
            if(selectedCuisines != null && selectedCuisines.size() == 0){
                showAlert(getLocalizedString(R.string.please_select_at_least_one_cuisine), "Error!");
                return;
            }
            saveCuisines(selectedCuisines);
        }catch (Exception ex){ ex.printStackTrace(); }
    }

    /**
     * Keeps only checked cuisines, in list order. A null list yields an empty result rather than
     * null.
     */
    private ArrayList<Cuisine> getSelectedCuisines(){
        final ArrayList<Cuisine> selectedCuisines = new ArrayList<>();

        if(cuisines != null){
            for(Cuisine cuisine : cuisines){
                if(cuisine.isChecked()){
                    selectedCuisines.add(cuisine);
                }
            }
        }

        return selectedCuisines;
    }

    /**
     * Each name is followed by ", "; trim drops the final space and removeEnd drops the final
     * comma. For example, Thai and Sushi give "Thai, Sushi, ", then "Thai, Sushi,", then "Thai,
     * Sushi". An empty or null list gives "".
     */
    private static String joinCuisineNames(ArrayList<Cuisine> cuisines) {
        final StringBuilder stringBuilder = new StringBuilder();
        if(cuisines != null){
            for(Cuisine cuisine : cuisines){
                stringBuilder.append(cuisine.getCuisineName()).append(", ");
            }
        }
        final String finalString = StringUtils.removeEnd(stringBuilder.toString().trim(), ",");
        return finalString;
    }

    private void updateSelectedText(){
        try {
            // Filter cells by search.
            adapter.setItems(cuisines, searchBox.getSearchEditText().getText().toString());
            final String displayString = CuisinesActivity.joinCuisineNames(getSelectedCuisines());
            // A blank summary hides the text view instead of showing an empty line.
            if (displayString != null && displayString.trim().length() > 0) {
                selectedCuisinesText.setVisibility(View.VISIBLE);
                selectedCuisinesText.setText(displayString);
            } else {
                selectedCuisinesText.setVisibility(View.GONE);
                selectedCuisinesText.setText("");
            }
        }catch (Exception ex){ ex.printStackTrace(); }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuisines);

        searchBox = findViewById(R.id.searchBox);
        selectedCuisinesText = findViewById(R.id.selectedCuisinesTV);
        recyclerView = findViewById(R.id.recyclerView);
        saveButton = findViewById(R.id.saveBTN);

        setActionBarTitle(getLocalizedString(R.string.cuisines));

        try {
            // If copyList throws, cuisines stays null and the screen closes below. If only
            // markChecked throws, the screen continues with whatever marks were applied.
            cuisines = Cuisine.copyList(App.getInstance().session.getCuisineList());
            Cuisine.markChecked(cuisines, App.getInstance().account.getRestaurant().getCuisineIDList());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if(cuisines == null) {
            showToast(getLocalizedString(R.string.error_toast));
            finish();
            return;
        }

        searchBox.setShouldEverShowMagnifyingGlassIcon(false);
        searchBox.getSearchEditText().setHint(getLocalizedString(R.string.search_for_cuisine));
        // Every text change refilters the list and refreshes the summary.
        searchBox.getSearchEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            protected void onTextChanged(String s) {
                updateSelectedText();
            }
        });

        Theme.applyRegularTypeface(selectedCuisinesText);
        selectedCuisinesText.setTextColor(Theme.getPrimaryColor());

        adapter = new CuisineAdapter(this, cuisineCellListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSave();
            }
        });

        // Must run after the adapter is created; it fills the list and summary for the first time.
        updateSelectedText();
    }
}
