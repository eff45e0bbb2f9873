/*
 * Describes one stored image of a menu item. It builds the image's file names and download URLs
 * from the current restaurant's business entity id and the image id: large variants use 624 in the
 * name and path, small ones 144. The load methods pass the name, the URL and center-crop scaling
 * to the shared image loader. The two toJson methods build objects that identify the image, and
 * one of them also carries the inverse of its visibility flag.
 */
package app.data;

import android.widget.ImageView;

import com.galtadex.owner.core.App;
import com.galtadex.owner.view.BMNetworkImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import app.style2.PicassoImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuItemImage implements Serializable {

    private static final String TAG = MenuItemImage.class.getSimpleName();
    private long id;
    private long menuItemID;
    private int statusID;
    private int sourceID;
    private boolean isVisible;

    private MenuItemImage() {
    }

    /**
     * Copies all five fields. Returns null for null input.
     */
    public static MenuItemImage copy(MenuItemImage menuItemImage) {
        if (menuItemImage != null) {
            MenuItemImage anotherMenuItemImage = new MenuItemImage();
            anotherMenuItemImage.id = menuItemImage.id;
            anotherMenuItemImage.menuItemID = menuItemImage.menuItemID;
            anotherMenuItemImage.statusID = menuItemImage.statusID;
            anotherMenuItemImage.sourceID = menuItemImage.sourceID;
            anotherMenuItemImage.isVisible = menuItemImage.isVisible;

            return anotherMenuItemImage;
        }

        return null;
    }

    private static MenuItemImage fromJson(JSONObject menuItemImageJson) {
        if (menuItemImageJson != null) {
            MenuItemImage menuItemImage = new MenuItemImage();
            menuItemImage.id = menuItemImageJson.optLong("MenuItemImageID", -1);
            menuItemImage.menuItemID = menuItemImageJson.optLong("MenuItemID", -1);
            // Both status and source default to -1 when absent, and visibility defaults to false.
            menuItemImage.statusID = menuItemImageJson.optInt("ImageApprovalStatusID", -1);
            menuItemImage.sourceID = menuItemImageJson.optInt("ImageSourceTypeID", -1);
            menuItemImage.isVisible = menuItemImageJson.optBoolean("IsVisible", false);
            return menuItemImage;
        }

        return null;
    }

    public static ArrayList<MenuItemImage> listFromJson(JSONArray menuItemImageJsonArray) {
        ArrayList<MenuItemImage> menuItemImageList = new ArrayList<>();
        if (menuItemImageJsonArray != null) {
            for (int i = 0; i < menuItemImageJsonArray.length(); i++) {
                MenuItemImage menuItemImage = fromJson(menuItemImageJsonArray.optJSONObject(i));
                if (menuItemImage != null) {
                    menuItemImageList.add(menuItemImage);
                }
            }
        }

        return menuItemImageList;
    }

    /**
     * For business entity 12 and image id 34 this gives 12-Menu-34-624.jpg. Any exception, such as
     * a NullPointerException when no account or restaurant is set, is printed and the empty string
     * is returned.
     */
    public String getLargeImageName() {
        try {
            return String.format(Locale.US, "%d-Menu-%d-624.jpg", App.getInstance().account.getRestaurant().getBusinessEntityID(), this.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same as the large name with 144, for example 12-Menu-34-144.jpg.
     */
    public String getSmallImageName() {
        try {
            return String.format(Locale.US, "%d-Menu-%d-144.jpg", App.getInstance().account.getRestaurant().getBusinessEntityID(), this.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public long getMenuItemID() {
        return menuItemID;
    }

    public int getStatusID() {
        return statusID;
    }

    public boolean isVisible() {
        return isVisible;
    }

    /**
     * The name and the URL are built separately, and each becomes the empty string if the account
     * lookup throws.
     */
    public void loadLargeImage(BMNetworkImageView imageView) {
        PicassoImageLoader.getInstance().loadImage(imageView, getLargeImageName(), getLargeImageUrl(), ImageView.ScaleType.CENTER_CROP);
    }

    public void loadSmallImage(BMNetworkImageView imageView) {
        PicassoImageLoader.getInstance().loadImage(imageView, getSmallImageName(), getSmallImageUrl(), ImageView.ScaleType.CENTER_CROP);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // JSONObject.put can throw. The exception is caught and printed, so the object can come
        // back with only some of the keys.
        try {
            json.put("MenuItemID", menuItemID);
            json.put("MenuItemImageID", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Puts the opposite of the current flag, for example false when the image is visible. The
     * isVisible field itself is left unchanged.
     */
    public JSONObject toJsonWithToggledVisibility() {
        JSONObject json = new JSONObject();
        try {
            json.put("MenuItemID", menuItemID);
            json.put("MenuItemImageID", id);
            json.put("IsVisible", !isVisible);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * With download domain d, business entity 12 and image id 34, the URL is d/12/Menu/34/624.jpg.
     * It falls back to the empty string if the session or account lookup throws.
     */
    public String getLargeImageUrl() {
        try {
            return String.format(Locale.US, "%s/%d/Menu/%d/624.jpg", App.getInstance().session.getImageDownloadDomain(), App.getInstance().account.getRestaurant().getBusinessEntityID(), this.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getSmallImageUrl() {
        try {
            return String.format(Locale.US, "%s/%d/Menu/%d/144.jpg", App.getInstance().session.getImageDownloadDomain(), App.getInstance().account.getRestaurant().getBusinessEntityID(), this.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
