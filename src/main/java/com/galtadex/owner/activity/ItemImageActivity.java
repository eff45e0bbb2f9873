/*
 * Shows one menu item's details screen: its visibility state, name, description, price sizes and
 * image, and sends each tap to an editor screen, a dialog or a server request. The item arrives as
 * a serializable extra. After any edit succeeds, whether through a server callback or a RESULT_OK
 * from a child screen, reloadItem re-reads the item from the account's menu by id and rebinds the
 * views, so after launch the menu held by App is what the screen shows. Visibility changes go from
 * ItemVisibilityView through a hide-options dialog to applyVisibility, which reloads the item and
 * then fetches the expiration again. Image changes go through a source dialog and permission
 * requests to the camera, the album or an external picker, whose chosen image goes on to a crop
 * screen.
 */
package com.galtadex.owner.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.core.app.ActivityCompat;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.ImageSourceDialogView;
import com.galtadex.owner.view.ItemDetailRowView;
import com.galtadex.owner.view.ItemImageHelperView;
import com.galtadex.owner.view.ItemVisibilityDialogView;
import com.galtadex.owner.view.ItemVisibilityView;

import app.data.MenuItem;
import app.help.tour.ChangePriceHelp;
import app.marketing.ShareConfig;
import app.marketing.ShareTarget;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.CallExecutor;
import app.net.ErrorHandler;
import app.net.OwnerRequests;
import app.net.ResponseHandler;
import app.style2.ImagePicker;
import app.util.DateUtils;
import app.util.DialogUtils;
import app.util.JsonUtils;
import app.util.PermissionUtils;
import app.util.StringUtils;
import app.util.UserPermissions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONObject;

public class ItemImageActivity extends BaseActivity
{
    /**
     * The item being shown. reloadItem replaces it with the menu's entry and onNewIntent with the
     * new extra. onCreate finishes the screen when it is null, and the handlers check it again
     * before use.
     */
    private MenuItem item;
    private ItemVisibilityView visibilityView;
    private ItemDetailRowView nameRow;
    private ItemDetailRowView descriptionRow;
    private ItemDetailRowView priceRow;
    private ItemImageHelperView imageHelperView;
    /**
     * Created last in onCreate. onActivityResult hands it every result, and
     * onRequestPermissionsResult hands it every request code other than 15 and 16.
     */
    private ImagePicker imagePicker;

    /**
     * The request carries the flipped visibility (editMenuItemImage sends the opposite of the
     * image's flag). On success the item is re-read from the menu, and the shown state follows that copy.
     */
    private void toggleImageVisibility()
    {
        if (item != null)
        {
            // Nothing changes on screen until the request succeeds; only then is the item reloaded
            // and rebound.
            ApiRequests.editMenuItemImage(item.getImage(), new ErrorHandler(ItemImageActivity.this)
            {
                @Override
                protected void handleSuccess(JSONObject data, BmCall<ResponseHandler> call)
                {
                    reloadItem();
                }
            });
        }
    }

    /**
     * In-app entry point: the same as launch with isExternal false, so the screen gets a copy of
     * the menu entry and reuses an existing instance.
     */
    public static void launchById(Context context, long itemId)
    {
        launch(context, itemId, false);
    }

    /**
     * Looks the item up in the signed-in account's menu. If there is no account, no menu or no
     * item with that id, nothing starts and nothing is shown to the user. The external branch adds
     * FLAG_ACTIVITY_NEW_TASK, which Android needs when the context is not an activity, and it puts
     * the menu entry itself in the intent.
     */
    public static void launch(Context context, long itemId, boolean isExternal)
    {
        try
        {
            if (App.getInstance().account != null && App.getInstance().account.getMenu() != null)
            {
                MenuItem item = App.getInstance().account.getMenu().getMenuItem(itemId);
                if (item != null)
                {
                    // The in-app route passes a MenuItem.copy of the menu entry rather than the
                    // entry itself.
                    if (!isExternal) startWithItem(context, MenuItem.copy(item));
                    else
                    {
                        try
                        {
                            Intent intent = new Intent(context, ItemImageActivity.class);
                            intent.putExtra("Item", item);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Fills the rows from the given item. A name or description that is null or only whitespace
     * shows a placeholder instead: the editing hint when the user may edit menu items, otherwise
     * the empty text in parentheses. Visibility is bound with a null date here, so each rebind
     * clears any shown expiry until loadExpiration runs again.
     */
    private void bindItem(MenuItem item)
    {
        try
        {
            updateVisibility(item.isVisible(), null);

            if (item.getName() != null && item.getName().trim().length() > 0)
            {
                nameRow.setValueNormal(item.getName().trim());
            }
            else
            {
                if (UserPermissions.canEditMenuItems())
                {
                    nameRow.setValuePlaceholder(StringUtils.getStringResource(this, R.string.item_name_placeholder));
                }
                else
                {
                    nameRow.setValuePlaceholder("(" + StringUtils.getStringResource(this, R.string.empty) + ")");
                }
            }

            if (item.getDescription() != null && item.getDescription().trim().length() > 0)
            {
                descriptionRow.setValueNormal(item.getDescription().trim());
            }
            else
            {
                if (UserPermissions.canEditMenuItems())
                {
                    descriptionRow.setValuePlaceholder(StringUtils.getStringResource(this, R.string.item_description_placeholder));
                }
                else
                {
                    descriptionRow.setValuePlaceholder("(" + StringUtils.getStringResource(this, R.string.empty) + ")");
                }
            }

            priceRow.setValueNormal(item.getSizeNames());

            // The image view is bound from the same item, so a deleted or hidden image shows up
            // after reloadItem.
            imageHelperView.bindItem(item);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Cancel has a null listener and does nothing; only OK goes on to deleteImage.
     */
    private void confirmDeleteImage()
    {
        showAlert(StringUtils.getStringResource(this, R.string.delete_image),
                StringUtils.getStringResource(this, R.string.delete_image_message),
                StringUtils.getStringResource(this, R.string.button_cancel), null,
                StringUtils.getStringResource(this, R.string.button_ok), new BMDialog.PositiveListener()
                {
                    @Override
                    public void onPositiveClick()
                    {
                        deleteImage();
                    }
                });
    }

    /**
     * Request code 161 comes back to onActivityResult, which reloads the item on RESULT_OK.
     * Reached only once storage permission is held.
     */
    private void openAlbum()
    {
        if (item != null)
        {
            AlbumActivity.startForUpload(this, item.getId(), 161);
        }
    }

    /**
     * Request code 160 comes back to onActivityResult, which reloads the item on RESULT_OK.
     * Reached only once the camera and storage permissions are both held.
     */
    private void openCamera()
    {
        if (item != null)
        {
            CameraActivity.launchForResult(this, item.getId(), 160);
        }
    }

    /**
     * Deletes the image on the server and, on success, reloads the item so the image view is
     * rebound from the menu.
     */
    private void deleteImage()
    {
        if (item != null)
        {
            ApiRequests.deleteMenuItemImage(item.getImage(), new ErrorHandler(this)
            {
                @Override
                protected void handleSuccess(JSONObject data, BmCall<ResponseHandler> call)
                {
                    reloadItem();
                }
            });
        }
    }

    /**
     * The camera and album choices first pass through permission checks. The third choice goes
     * straight to imagePicker, whose result arrives in imagePickerCallback.
     */
    private void showImageSourceDialog()
    {
        DialogUtils.showImageSourceDialog(this, new ImageSourceDialogView.ImageSourceDialogListener()
        {
            @Override
            public void onCameraSelected()
            {
                requestCameraPermissions();
            }

            @Override
            public void onAlbumSelected()
            {
                requestStoragePermission();
            }

            @Override
            public void onAnotherAppSelected()
            {
                if (imagePicker != null)
                {
                    imagePicker.launchPicker(ImagePicker.FileType.IMAGE_FILES_ONLY);
                }
            }
        });
    }

    /**
     * If the permission is already held, the album opens at once. Otherwise the request uses code
     * 16, and onRequestPermissionsResult opens the album only when it is granted.
     */
    private void requestStoragePermission()
    {
        if (!PermissionUtils.hasStoragePermission(this))
        {
            ActivityCompat.requestPermissions(this, new String[]{PermissionUtils.getStoragePermission()},
                    16);
        }
        else
        {
            openAlbum();
        }
    }

    /**
     * Asks only for the permissions still missing. For example, with the camera already allowed
     * but storage not, the request under code 15 holds just the storage permission. With both
     * held, the camera opens directly.
     */
    private void requestCameraPermissions()
    {
        ArrayList<String> permissions = new ArrayList<>();

        if (!PermissionUtils.hasCameraPermission(this)) permissions.add(PermissionUtils.getCameraPermission());
        if (!PermissionUtils.hasStoragePermission(this)) permissions.add(PermissionUtils.getStoragePermission());

        // An empty list means nothing is left to ask for.
        if (permissions.size() > 0)
        {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]),
                    15);
        }
        else
        {
            openCamera();
        }
    }

    /**
     * Re-reads the item by id from App's menu instead of keeping this.item, so edits made by other
     * screens or by server calls appear here. If the menu no longer has the id, the screen shows
     * an error and closes. A null account, menu or item throws here; the exception is caught and
     * printed and the screen stays unchanged.
     */
    private void reloadItem()
    {
        try
        {
            MenuItem item = App.getInstance().account.getMenu().getMenuItem(this.item.getId());
            if (item != null)
            {
                this.item = item;
                bindItem(item);
            }
            else
            {
                showToast(StringUtils.getStringResource(this, R.string.error_toast));
                finish();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches the visibility expiry quietly and rebinds the visibility view with it. Only a status
     * of 1 is acted on. The handler reads the item field when the response arrives, so a reload
     * that happened meanwhile decides the visible flag.
     */
    private void loadExpiration()
    {
        if (item != null)
        {
            CallExecutor.sendQuietly(OwnerRequests.getMenuItemVisibility(item.getId(),
                    new ErrorHandler(this)
                    {
                        @Override
                        public void onResponse(JSONObject result, int status, String statusText, BmCall<ResponseHandler> call)
                        {
                            if (status == 1)
                            {
                                try
                                {
                                    // A missing or unparsable ExpireDateTime leads to the catch
                                    // below, and the view keeps its earlier state.
                                    Date date = DateUtils.parseIsoDateTime(JsonUtils.optString(result, "ExpireDateTime"));
                                    updateVisibility(item.isVisible(), date);
                                }
                                catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }));
        }
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP, an existing instance is reused: the activities above it are
     * cleared and onNewIntent gets the item instead of a new onCreate.
     */
    public static void startWithItem(Context context, MenuItem item)
    {
        try
        {
            Intent intent = new Intent(context, ItemImageActivity.class);
            intent.putExtra("Item", item);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * The date may be null, meaning no expiry is shown. The share button exists only while the
     * item is visible; a hidden item loses the action button.
     */
    private void updateVisibility(boolean isVisible, Date date)
    {
        visibilityView.bind(isVisible, date, visibilityListener);

        if (isVisible)
        {
            setActionBarButton(R.drawable.action_bar_share, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ShareTarget.showShareDialog(ItemImageActivity.this, shareListener);
                }
            });
        }
        else
        {
            hideActionButton();
        }
    }

    private ShareTarget.ShareTargetListener shareListener = new ShareTarget.ShareTargetListener()
    {
        @Override
        public void onTargetSelected(ShareTarget shareTarget)
        {
            shareItem(shareTarget);
        }
    };

    /**
     * Asks the server for this item's share settings and shares only when both the parsed config
     * and the target are non-null. A null item throws inside the try and nothing is sent.
     */
    private void shareItem(final ShareTarget target)
    {
        try
        {
            ApiRequests.shareMenuItem(item.getId(), new ErrorHandler(this)
            {
                @Override
                protected void handleSuccess(JSONObject data, BmCall<ResponseHandler> call)
                {
                    ShareConfig config = ShareConfig.fromJson(data);
                    if (target != null && config != null)
                    {
                        target.share(ItemImageActivity.this, config);
                    }
                }
            });
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Showing sends hide type 0 with no date, the same type hideForever sends, but with the
     * visible flag set.
     */
    private void makeVisible()
    {
        applyVisibility(true, 0, null);
    }

    /**
     * Sends the item id, the visible flag, the numeric hide type and an optional date; the type is
     * passed through unchanged. On success, reloadItem runs before loadExpiration. The reload's
     * rebind clears the expiry date, so the fetch has to come after it to put the new date back.
     */
    private void applyVisibility(boolean visible, int visibilityHideType, Date date)
    {
        if (item != null)
        {
            ApiRequests.editMenuItemVisibility(item.getId(), visible, visibilityHideType, date,
                    new ErrorHandler(ItemImageActivity.this)
                    {
                        @Override
                        protected void handleSuccess(JSONObject data, BmCall<ResponseHandler> call)
                        {
                            reloadItem();
                            loadExpiration();
                        }
                    });
        }
    }

    /**
     * Opened when the image is to be shown. Both this dialog and the hide one call the same
     * toggle, so only their text differs.
     */
    private void confirmShowImage()
    {
        showAlert(StringUtils.getStringResource(this, R.string.show_image_header),
                StringUtils.getStringResource(this, R.string.show_image_message),
                StringUtils.getStringResource(this, R.string.button_cancel), null,
                StringUtils.getStringResource(this, R.string.button_ok), new BMDialog.PositiveListener()
                {
                    @Override
                    public void onPositiveClick()
                    {
                        toggleImageVisibility();
                    }
                });
    }

    private void confirmHideImage()
    {
        showAlert(StringUtils.getStringResource(this, R.string.hide_image_header),
                StringUtils.getStringResource(this, R.string.hide_image_message),
                StringUtils.getStringResource(this, R.string.button_cancel), null,
                StringUtils.getStringResource(this, R.string.button_ok), new BMDialog.PositiveListener()
                {
                    @Override
                    public void onPositiveClick()
                    {
                        toggleImageVisibility();
                    }
                });
    }

    private void hideForever()
    {
        applyVisibility(false, 0, null);
    }

    /**
     * Opens a date picker that starts on today and cannot go back past the start of today, then a
     * time picker set to the current hour and minute in 12-hour mode. Only the day has a lower
     * bound; the time picker has none.
     */
    private void pickHideDate()
    {
        try
        {
            final GregorianCalendar today = new GregorianCalendar();
            today.setTime(new Date());
            long minimumDate = DateUtils.startOfDay(today.getTime()).getTime();

            DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
            {
                @Override
                public void onDateSet(DatePicker view, final int year, final int month, final int dayOfMonth)
                {
                    try
                    {
                        TimePickerDialog timePickerDialog = new TimePickerDialog(ItemImageActivity.this,
                                new TimePickerDialog.OnTimeSetListener()
                                {
                                    @Override
                                    public void onTimeSet(TimePicker view, int hour, int minute)
                                    {
                                        try
                                        {
                                            // DatePicker gives a zero-based month, which is what
                                            // GregorianCalendar expects. The time is built in the
                                            // local time zone with zero seconds.
                                            GregorianCalendar selectedDate = new GregorianCalendar(year, month, dayOfMonth, hour, minute);
                                            hideUntilDate(selectedDate.getTime());
                                        }
                                        catch (Exception ex)
                                        {
                                            ex.printStackTrace();
                                        }
                                    }
                                }, today.get(Calendar.HOUR_OF_DAY), today.get(Calendar.MINUTE), false);
                        timePickerDialog.show();
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            dialog.getDatePicker().setMinDate(minimumDate);
            dialog.show();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Hide type 1 is the only one sent with a date.
     */
    private void hideUntilDate(final Date date)
    {
        applyVisibility(false, 1, date);
    }

    /**
     * Reached from the "until tomorrow" option. It sends type 2 with no date, so no date is worked
     * out on this side.
     */
    private void hideForPeriod()
    {
        applyVisibility(false, 2, null);
    }

    /**
     * Showing applies at once with no confirmation. Hiding first opens the options dialog below.
     */
    private ItemVisibilityView.ItemVisibilityListener visibilityListener = new ItemVisibilityView.ItemVisibilityListener()
    {
        @Override
        public void onShow()
        {
            makeVisible();
        }

        @Override
        public void onHide()
        {
            DialogUtils.showItemVisibilityDialog(ItemImageActivity.this, visibilityDialogListener);
        }
    };

    private ItemVisibilityDialogView.ItemVisibilityDialogListener visibilityDialogListener = new ItemVisibilityDialogView.ItemVisibilityDialogListener()
    {
        @Override
        public void onHidePermanently()
        {
            hideForever();
        }

        @Override
        public void onHideUntilCustomDate()
        {
            pickHideDate();
        }

        @Override
        public void onHideUntilTomorrow()
        {
            hideForPeriod();
        }
    };

    /**
     * onVisibilityChanged gets the state to move to, which picks the confirmation text; both
     * confirmations then call the same toggle request.
     */
    private ItemImageHelperView.ItemImageHelperListener imageHelperListener = new ItemImageHelperView.ItemImageHelperListener()
    {
        @Override
        public void onSetImage()
        {
            showImageSourceDialog();
        }

        @Override
        public void onVisibilityChanged(boolean isHidden)
        {
            if (isHidden) confirmHideImage();
            else confirmShowImage();
        }

        @Override
        public void onDeleteImage()
        {
            confirmDeleteImage();
        }
    };

    /**
     * Each child screen reports back under its own request code: 160 camera, 161 album, 162 crop,
     * 80 name, 81 description, 82 prices. Any of these with RESULT_OK reloads the item. The price
     * editor also dismisses the ChangePriceHelp tour step.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 160 && resultCode == RESULT_OK)
        {
            reloadItem();
        }

        if (requestCode == 161 && resultCode == RESULT_OK)
        {
            reloadItem();
        }

        if (requestCode == 162 && resultCode == RESULT_OK)
        {
            reloadItem();
        }

        if (requestCode == 80 && resultCode == RESULT_OK)
        {
            reloadItem();
        }

        if (requestCode == 81 && resultCode == RESULT_OK)
        {
            reloadItem();
        }

        if (requestCode == 82 && resultCode == RESULT_OK)
        {
            reloadItem();
            if (helpPresenter != null)
            {
                helpPresenter.dismissHelpOfClass(ChangePriceHelp.class);
            }
        }

        // Every result is passed on to the picker as well, including the codes handled above, so
        // results for the picker's own requests reach imagePickerCallback.
        if (imagePicker != null)
        {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A picked image's uri goes to CropActivity under code 162. A null uri shows an error toast.
     * The path and isLogo arguments are not read.
     */
    ImagePicker.ImageResultListener imagePickerCallback = new ImagePicker.ImageResultListener()
    {
        @Override
        public void onImagePicked(String path, Uri uri, boolean isLogo)
        {
            if (uri != null)
            {
                if (item != null)
                {
                    CropActivity.start(ItemImageActivity.this, uri, item.getId(), 162);
                }
            }
            else
            {
                showToast(StringUtils.getStringResource(ItemImageActivity.this, R.string.couldnt_process_image_toast));
            }
       }
    };

    /**
     * The item is read from the extras and checked before any listener is set or any request sent;
     * without it the screen finishes and returns early.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_image);

        visibilityView = (ItemVisibilityView) findViewById(R.id.itemVisibilityView);
        nameRow = (ItemDetailRowView) findViewById(R.id.itemNameRV);
        descriptionRow = (ItemDetailRowView) findViewById(R.id.itemDescriptionRV);
        priceRow = (ItemDetailRowView) findViewById(R.id.itemPricesRV);
        imageHelperView = (ItemImageHelperView) findViewById(R.id.itemImageHelperView);

        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            item = (MenuItem) extras.getSerializable("Item");
        }

        if (item == null)
        {
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
            return;
        }

        setActionBarTitle(StringUtils.getStringResource(this, R.string.screen_item_details));

        updateVisibility(item.isVisible(), null);
        loadExpiration();

        nameRow.setHeader(StringUtils.getStringResource(this, R.string.item_name));

        nameRow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Permission is checked when the row is tapped, not when it is bound, so a change
                // in permissions takes effect on the next tap.
                if (item != null)
                {
                    if (UserPermissions.canEditMenuItems())
                        EditItemNameActivity.start(ItemImageActivity.this, item.getId(), 80);
                    else
                        showToast(StringUtils.getStringResource(ItemImageActivity.this, R.string.missing_permission_edit_menu_items));
                }
            }
        });

        descriptionRow.setHeader(StringUtils.getStringResource(this, R.string.item_description));

        descriptionRow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (item != null)
                {
                    if (UserPermissions.canEditMenuItems())
                        EditItemDescriptionActivity.start(ItemImageActivity.this, item.getId(), 81);
                    else
                        showToast(StringUtils.getStringResource(ItemImageActivity.this, R.string.missing_permission_edit_menu_items));
                }
            }
        });

        priceRow.setHeader(StringUtils.getStringResource(this, R.string.item_prices));

        priceRow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (item != null)
                {
                    if (UserPermissions.canEditMenuItemPrices())
                        MenuItemSizeListActivity.start(ItemImageActivity.this, item.getId(), 82);
                    else
                        showToast(StringUtils.getStringResource(ItemImageActivity.this, R.string.you_dont_have_permission_to_edit_menu_item_prices));
                }
            }
        });

        imageHelperView.setItemImageHelperListener(imageHelperListener);
        // Sizes the image once the first layout pass is done, then unregisters itself
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                try
                {
                    imageHelperView.makeImageSquare();
                    // Removing the listener keeps makeImageSquare from running on every later
                    // layout pass. If the call throws, the listener stays and tries again on the
                    // next pass.
                    getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });

        bindItem(item);

        imagePicker = new ImagePicker(this);
        imagePicker.setResultListener(imagePickerCallback);
        imagePicker.setSelectionListener(new ImagePicker.SelectionCallback()
        {
            @Override
            public void onItemSelected(String itemName)
            {
            }
        });
    }

    /**
     * An instance brought back by startWithItem shows the item it is handed now.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent.
        setIntent(intent);

        MenuItem newItem = (MenuItem) intent.getSerializableExtra("Item");
        // Without an item extra, the item already shown stays.
        if (newItem != null)
        {
            item = newItem;
            updateVisibility(item.isVisible(), null);
            loadExpiration();
            bindItem(item);
        }
    }

    /**
     * Codes 15 and 16 are this class's camera and album requests; any other code belongs to the
     * image picker.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        try
        {
            if (requestCode != 15 &&
                    requestCode != 16)
            {
                if (imagePicker != null)
                {
                    imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }

                return;
            }

            // Empty arrays mean the request was interrupted; nothing opens and nothing is shown.
            if (permissions.length == 0 || grantResults.length == 0)
            {
                return;
            }
            // Any denied camera or storage permission shows its denial dialog and stops. Other
            // permissions in the result are ignored. The matching screen opens only when none were
            // denied.
            for (int i = 0; i < permissions.length; i++)
            {
                String permission = permissions[i];

                if (PermissionUtils.getCameraPermission().equals(permission))
                {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                    {
                        DialogUtils.showPermissionDeniedDialog(ItemImageActivity.this,
                                StringUtils.getStringResource(ItemImageActivity.this, R.string.camera_permission_header),
                                StringUtils.getStringResource(ItemImageActivity.this, R.string.camera_permission_message_for_take_picture));
                        return;
                    }
                }
                else if (PermissionUtils.getStoragePermission().equals(permission))
                {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                    {
                        DialogUtils.showPermissionDeniedDialog(ItemImageActivity.this,
                                StringUtils.getStringResource(ItemImageActivity.this, R.string.storage_permission_header),
                                StringUtils.getStringResource(ItemImageActivity.this, R.string.storage_permission_message));
                        return;
                    }
                }
            }

            if (requestCode == 15)
            {
                openCamera();
            }
            else if (requestCode == 16)
            {
                openAlbum();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
