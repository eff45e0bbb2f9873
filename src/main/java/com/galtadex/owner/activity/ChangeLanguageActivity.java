/*
 * Lists the available languages in a checkable list. When one is tapped, its display name is
 * turned into a language code, the app language is set to it and the user is sent to the settings
 * screen. The adapter is rebuilt in every onStart, so the options are reloaded each time the
 * screen becomes visible.
 */
package com.galtadex.owner.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.ChooseLanguageView;

import app.adapter.SimpleCheckableAdapter;
import app.marketing.SelectableItem;
import navigation.ActivityNavigator;
import app.screens.SettingsFragment;
import app.util.LanguageUtils;
import app.util.StringUtils;

public class ChangeLanguageActivity extends BaseActivity {

    private ListView languageList;

    private SimpleCheckableAdapter languageAdapter;

    /**
     * The app language is changed before navigating, so the settings screen opens after the new
     * language is stored.
     */
    private ChooseLanguageView.LanguageSelectionListener languageSelectListener = new ChooseLanguageView.LanguageSelectionListener() {
        @Override
        public void onLanguageSelected(String languageCode) {
            LanguageUtils.setAppLanguage(languageCode);

            ActivityNavigator.navigate(ChangeLanguageActivity.this, SettingsFragment.class);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language);
        languageList = (ListView) findViewById(R.id.listLV);
    }

    @Override
    protected void onStart() {
        super.onStart();

        setActionBarTitle(StringUtils.getStringResource(ChangeLanguageActivity.this, R.string.screen_change_language));

        // A new adapter is made on each onStart from LanguageUtils.getLanguageOptions, replacing
        // any earlier one.
        languageAdapter = new SimpleCheckableAdapter(this, LanguageUtils.getLanguageOptions());
        languageList.setAdapter(languageAdapter);
        languageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    SelectableItem item = (SelectableItem) parent.getItemAtPosition(position);
                    if (item != null && languageSelectListener != null) {
                        // The stored item only exposes a display name, so it is mapped back to a
                        // code. A null or blank code is ignored and the tap does nothing. Any
                        // exception is printed and leaves the current language as it is.
                        String languageCode = LanguageUtils.codeForDisplayName(item.getName());
                        if (languageCode != null && languageCode.trim().length() > 0)
                            languageSelectListener.onLanguageSelected(languageCode);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
