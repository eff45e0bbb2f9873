/*
 * Lists the sizes of one menu item and lets the owner add, edit or delete them. Add and edit open
 * MenuItemSizeActivity with request code 82. A RESULT_OK coming back sets itemSizeChanged, and so
 * does a delete once the server confirms it. The list is reloaded from the cached menu on each
 * resume and after each delete. When the screen closes, the flag decides whether the caller
 * receives RESULT_OK.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.MenuItemSizeCell;

import app.adapter.MenuItemSizeAdapter;

import app.data.MenuItemSize;

import app.help.tour.ChangePriceHelp;

import app.marketing.HelpPresenter;

import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;

import app.util.CurrencyUtils;
import app.util.StringUtils;

import org.json.JSONObject;

public class MenuItemSizeListActivity extends BaseActivity
{
    private RecyclerView recyclerView;
    private BMButton addButton;

    private long menuItemId;
    private MenuItemSizeAdapter adapter;
    /**
     * Set after any successful add, edit or delete and never cleared, so a single change is enough
     * for close to report RESULT_OK.
     */
    private boolean itemSizeChanged = false;

    /**
     * A row click opens the editor for that size; a delete click shows a confirmation first.
     */
    private MenuItemSizeCell.OnItemActionListener cellListener = new MenuItemSizeCell.OnItemActionListener() {
        @Override
        public void onItemClick(MenuItemSize menuItemSize) {
            if(menuItemSize != null) {
                MenuItemSizeActivity.startEditSize(MenuItemSizeListActivity.this, menuItemId, menuItemSize.getId(), 82);
            }
        }

        @Override
        public void onDeleteClick(MenuItemSize menuItemSize) {
            confirmDeleteItemSize(menuItemSize);
        }
    };

    /**
     * Deletes the size on the server. On success it reloads the list from the cached menu and
     * marks the list as changed.
     */
    private void deleteItemSize(long menuItemSizeId)
    {
        ApiRequests.deleteMenuItemSize(menuItemSizeId, new ErrorHandler(this) {
            @Override
            protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
                loadItemSizes();
                itemSizeChanged = true;
            }
        });
    }

    /**
     * Same launch pattern as the size editor: an exception is printed and swallowed, so the caller
     * never gets a result.
     */
    public static void start(BaseActivity activity, long menuItemId, int requestCode)
    {
        try {
            Intent intent = new Intent(activity, MenuItemSizeListActivity.class);
            intent.putExtra("MenuItemID", menuItemId);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the confirmation text as name followed by the formatted price in brackets. A blank or
     * null name becomes the bracketed "no description" text. Any exception while building it shows
     * the error toast instead of the dialog.
     */
    private void confirmDeleteItemSize(final MenuItemSize menuItemSize)
    {
        try
        {
            // build info string
            String name;

            if(menuItemSize.getName() != null && menuItemSize.getName().trim().length() > 0)
            {
                name = menuItemSize.getName().trim();
            }
            else
            {
                name = "(" + getLocalizedString(R.string.no_description) + ")";
            }

            String info = name + " (" + CurrencyUtils.formatCurrencyWithSymbol(menuItemSize.getPrice()) + ")";

            // build dialog content
            String title = getLocalizedString(R.string.delete_item_price);
            String message = getLocalizedString(R.string.are_you_sure_you_want_to_delete_this_item_price) + "\n\n" + info;
            String cancelText = getLocalizedString(R.string.button_cancel);
            String okText = getLocalizedString(R.string.button_ok);

            // Cancel has no listener and only dismisses the dialog; the delete is sent only after
            // OK.
            showAlert(title,
                    message,
                    cancelText,
                    null,
                    okText,
                    new BMDialog.PositiveListener() {
                        @Override
                        public void onPositiveClick() {
                            deleteItemSize(menuItemSize.getId());
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getLocalizedString(R.string.error_toast));
        }
    }

    /**
     * Reads the sizes through a chain of lookups. If any step throws, for example when the item is
     * no longer in the menu, the screen shows an error toast and closes.
     */
    private void loadItemSizes()
    {
        try
        {
            adapter.setItems(App.getInstance().account.getMenu().getMenuItem(menuItemId).getMenuItemSizeList());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            showToast(getLocalizedString(R.string.error_toast));
            finish();
        }
    }

    @Override
    protected void close() {
        // When something changed, the screen finishes with RESULT_OK instead of using the base
        // close, so the caller can tell the sizes were modified.
        if(itemSizeChanged) {
            // return changed flag
            setResult(RESULT_OK);
            finish();
        }
        else {
            super.close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 82 covers both the add and the edit launches.
        if(requestCode == 82 && resultCode == RESULT_OK)
        {
            try
            {
                itemSizeChanged = true;

                HelpPresenter presenter = helpPresenter;
                // Once a price has actually been saved, any ChangePriceHelp shown on this screen
                // is dismissed; helpPresenter may be null, so it is checked first.
                if (presenter != null) presenter.dismissHelpOfClass(ChangePriceHelp.class);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_item_size_list);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        addButton = (BMButton) findViewById(R.id.addBTN);

        // check menu item id
        menuItemId = getIntent().getLongExtra("MenuItemID", -1);
        // A missing extra reads as -1, so the screen closes before the adapter is created.
        if(menuItemId <= 0)
        {
            showToast(getLocalizedString(R.string.error_toast));
            finish();
            return;
        }

        setActionBarTitle(StringUtils.getStringResource(this, R.string.item_prices));

        // config view
        adapter = new MenuItemSizeAdapter(this, cellListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuItemSizeActivity.startAddSize(MenuItemSizeListActivity.this, menuItemId, 82);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume shows sizes added or edited in MenuItemSizeActivity once the
        // user comes back.
        loadItemSizes();
    }
}
