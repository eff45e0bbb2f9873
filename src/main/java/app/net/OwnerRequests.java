/*
 * Builds request objects for the owner app's server operations. Each public static factory wraps
 * the caller's ResponseHandler in a new BmCall, points it at an endpoint whose action query
 * parameter picks the operation, attaches a JSON body and returns the call; nothing in the class
 * sends it. Some factories also attach a BmCall.ResultListener that copies part of the result into
 * state shared through App.getInstance(): the menu lists held by account.getMenu(), the account's
 * restaurant info or unpaid bill, the whole session on login, or the preferences on a version
 * check. The two upload factories instead build a multipart OkHttp POST wrapped in a RequestCall.
 * Body construction catches and prints any exception, so a failing field leaves only the fields
 * put before it, and the factory still returns a call.
 */
package app.net;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.style2.AppState;
import app.style2.MenuPageImageRepository;
import app.style2.SessionHelper;

import app.marketing.AppVersionInfo;
import app.marketing.Credentials;
import app.marketing.Cuisine;
import app.marketing.DateRange;
import app.marketing.Payment;
import app.marketing.PaymentCard;
import app.marketing.SalesInquiry;

import app.checkout.ClosingInfo;
import app.checkout.DeliveryZone;
import app.checkout.Discount;
import app.checkout.SessionInfo;
import app.checkout.SpecialHours;
import app.checkout.StoreInfo;
import app.checkout.StoreUser;

import app.data.MenuItem;
import app.data.MenuItemImage;
import app.data.MenuItemSize;
import app.data.Modifier;
import app.data.ModifierDetail;

import app.order2.AfterOrderSettings;
import app.order2.OrderFees;
import app.order2.OrderLimits;

import messaging.Conversation;

import app.util.DateUtils;
import app.util.DeviceInfo;
import app.util.FileUtils;
import app.util.LanguageUtils;
import app.util.StringUtils;

import screens.Analytics;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static members and keeps no state of its own. Each factory call therefore yields an
 * independent BmCall or RequestCall, and the only shared things are the five listener constants
 * below and the App singleton they write into.
 */
public class OwnerRequests
{
    /**
     * Shared listener for the three image calls (add, edit and delete). It reads the
     * MenuItemImageList array from the result and hands the parsed list to the menu through
     * setItemImageList, so the local images follow what the server returns after the change.
     */
    private static final BmCall.ResultListener imageListCallback = new BmCall.ResultListener()
    {
        @Override
        public void onResult(JSONObject result)
        {
            try
            {
                // optJSONArray returns null instead of throwing when the key is absent or holds
                // another type, so a missing list reaches MenuItemImage.listFromJson as null.
                JSONArray imageListJson = result.optJSONArray("MenuItemImageList");

                ArrayList<MenuItemImage> images = MenuItemImage.listFromJson(imageListJson);

                // App.getInstance().account must already be set, as the login listener does. If it
                // is null, the resulting NullPointerException lands in the catch and the menu
                // keeps its old image list.
                App.getInstance().account.getMenu().setItemImageList(images);
            }
            catch (Exception e)
            {
                // A failure here, including a null result, is only printed; nothing in this
                // listener reports it to the handler given to the factory.
                e.printStackTrace();
            }
        }
    };

    /**
     * Shared by the three menu item edits (name, description and visibility). The MenuItemList
     * array in the result is parsed and passed to setMenuItemList, replacing what the menu held
     * before.
     */
    private static final BmCall.ResultListener menuItemListCallback = new BmCall.ResultListener()
    {
        @Override
        public void onResult(JSONObject result)
        {
            try
            {
                // Same null-tolerant read as the image listener; only the key and the target list
                // differ.
                JSONArray menuItemListJson = result.optJSONArray("MenuItemList");

                ArrayList<MenuItem> menuItems = MenuItem.listFromJson(menuItemListJson);

                App.getInstance().account.getMenu().setMenuItemList(menuItems);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shared by addMenuItemSize, editMenuItemSize and deleteMenuItemSize. Each of them gets its
     * reply routed here, and the MenuItemSizeList array in that reply is handed to the menu.
     */
    private static final BmCall.ResultListener sizeListCallback = new BmCall.ResultListener()
    {
        @Override
        public void onResult(JSONObject result)
        {
            try
            {
                JSONArray sizeListJson = result.optJSONArray("MenuItemSizeList");

                ArrayList<MenuItemSize> sizes = MenuItemSize.listFromJson(sizeListJson);

                App.getInstance().account.getMenu().setMenuItemSizeList(sizes);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shared by the four modifier builder detail calls (add, edit, delete and reorder). It
     * refreshes two related lists from one result.
     */
    private static final BmCall.ResultListener modifierListCallback = new BmCall.ResultListener()
    {
        @Override
        public void onResult(JSONObject result)
        {
            try
            {
                JSONArray detailsListJson = result.optJSONArray("ModifierBuilderDetailList");
                JSONArray modifierListJson = result.optJSONArray("MenuModifierList");

                // Both arrays are parsed before either is stored, and both go to the menu in one
                // setter call. If parsing either one throws, neither list is stored, so the menu
                // is not left with a new detail list beside an old modifier list.
                ArrayList<ModifierDetail> details = ModifierDetail.listFromJson(detailsListJson);
                ArrayList<Modifier> modifiers = Modifier.listFromJson(modifierListJson);

                App.getInstance().account.getMenu().setModifierDetailListAndModifierList(details, modifiers);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * Attached to the delivery zone, discount, order buffer, fee, limit, notification and cuisine
     * calls. It reads the RestaurantInfo object from the result and stores it as the account's
     * restaurant.
     */
    private static final BmCall.ResultListener restaurantInfoCallback = new BmCall.ResultListener()
    {
        @Override
        public void onResult(JSONObject result)
        {
            try
            {
                StoreInfo storeInfo = StoreInfo.fromJson(result.optJSONObject("RestaurantInfo"));

                // When StoreInfo.fromJson yields null, the previous restaurant is kept rather than
                // cleared.
                if (storeInfo != null)
                {
                    App.getInstance().account.setRestaurant(storeInfo);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * Saves a new card for the owner from a payment method token created elsewhere; only that
     * token and the autoPay flag, sent as EnableAutoPay, are in the body. No listener is attached,
     * so getCreditCardList is how the caller sees the new card.
     */
    public static BmCall<ResponseHandler> addCreditCard(String stripePaymentMethodToken, boolean autoPay, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=payment.addcreditcard");

        JSONObject body = new JSONObject();

        try
        {
            body.put("StripePaymentMethodToken", stripePaymentMethodToken);
            body.put("EnableAutoPay", autoPay);
        }
        catch (Exception e)
        {
            // JSONObject.put declares JSONException. Catching it here lets the factory still
            // return a call, with whatever fields were put before the failure.
            e.printStackTrace();
        }

        c.setBody(body);
        return c;
    }

    /**
     * With a null zone the request still goes out, with an empty JSON object as its body. For a
     * new zone the body is deliveryZone.toJson(), whereas editDeliveryZone sends toJsonWithId().
     */
    public static BmCall<ResponseHandler> addDeliveryZone(DeliveryZone deliveryZone, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.adddeliveryzone");

        if (deliveryZone != null)
        {
            c.setBody(deliveryZone.toJson());
        }
        else
        {
            c.setBody(new JSONObject());
        }

        // Reply handling goes through restaurantInfoCallback, which replaces the account's
        // restaurant with the RestaurantInfo in the result.
        c.setListener(restaurantInfoCallback);

        return c;
    }

    /**
     * Same shape as addDeliveryZone: a null discount gives an empty body, otherwise
     * discount.toJson(); editDiscount differs only in sending toJsonWithId().
     */
    public static BmCall<ResponseHandler> addDiscount(Discount discount, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.adddiscount");

        if (discount != null)
        {
            c.setBody(discount.toJson());
        }
        else
        {
            c.setBody(new JSONObject());
        }

        c.setListener(restaurantInfoCallback);

        return c;
    }

    /**
     * Sends toJsonWithoutId(), the add counterpart of editEmployee's toJsonWithId(). No listener
     * stores the result, so a local employee list has to be fetched again, for example with
     * getEmployeeList.
     */
    public static BmCall<ResponseHandler> addEmployee(StoreUser employee, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=employee.addemployee");

        if (employee != null)
        {
            c.setBody(employee.toJsonWithoutId());
        }
        else
        {
            c.setBody(new JSONObject());
        }

        return c;
    }

    /**
     * Uploads an image as a base64 string inside the JSON body, unlike uploadMenuItemImage, which
     * posts the file as multipart. The image list in the reply replaces the menu's list through
     * imageListCallback.
     */
    public static BmCall<ResponseHandler> addMenuItemImage(long menuItemId, String imageBase64, int imageSourceTypeId, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.addmenuitemimage");

        try
        {
            // The tag is the localized uploading text, looked up through the handler's view. If
            // the handler or its view is null, or the view is not a BaseActivity, the exception is
            // swallowed here and the call simply carries no tag.
            c.setTag(StringUtils.getStringResource((BaseActivity) handler.getView(), R.string.uploading));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        JSONObject body = new JSONObject();

        try
        {
            body.put("MenuItemID", menuItemId);
            body.put("Image", imageBase64);
            // AppTypeID is read from DeviceInfo when the call is built. IsVisible is fixed to
            // true, so every image added through this factory is sent as visible.
            body.put("AppTypeID", DeviceInfo.getAppTypeId());
            body.put("ImageSourceTypeID", imageSourceTypeId);
            body.put("IsVisible", true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        c.setListener(imageListCallback);

        return c;
    }

    /**
     * Adds a size row under menuItemId. unitPrice is put as the BigDecimal itself rather than
     * converted to double first, and modifierBuilderTemplateId links the size to a template by ID.
     */
    public static BmCall<ResponseHandler> addMenuItemSize(long menuItemId, String sizeName, BigDecimal unitPrice, long modifierBuilderTemplateId, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.addmenuitemsize");

        JSONObject body = new JSONObject();

        try
        {
            body.put("MenuItemID", menuItemId);
            body.put("MenuItemSizeDesc", sizeName);
            body.put("DefaultUnitPrice", unitPrice);
            body.put("ModifierBuilderTemplateID", modifierBuilderTemplateId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        c.setListener(sizeListCallback);

        return c;
    }

    /**
     * Adds one modifier option under the builder type given by modifierBuilderTypeId; the price is
     * put as a BigDecimal. The reply refreshes both modifier lists through modifierListCallback.
     */
    public static BmCall<ResponseHandler> addModifierBuilderDetail(long modifierBuilderTypeId, String modifierName, BigDecimal unitPrice, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.addmodifierbuilderdetail");

        JSONObject body = new JSONObject();

        try
        {
            body.put("ModifierBuilderTypeID", modifierBuilderTypeId);
            body.put("ModifierName", modifierName);
            body.put("UnitPrice", unitPrice);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        c.setListener(modifierListCallback);

        return c;
    }

    /**
     * Files a cancel request for an order with the owner's note. JSONObject.put removes a key when
     * its value is null, so a null note leaves OwnerNote out of the body.
     */
    public static BmCall<ResponseHandler> addOrderCancelRequest(long orderId, String ownerNote, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=orders.addordercancelrequest");

        JSONObject body = new JSONObject();

        try
        {
            body.put("OrderID", orderId);
            body.put("OwnerNote", ownerNote);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        return c;
    }

    /**
     * Attaches a base64 receipt image and a note to an order. updateOrderReceiptImage sends the
     * same three keys plus OrderReceiptImageID to point at an existing image.
     */
    public static BmCall<ResponseHandler> addOrderReceiptImage(long orderId, String ownerNote, String imageBase64, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=orders.addorderreceiptimage");

        JSONObject body = new JSONObject();

        try
        {
            body.put("OrderID", orderId);
            body.put("OwnerNote", ownerNote);
            body.put("Image", imageBase64);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        return c;
    }

    /**
     * Takes no note from the caller, unlike addOrderReceiptImage; the OwnerNote key is filled in
     * here instead. As with the other receipt calls, no listener is attached.
     */
    public static BmCall<ResponseHandler> autoApproveOrderReceiptImage(long orderId, String imageBase64, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=orders.autoapproveorderreceiptimage");

        JSONObject body = new JSONObject();

        try
        {
            body.put("OrderID", orderId);
            body.put("OwnerNote", "");
            body.put("Image", imageBase64);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        return c;
    }

    /**
     * Sends only OrderTypeID, with no BufferTimeAdjustment, which setOrderBuffer is the call to
     * send. The refreshed RestaurantInfo is applied through restaurantInfoCallback.
     */
    public static BmCall<ResponseHandler> clearOrderBuffer(int orderTypeId, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.clearorderbuffer");

        JSONObject body = new JSONObject();

        try
        {
            body.put("OrderTypeID", orderTypeId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        c.setListener(restaurantInfoCallback);

        return c;
    }

    // Confirm the Owner/Manager's agreement to the terms of service
    public static BmCall<ResponseHandler> confirmTos(ResponseHandler handler)
    {
        // Pairs with shouldConfirmTos, which asks whether confirmation is needed. Neither call
        // attaches a listener, so any local flag has to be updated by the caller.
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=owner.confirmtos");
        c.setBody(new JSONObject());

        return c;
    }

    /**
     * Identifies the card by BusinessEntityCreditCardID, the key that setCreditCardChargeType and
     * payInvoiceWithSavedCard also use. No listener refreshes a local card list.
     */
    public static BmCall<ResponseHandler> deleteCreditCard(int businessEntityCreditCardId, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=payment.deletecreditcard");

        JSONObject body = new JSONObject();

        try
        {
            body.put("BusinessEntityCreditCardID", businessEntityCreditCardId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        return c;
    }

    /**
     * Deletes by ID alone; the zone's other fields are not sent. The RestaurantInfo in the reply
     * replaces the account's restaurant.
     */
    public static BmCall<ResponseHandler> deleteDeliveryZone(int businessEntityDeliveryZoneId, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.deletedeliveryzone");

        JSONObject body = new JSONObject();

        try
        {
            body.put("BusinessEntityDeliveryZoneID", businessEntityDeliveryZoneId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        c.setListener(restaurantInfoCallback);

        return c;
    }

    /**
     * Deletes by DiscountID and then refreshes the restaurant through restaurantInfoCallback, like
     * the other discount calls.
     */
    public static BmCall<ResponseHandler> deleteDiscount(int discountId, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.deletediscount");

        JSONObject body = new JSONObject();

        try
        {
            body.put("DiscountID", discountId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        c.setListener(restaurantInfoCallback);

        return c;
    }

    /**
     * Takes the whole StoreUser but sends only its ID, as UserID. A null employee throws inside
     * the try, the trace is printed, and the body stays an empty object.
     */
    public static BmCall<ResponseHandler> deleteEmployee(StoreUser employee, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=employee.deleteemployee");

        JSONObject body = new JSONObject();

        try
        {
            body.put("UserID", employee.getId());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        return c;
    }

    /**
     * The body is menuItemImage.toJson(), the same record shape the server returned in its image
     * list. The list in the reply goes through imageListCallback.
     */
    public static BmCall<ResponseHandler> deleteMenuItemImage(MenuItemImage menuItemImage, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.deletemenuitemimage");

        if (menuItemImage != null)
        {
            c.setBody(menuItemImage.toJson());
        }

        c.setListener(imageListCallback);

        return c;
    }

    /**
     * Removes one size by MenuItemSizeID; the remaining sizes come back through sizeListCallback.
     */
    public static BmCall<ResponseHandler> deleteMenuItemSize(long menuItemSizeId, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.deletemenuitemsize");

        JSONObject body = new JSONObject();

        try
        {
            body.put("MenuItemSizeID", menuItemSizeId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        c.setListener(sizeListCallback);

        return c;
    }

    /**
     * Removes one modifier option by its detail ID; the reply updates both modifier lists
     * together.
     */
    public static BmCall<ResponseHandler> deleteModifierBuilderDetail(long modifierBuilderDetailId, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.deletemodifierbuilderdetail");

        JSONObject body = new JSONObject();

        try
        {
            body.put("ModifierBuilderDetailID", modifierBuilderDetailId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        c.setListener(modifierListCallback);

        return c;
    }

    /**
     * Withdraws a cancel request. It needs both the order ID and the cancel request ID, and sends
     * no note.
     */
    public static BmCall<ResponseHandler> deleteOrderCancelRequest(long orderId, long orderCancelRequestId, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=orders.deleteordercancelrequest");

        JSONObject body = new JSONObject();

        try
        {
            body.put("OrderID", orderId);
            body.put("OrderCancelRequestID", orderCancelRequestId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        return c;
    }

    /**
     * Deletes a receipt image. It is keyed by both the order ID and the receipt image ID, matching
     * the keys updateOrderReceiptImage sends.
     */
    public static BmCall<ResponseHandler> deleteOrderReceiptImage(long orderId, long orderReceiptImageId, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=orders.deleteorderreceiptimage");

        JSONObject body = new JSONObject();

        try
        {
            body.put("OrderID", orderId);
            body.put("OrderReceiptImageID", orderReceiptImageId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        return c;
    }

    /**
     * Asks for one report by PosReportRequestID, an ID the caller obtains before this call, for
     * example from getPosReportList. This class stores nothing from the reply.
     */
    public static BmCall<ResponseHandler> downloadPosReport(int posReportRequestId, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=pos.reports.downloadreport");

        JSONObject body = new JSONObject();

        try
        {
            body.put("PosReportRequestID", posReportRequestId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        return c;
    }

    /**
     * Edits an existing zone. toJsonWithId() carries the zone's ID, where addDeliveryZone sends
     * toJson(); a null zone sends an empty object.
     */
    public static BmCall<ResponseHandler> editDeliveryZone(DeliveryZone deliveryZone, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.editdeliveryzone");

        if (deliveryZone != null)
        {
            c.setBody(deliveryZone.toJsonWithId());
        }
        else
        {
            c.setBody(new JSONObject());
        }

        c.setListener(restaurantInfoCallback);

        return c;
    }

    /**
     * Edits an existing discount through toJsonWithId(); the RestaurantInfo in the reply replaces
     * the account's restaurant.
     */
    public static BmCall<ResponseHandler> editDiscount(Discount discount, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.editdiscount");

        if (discount != null)
        {
            c.setBody(discount.toJsonWithId());
        }
        else
        {
            c.setBody(new JSONObject());
        }

        c.setListener(restaurantInfoCallback);

        return c;
    }

    /**
     * Mirrors addEmployee but with toJsonWithId(), so the server can match the record. No listener
     * is attached.
     */
    public static BmCall<ResponseHandler> editEmployee(StoreUser employee, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=employee.editemployee");

        if (employee != null)
        {
            c.setBody(employee.toJsonWithId());
        }
        else
        {
            c.setBody(new JSONObject());
        }

        return c;
    }

    /**
     * Changes only the description. The MenuItemList in the reply goes through
     * menuItemListCallback, so name, description and visibility edits all refresh the same local
     * list.
     */
    public static BmCall<ResponseHandler> editMenuItemDescription(long menuItemId, String description, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.editmenuitemdescription");

        JSONObject body = new JSONObject();

        try
        {
            body.put("MenuItemID", menuItemId);
            body.put("MenuItemDesc", description);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        c.setListener(menuItemListCallback);

        return c;
    }

    /**
     * The body is built by image.toJsonWithToggledVisibility(). The image list returned is stored
     * through imageListCallback.
     */
    public static BmCall<ResponseHandler> editMenuItemImage(MenuItemImage image, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.editmenuitemimage");

        if (image != null)
        {
            c.setBody(image.toJsonWithToggledVisibility());
        }

        c.setListener(imageListCallback);

        return c;
    }

    /**
     * Changes only the item's name; as with the description edit, the returned MenuItemList
     * replaces the menu's list.
     */
    public static BmCall<ResponseHandler> editMenuItemName(long menuItemId, String name, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.editmenuitemname");

        JSONObject body = new JSONObject();

        try
        {
            body.put("MenuItemID", menuItemId);
            body.put("MenuItemName", name);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        c.setListener(menuItemListCallback);

        return c;
    }

    /**
     * Sends the same four fields as addMenuItemSize, with MenuItemSizeID in place of MenuItemID,
     * so it targets the size row rather than its parent item.
     */
    public static BmCall<ResponseHandler> editMenuItemSize(long menuItemSizeId, String sizeName, BigDecimal unitPrice, long modifierBuilderTemplateId, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.editmenuitemsize2");

        JSONObject body = new JSONObject();

        try
        {
            body.put("MenuItemSizeID", menuItemSizeId);
            body.put("MenuItemSizeDesc", sizeName);
            body.put("DefaultUnitPrice", unitPrice);
            body.put("ModifierBuilderTemplateID", modifierBuilderTemplateId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        c.setListener(sizeListCallback);

        return c;
    }

    /**
     * Sets visibility with a schedule. ScheduleTypeID is sent as given, and ScheduleDateTime only
     * when a date is supplied. With a null date the body carries just the item ID, the visibility
     * flag and the schedule type.
     */
    public static BmCall<ResponseHandler> editMenuItemVisibility(long menuItemId, boolean visible, int scheduleTypeId, Date scheduleDateTime, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.editmenuitemvisibilitywithttl");

        JSONObject body = new JSONObject();

        try
        {
            body.put("MenuItemID", menuItemId);
            body.put("Visible", visible);
            body.put("ScheduleTypeID", scheduleTypeId);

            if (scheduleDateTime != null)
            {
                // The date is written with DateUtils.formatIsoDateTime, the same formatter used
                // for estimates and bank payment times.
                body.put("ScheduleDateTime", DateUtils.formatIsoDateTime(scheduleDateTime));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        c.setListener(menuItemListCallback);

        return c;
    }

    /**
     * Changes the name and price of one modifier option, identified by its detail ID instead of
     * the type ID used when adding.
     */
    public static BmCall<ResponseHandler> editModifierBuilderDetail(long modifierBuilderDetailId, String modifierName, BigDecimal unitPrice, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.editmodifierbuilderdetail");

        JSONObject body = new JSONObject();

        try
        {
            body.put("ModifierBuilderDetailID", modifierBuilderDetailId);
            body.put("ModifierName", modifierName);
            body.put("UnitPrice", unitPrice);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        c.setListener(modifierListCallback);

        return c;
    }

    /**
     * AfterOrderSettings serializes itself; a null argument sends an empty object. The reply
     * refreshes the restaurant through restaurantInfoCallback.
     */
    public static BmCall<ResponseHandler> editNotificationSettings(AfterOrderSettings afterOrderSettings, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.editnotificationsettings");

        if (afterOrderSettings != null)
        {
            c.setBody(afterOrderSettings.toJson());
        }
        else
        {
            c.setBody(new JSONObject());
        }

        c.setListener(restaurantInfoCallback);

        return c;
    }

    /**
     * The body comes from orderFees.toJson(), or an empty object when null; the restaurant is
     * refreshed on reply.
     */
    public static BmCall<ResponseHandler> editOtherFees(OrderFees orderFees, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.editotherfees");

        if (orderFees != null)
        {
            c.setBody(orderFees.toJson());
        }
        else
        {
            c.setBody(new JSONObject());
        }

        c.setListener(restaurantInfoCallback);

        return c;
    }

    /**
     * The service settings body is OrderLimits.toJson(), with the same null fallback and
     * restaurant refresh as the fee call.
     */
    public static BmCall<ResponseHandler> editServiceSettings(OrderLimits orderLimits, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.editservicesettings");

        if (orderLimits != null)
        {
            c.setBody(orderLimits.toJson());
        }
        else
        {
            c.setBody(new JSONObject());
        }

        c.setListener(restaurantInfoCallback);

        return c;
    }

    /**
     * Plain fetch with an empty body; nothing from the reply is stored here.
     */
    public static BmCall<ResponseHandler> getBankAccountList(ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=payment.getbankaccountlist");

        c.setBody(new JSONObject());

        return c;
    }

    /**
     * Lists button templates; sendButtonTemplate later takes one of their IDs as TemplateID.
     */
    public static BmCall<ResponseHandler> getButtonTemplateList(ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=marketing.buttontemplatelist");

        c.setBody(new JSONObject());

        return c;
    }

    /**
     * The date range is serialized with toStartEndJson(), while the customer and order report
     * lists use toCustomerReportsJson() and toOrderReportsJson(). A null range sends an empty
     * object.
     */
    public static BmCall<ResponseHandler> getChargebackReportList(DateRange dateRange, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=reports.getchargebackreportlist");

        if (dateRange != null)
        {
            c.setBody(dateRange.toStartEndJson());
        }
        else
        {
            c.setBody(new JSONObject());
        }

        return c;
    }

    /**
     * Fetches the conversation list with an empty body; getConversationMessageList then needs a
     * Conversation's ID and hash.
     */
    public static BmCall<ResponseHandler> getConversationList(ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=inbox.getconversationlist");

        c.setBody(new JSONObject());

        return c;
    }

    public static BmCall<ResponseHandler> getConversationMessageList(Conversation conversation, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=inbox.getconversationmessagelist");

        JSONObject body = new JSONObject();

        try
        {
            // Both the ID and the hash of the conversation are sent. A null conversation throws
            // here, is printed, and leaves an empty body.
            body.put("ConversationID", conversation.getId());
            body.put("ConversationHash", conversation.getHash());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        return c;
    }

    /**
     * Empty-body fetch of saved cards; the IDs it returns are the BusinessEntityCreditCardID
     * values the card calls take.
     */
    public static BmCall<ResponseHandler> getCreditCardList(ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=payment.getcreditcardlist");

        c.setBody(new JSONObject());

        return c;
    }

    /**
     * Uses the customer-report layout of the date range, with the same null-to-empty fallback as
     * the other report lists.
     */
    public static BmCall<ResponseHandler> getCustomerReportList(DateRange dateRange, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=reports.getcustomerreportlist");

        if (dateRange != null)
        {
            c.setBody(dateRange.toCustomerReportsJson());
        }
        else
        {
            c.setBody(new JSONObject());
        }

        return c;
    }

    /**
     * Empty-body fetch. Unlike the discount edits, it attaches no listener, so the account's
     * restaurant is not touched.
     */
    public static BmCall<ResponseHandler> getDiscountList(ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.getdiscountlist");

        c.setBody(new JSONObject());

        return c;
    }

    /**
     * Empty-body fetch of employees; the result is left to the handler.
     */
    public static BmCall<ResponseHandler> getEmployeeList(ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=employee.getemployeelist");

        c.setBody(new JSONObject());

        return c;
    }

    /**
     * Reads the visibility state that editMenuItemVisibility writes. No listener is attached, so
     * the menu list is not updated from this reply.
     */
    public static BmCall<ResponseHandler> getMenuItemVisibility(long menuItemId, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.getmenuitemvisibility");

        JSONObject body = new JSONObject();

        try
        {
            body.put("MenuItemID", menuItemId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        return c;
    }

    /**
     * Requests a detail URL for one order; the body is just OrderID.
     */
    public static BmCall<ResponseHandler> getOrderDetailUrl(long orderId, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=orders.getorderdetailurl");

        JSONObject body = new JSONObject();

        try
        {
            body.put("OrderID", orderId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        return c;
    }

    /**
     * Empty-body fetch of order feedback.
     */
    public static BmCall<ResponseHandler> getOrderFeedbackList(ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=reports.getorderfeedbacklist");

        c.setBody(new JSONObject());

        return c;
    }

    public static BmCall<ResponseHandler> getOrderHistory(ResponseHandler handler)
    {
        // Delegates with a TimeSpanTypeID of 1. getOrderHistoryInfo is private, so this is the
        // only time span the class exposes.
        return getOrderHistoryInfo(1, handler);
    }

    /**
     * Order report list for a date range, serialized with toOrderReportsJson(); sendOrderReportFax
     * sends the same body to a different action.
     */
    public static BmCall<ResponseHandler> getOrderReportList(DateRange dateRange, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=reports.getorderreportlist");

        if (dateRange != null)
        {
            c.setBody(dateRange.toOrderReportsJson());
        }
        else
        {
            c.setBody(new JSONObject());
        }

        return c;
    }

    /**
     * Keyed by BusinessEntityPaymentLogID as a long, while the pay-invoice calls take the same key
     * as an int.
     */
    public static BmCall<ResponseHandler> getPaymentDetailUrl(long businessEntityPaymentLogId, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=billing.getpaymentdetailurl");

        JSONObject body = new JSONObject();

        try
        {
            body.put("BusinessEntityPaymentLogID", businessEntityPaymentLogId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        return c;
    }

    public static BmCall<ResponseHandler> getPaymentList(ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=billing.getpaymentlist");

        c.setBody(new JSONObject());

        return c;
    }

    /**
     * LanguageID is read from LanguageUtils.getLanguageIndex() when the call is built, so changing
     * the language afterwards does not change a call that already exists.
     */
    public static BmCall<ResponseHandler> getPosAdvertisement(ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.getposad");

        JSONObject body = new JSONObject();

        try
        {
            body.put("LanguageID", LanguageUtils.getLanguageIndex());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        return c;
    }

    /**
     * Sends the language index the same way as getPosAdvertisement, so report type names can be
     * chosen for that language.
     */
    public static BmCall<ResponseHandler> getPosReportTypeList(ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=pos.reports.getreporttypes");

        JSONObject body = new JSONObject();

        try
        {
            body.put("LanguageID", LanguageUtils.getLanguageIndex());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        return c;
    }

    /**
     * Empty-body list of POS report requests, whose IDs downloadPosReport takes.
     */
    public static BmCall<ResponseHandler> getPosReportList(ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=pos.reports.listreports");

        c.setBody(new JSONObject());

        return c;
    }

    /**
     * Empty-body fetch of recommended items.
     */
    public static BmCall<ResponseHandler> getRecommendedItemList(ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=reports.getrecommendeditemlist");

        c.setBody(new JSONObject());

        return c;
    }

    /**
     * ScreenWidth is passed through from the caller as an int; this class does not measure it.
     */
    public static BmCall<ResponseHandler> getSecureOrderInfo(long orderId, int screenWidth, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=orders.getsecureinfo");

        JSONObject body = new JSONObject();

        try
        {
            body.put("OrderID", orderId);
            body.put("ScreenWidth", screenWidth);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        return c;
    }

    /**
     * Empty-body settings fetch; no listener stores the result.
     */
    public static BmCall<ResponseHandler> getSettings(ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=system.settings");

        c.setBody(new JSONObject());

        return c;
    }

    public static BmCall<ResponseHandler> getStripeClientKey(ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        // Empty-body request for the client key used with the payment method token flow; the key
        // is left to the handler.
        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=payment.getstripeclientkey");

        c.setBody(new JSONObject());

        return c;
    }

    /**
     * Fetches the bill without storing it. The pay and bank account calls below are the ones that
     * write UnpaidBillInfo into the account.
     */
    public static BmCall<ResponseHandler> getUnpaidBill(ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=payment.getunpaidbill");

        c.setBody(new JSONObject());

        return c;
    }

    /**
     * Sends the app type and the installed version name, both read from DeviceInfo when the call
     * is built. The listener turns the reply into AppVersionInfo.
     */
    public static BmCall<ResponseHandler> getSystemVersion(ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=system.version");

        JSONObject body = new JSONObject();

        try
        {
            body.put("AppTypeID", DeviceInfo.getAppTypeId());
            body.put("InstalledAppVersion", DeviceInfo.getAppVersionName());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        c.setListener(new BmCall.ResultListener()
        {
            @Override
            public void onResult(JSONObject result)
            {
                // Overwrites App.preferences on every result with whatever fromJson returns.
                AppVersionInfo appVersionInfo = AppVersionInfo.fromJson(result);

                App.getInstance().preferences = appVersionInfo;
            }
        });

        return c;
    }

    /**
     * Sends the username, password and device info. On a non-null result, the listener replaces
     * the whole session and runs the login hooks.
     */
    public static BmCall<ResponseHandler> login(Credentials credentials, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=owner.login");

        JSONObject body = new JSONObject();

        try
        {
            body.put("UserName", credentials.getUsername());
            body.put("Password", credentials.getPassword());
            body.put("DeviceInfo", DeviceInfo.buildDeviceInfoJson());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        c.setListener(new BmCall.ResultListener()
        {
            @Override
            public void onResult(JSONObject result)
            {
                // A null result leaves the previous account, saved session and app state
                // untouched.
                if (result != null)
                {
                    // The account is assigned first because saveSession is handed
                    // App.getInstance().account right after. AppState.onLogin and
                    // Analytics.onLogin run only once the session is saved.
                    App.getInstance().account = SessionInfo.fromJson(result);

                    // optInt falls back to -1 when MobileDeviceID is missing or not numeric, so
                    // saveSession always receives an int.
                    int mobileDeviceId = result.optInt("MobileDeviceID", -1);

                    // credentials is the factory argument captured by the anonymous listener, so
                    // the saved session holds the same credentials that were sent.
                    SessionHelper.saveSession(credentials, App.getInstance().account, mobileDeviceId);

                    AppState.onLogin();

                    Analytics.onLogin();
                }
            }
        });

        return c;
    }

    /**
     * Builds only the server request. It does not clear App.getInstance().account or the saved
     * session.
     */
    public static BmCall<ResponseHandler> logout(ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=owner.logout");

        c.setBody(new JSONObject());

        return c;
    }

    /**
     * Pays one invoice from a bank account given by routing and account numbers. The payment
     * supplies the log ID and total.
     */
    public static BmCall<ResponseHandler> payByBankAccount(String routingNumber, String accountNumber, Payment payment, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=payment.paybybankaccount");

        JSONObject body = new JSONObject();

        try
        {
            // A null payment throws before the routing or account numbers are put, so the body
            // stays empty.
            body.put("BusinessEntityPaymentLogID", payment.getBusinessEntityPaymentLogID());
            body.put("PayAmount", payment.getTotal());
            body.put("RoutingNumber", routingNumber);
            body.put("AccountNumber", accountNumber);
            // PayDateTime is stamped with the device clock when the call is built, not when it is
            // sent.
            body.put("PayDateTime", DateUtils.formatIsoDateTime(new Date()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        c.setListener(new BmCall.ResultListener()
        {
            @Override
            public void onResult(JSONObject result)
            {
                try
                {
                    // Payment.fromJson receives whatever optJSONObject returns, null included when
                    // UnpaidBillInfo is absent, and its result is stored without the null check
                    // that restaurantInfoCallback makes.
                    App.getInstance().account.setUnpaidBill(Payment.fromJson(result.optJSONObject("UnpaidBillInfo")));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        return c;
    }

    /**
     * Both the card and the payment are required; if either is null the body is an empty object.
     * Otherwise PaymentCard.toJson builds the body from the card, the payment and the auto-pay
     * flag.
     */
    public static BmCall<ResponseHandler> payByCreditCard(PaymentCard paymentCard, Payment payment, boolean enableAutoPay, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=payment.paybycreditcard");

        if (paymentCard != null && payment != null)
        {
            c.setBody(paymentCard.toJson(payment, enableAutoPay));
        }
        else
        {
            c.setBody(new JSONObject());
        }

        c.setListener(new BmCall.ResultListener()
        {
            @Override
            public void onResult(JSONObject result)
            {
                try
                {
                    App.getInstance().account.setUnpaidBill(Payment.fromJson(result.optJSONObject("UnpaidBillInfo")));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        return c;
    }

    /**
     * Pays a specific invoice with a newly tokenized payment method, rather than a saved card as
     * in payInvoiceWithSavedCard. addCreditCard sends the same token key without paying.
     */
    public static BmCall<ResponseHandler> payInvoiceWithNewPaymentMethod(int businessEntityPaymentLogId, String stripePaymentMethodToken, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=payment.payinvoicewithnewpaymentmethod");

        JSONObject body = new JSONObject();

        try
        {
            body.put("BusinessEntityPaymentLogID", businessEntityPaymentLogId);
            body.put("StripePaymentMethodToken", stripePaymentMethodToken);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        c.setListener(new BmCall.ResultListener()
        {
            @Override
            public void onResult(JSONObject result)
            {
                try
                {
                    App.getInstance().account.setUnpaidBill(Payment.fromJson(result.optJSONObject("UnpaidBillInfo")));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        return c;
    }

    /**
     * Pays a specific invoice with a saved card and can switch that card's auto-pay in the same
     * request. The returned bill replaces the account's unpaid bill.
     */
    public static BmCall<ResponseHandler> payInvoiceWithSavedCard(int businessEntityPaymentLogId, int businessEntityCreditCardId, boolean enableAutoPay, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=payment.payinvoicewithsavedcreditcard");

        JSONObject body = new JSONObject();

        try
        {
            body.put("BusinessEntityPaymentLogID", businessEntityPaymentLogId);
            body.put("BusinessEntityCreditCardID", businessEntityCreditCardId);
            body.put("EnableAutoPay", enableAutoPay);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        c.setListener(new BmCall.ResultListener()
        {
            @Override
            public void onResult(JSONObject result)
            {
                try
                {
                    App.getInstance().account.setUnpaidBill(Payment.fromJson(result.optJSONObject("UnpaidBillInfo")));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        return c;
    }

    /**
     * Sends a new order for the details under one builder type. The ID list is written in list
     * order, so [7, 3, 9] becomes ModifierBuilderDetailIDList [7, 3, 9].
     */
    public static BmCall<ResponseHandler> reorderModifierBuilderDetails(long modifierBuilderTypeId, ArrayList<Long> modifierBuilderDetailIds, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.reordermodifierbuilderdetail");

        JSONObject body = new JSONObject();

        try
        {
            body.put("ModifierBuilderTypeID", modifierBuilderTypeId);

            JSONArray modifierBuilderDetailIdList = new JSONArray();

            for (Long l : modifierBuilderDetailIds)
            {
                // A null list or element throws; the catch prints it and the list key is never
                // put, so the body then holds only ModifierBuilderTypeID.
                modifierBuilderDetailIdList.put(l.longValue());
            }

            body.put("ModifierBuilderDetailIDList", modifierBuilderDetailIdList);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        c.setListener(modifierListCallback);

        return c;
    }

    /**
     * Targets the employee by UserID and passes the phone and email through unchanged. A null
     * phone or email drops that key, because JSONObject.put removes null values.
     */
    public static BmCall<ResponseHandler> sendLoginData(long userId, String phoneNumber, String email, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=employee.sendlogindata");

        JSONObject body = new JSONObject();

        try
        {
            body.put("UserID", userId);
            body.put("PhoneNumber", phoneNumber);
            body.put("Email", email);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        return c;
    }

    public static BmCall<ResponseHandler> sendPosReportRequest(int reportTypeId, int parameterTypeId, Date date, Date fromDate, Date toDate, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=pos.reports.sendreportrequest");

        JSONObject body = new JSONObject();

        try
        {
            // Both IDs are always sent; which dates follow depends on parameterTypeId.
            body.put("ReportTypeID", reportTypeId);
            body.put("ParameterTypeID", parameterTypeId);

            // Parameter type 2 takes a single date, type 3 a date range
            if (parameterTypeId == 2)
            {
                // Only date is read in this branch; fromDate and toDate are ignored.
                body.put("Date", DateUtils.formatDate(date));
            }
            else if (parameterTypeId == 3)
            {
                // Both ends of the range use the same DateUtils.formatDate as the single date. Any
                // parameter type other than 2 or 3 sends neither date, and all three Date
                // arguments go unused.
                body.put("From", DateUtils.formatDate(fromDate));
                body.put("To", DateUtils.formatDate(toDate));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        return c;
    }

    /**
     * The address is sent as given; no format check is made here.
     */
    public static BmCall<ResponseHandler> sendQrCode(String ownerEmail, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=marketing.sendqrcode");

        JSONObject body = new JSONObject();

        try
        {
            body.put("OwnerEmail", ownerEmail);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        return c;
    }

    /**
     * Turns auto-pay on or off for an existing saved card. The same EnableAutoPay key is also sent
     * when adding a card or paying with a saved one.
     */
    public static BmCall<ResponseHandler> setCreditCardChargeType(int businessEntityCreditCardId, boolean enableAutoPay, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=payment.setcreditcardchargetype");

        JSONObject body = new JSONObject();

        try
        {
            body.put("BusinessEntityCreditCardID", businessEntityCreditCardId);
            body.put("EnableAutoPay", enableAutoPay);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        return c;
    }

    /**
     * The whole body comes from ClosingInfo.toJson over the list; setStoreClosingDays uses the
     * same serializer for a different action. No listener refreshes the restaurant.
     */
    public static BmCall<ResponseHandler> setDeliveryClosingDays(ArrayList<ClosingInfo> closingDays, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.setdeliveryclosingdays");

        c.setBody(ClosingInfo.toJson(closingDays));

        return c;
    }

    /**
     * Its listener repeats restaurantInfoCallback's logic inline: it reads RestaurantInfo and
     * keeps the old restaurant when parsing yields null.
     */
    public static BmCall<ResponseHandler> setEnableOrderConfirmations(boolean enableOrderConfirmations, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.setenableorderconfirmations");

        JSONObject body = new JSONObject();

        try
        {
            body.put("EnableOrderConfirmations", enableOrderConfirmations);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        c.setListener(new BmCall.ResultListener()
        {
            @Override
            public void onResult(JSONObject result)
            {
                try
                {
                    StoreInfo storeInfo = StoreInfo.fromJson(result.optJSONObject("RestaurantInfo"));

                    if (storeInfo != null)
                    {
                        App.getInstance().account.setRestaurant(storeInfo);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        return c;
    }

    /**
     * Sends the estimate in ISO form. setConfirmStatusType can send the same EstimateDateTime key
     * while also changing the confirm status.
     */
    public static BmCall<ResponseHandler> setEstimate(long orderId, Date estimateDateTime, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=orders.setestimate");

        JSONObject body = new JSONObject();

        try
        {
            body.put("OrderID", orderId);
            body.put("EstimateDateTime", DateUtils.formatIsoDateTime(estimateDateTime));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        return c;
    }

    /**
     * bufferTimeAdjustment is passed through unchanged for the given order type. clearOrderBuffer
     * is the matching call that sends no adjustment.
     */
    public static BmCall<ResponseHandler> setOrderBuffer(int orderTypeId, int bufferTimeAdjustment, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.setorderbuffer");

        JSONObject body = new JSONObject();

        try
        {
            body.put("OrderTypeID", orderTypeId);
            body.put("BufferTimeAdjustment", bufferTimeAdjustment);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        c.setListener(restaurantInfoCallback);

        return c;
    }

    /**
     * Store closing days, serialized by ClosingInfo.toJson like the delivery closings; no listener
     * is attached.
     */
    public static BmCall<ResponseHandler> setStoreClosingDays(ArrayList<ClosingInfo> closingDays, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.setstoreclosingdays");

        c.setBody(ClosingInfo.toJson(closingDays));

        return c;
    }

    /**
     * The special hours list is serialized whole by SpecialHours.toJson.
     */
    public static BmCall<ResponseHandler> setStoreSpecialHours(ArrayList<SpecialHours> specialHours, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.setstorespecialhours");

        c.setBody(SpecialHours.toJson(specialHours));

        return c;
    }

    public static BmCall<ResponseHandler> setViewOrder(long orderId, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=orders.setvieworder");

        JSONObject body = new JSONObject();

        try
        {
            body.put("OrderID", orderId);
            // OrderDetailsVersion is the same fixed value that getOrderDetails and
            // setConfirmStatusType send, so these three calls agree on it.
            body.put("OrderDetailsVersion", 2);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        return c;
    }

    /**
     * Uploads a base64 image for the bank account and, like the pay calls, stores the
     * UnpaidBillInfo from the reply.
     */
    public static BmCall<ResponseHandler> updateBankAccount(String imageBase64, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=payment.updatebankaccount");

        try
        {
            // Same localized upload tag as addMenuItemImage, and the same silent fallback when the
            // view is not a BaseActivity.
            c.setTag(StringUtils.getStringResource((BaseActivity) handler.getView(), R.string.uploading));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        JSONObject body = new JSONObject();

        try
        {
            body.put("Image", imageBase64);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        c.setListener(new BmCall.ResultListener()
        {
            @Override
            public void onResult(JSONObject result)
            {
                try
                {
                    App.getInstance().account.setUnpaidBill(Payment.fromJson(result.optJSONObject("UnpaidBillInfo")));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        return c;
    }

    /**
     * Sends the whole zone list through DeliveryZone.listToJson in one request, where the add,
     * edit and delete calls each change one zone.
     */
    public static BmCall<ResponseHandler> updateDeliveryZones(ArrayList<DeliveryZone> deliveryZones, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.updatedeliveryzones");

        c.setBody(DeliveryZone.listToJson(deliveryZones));

        c.setListener(restaurantInfoCallback);

        return c;
    }

    /**
     * Sends the order ID, the note and OrderCancelRequestID, so it acts on an existing request
     * that addOrderCancelRequest created.
     */
    public static BmCall<ResponseHandler> updateOrderCancelRequest(long orderId, String ownerNote, long orderCancelRequestId, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=orders.updateordercancelrequest");

        JSONObject body = new JSONObject();

        try
        {
            body.put("OrderID", orderId);
            body.put("OwnerNote", ownerNote);
            body.put("OrderCancelRequestID", orderCancelRequestId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        return c;
    }

    /**
     * The same body as addOrderReceiptImage plus OrderReceiptImageID, which selects the image
     * being updated.
     */
    public static BmCall<ResponseHandler> updateOrderReceiptImage(long orderId, String ownerNote, String imageBase64, long orderReceiptImageId, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);

        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=orders.updateorderreceiptimage");

        JSONObject body = new JSONObject();

        try
        {
            body.put("OrderID", orderId);
            body.put("OwnerNote", ownerNote);
            body.put("Image", imageBase64);
            body.put("OrderReceiptImageID", orderReceiptImageId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        c.setBody(body);

        return c;
    }

    // Fetches the menu prescreen status.
    public static BmCall<ResponseHandler> getPrescreenStatus(ResponseHandler handler)
    {
        // Empty body; the status in the reply is not stored here.
        BmCall<ResponseHandler> c = new BmCall<>(handler);
        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=menu.getprescreenstatus");
        c.setBody(new JSONObject());
        return c;
    }

    // Submits the menu for prescreening.
    public static BmCall<ResponseHandler> submitPrescreen(String imageData, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);
        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=menu.submitprescreen");
        // The body is built entirely by MenuPageImageRepository.buildSubmission from the image
        // data.
        c.setBody(MenuPageImageRepository.buildSubmission(imageData));
        return c;
    }

    /**
     * Fetches one order with the fixed OrderDetailsVersion shared with setViewOrder.
     */
    public static BmCall<ResponseHandler> getOrderDetails(long orderId, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);
        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=orders.getorderdetails");
        JSONObject body = new JSONObject();
        try
        {
            body.put("OrderID", orderId);
            body.put("OrderDetailsVersion", 2);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        c.setBody(body);
        return c;
    }

    /**
     * Private builder behind getOrderHistory. TimeSpanTypeID is the caller's value and
     * OrderHistoryVersion is fixed.
     */
    private static BmCall<ResponseHandler> getOrderHistoryInfo(int timeSpan, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);
        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=orders.orderhistoryinfo");
        JSONObject body = new JSONObject();
        try
        {
            body.put("TimeSpanTypeID", timeSpan);
            body.put("OrderHistoryVersion", 2);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        c.setBody(body);
        return c;
    }

    /**
     * EstimateDateTime is optional. With a null estimatedTime the key is left out, so the body
     * carries just the order ID, the status type and the details version.
     */
    public static BmCall<ResponseHandler> setConfirmStatusType(long orderid, int confirm_id, Date estimatedTime, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);
        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=orders.setconfirmstatustype");
        JSONObject body = new JSONObject();
        try
        {
            body.put("OrderID", orderid);
            body.put("ConfirmStatusTypeID", confirm_id);
            if(estimatedTime!=null)body.put("EstimateDateTime", DateUtils.formatIsoDateTime(estimatedTime));
            body.put("OrderDetailsVersion", 2);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        c.setBody(body);
        return c;
    }

    // Authenticates with a code.
    public static BmCall<ResponseHandler> verifyCode(String code, ResponseHandler handler)
    {
        // Sends the code as given; no listener stores a session from the reply, unlike login.
        BmCall<ResponseHandler> c = new BmCall<>(handler);
        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=code.auth");
        JSONObject body = new JSONObject();
        try
        {
            body.put("Code", code);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        c.setBody(body);
        return c;
    }

    /**
     * Sends only the app type read from DeviceInfo; the decision in the reply is left to the
     * handler.
     */
    public static BmCall<ResponseHandler> shouldRequestAppReview(ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);
        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=owner.shouldrequestappreview");
        JSONObject body = new JSONObject();
        try
        {
            body.put("AppTypeID", DeviceInfo.getAppTypeId());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        c.setBody(body);
        return c;
    }

    // Checks whether the Owner/Manager has to confirm the terms of service
    public static BmCall<ResponseHandler> shouldConfirmTos(ResponseHandler handler)
    {
        // Empty-body query that pairs with confirmTos.
        BmCall<ResponseHandler> c = new BmCall<>(handler);
        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=owner.shouldconfirmtos");
        c.setBody(new JSONObject());
        return c;
    }

    /**
     * Raw-byte variant of the upload path. The bytes and the caller's MIME type become a one-part
     * multipart body posted with the business ID; if building that body fails, null is passed on.
     */
    public static RequestCall<ResponseHandler> uploadImage(long bid, String mimeType, byte[] data, ResponseHandler handler)
    {
        return buildUploadRequest(bid, buildBytesBody(mimeType, data), handler);
    }

    /**
     * File variant: the MIME type is derived from the file by FileUtils. OkHttp reads the file
     * when the request body is written, not while this call is built.
     */
    public static RequestCall<ResponseHandler> uploadMenuItemImage(long bid, File imageFile, ResponseHandler handler)
    {
        return buildUploadRequest(bid, buildFileBody(imageFile), handler);
    }

    // Submit a share request for a menu item
    public static BmCall<ResponseHandler> shareMenuItem(long menuItemId, ResponseHandler handler)
    {
        // Identifies the item by MenuItemID; nothing from the reply is stored.
        BmCall<ResponseHandler> c = new BmCall<>(handler);
        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=share.singlemenuitem");
        JSONObject body = new JSONObject();
        try
        {
            body.put("MenuItemID", menuItemId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        c.setBody(body);
        return c;
    }

    // Submit a share request for a single review
    public static BmCall<ResponseHandler> shareReview(long orderId, ResponseHandler handler)
    {
        // Identifies the review by its order's ID.
        BmCall<ResponseHandler> c = new BmCall<>(handler);
        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=share.singlereview");
        JSONObject body = new JSONObject();
        try
        {
            body.put("OrderID", orderId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        c.setBody(body);
        return c;
    }

    // Edit cuisine(s) on store page
    public static BmCall<ResponseHandler> editCuisines(ArrayList<Cuisine> cuisineArrayList, ResponseHandler handler)
    {
        // Only the cuisine IDs are sent, in list order. A null list still sends CuisineIDList, as
        // an empty array, rather than leaving the key out.
        BmCall<ResponseHandler> c = new BmCall<>(handler);
        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=restaurant.editcuisines");
        JSONObject body = new JSONObject();
        try
        {
            JSONArray cuisineIdList = new JSONArray();
            if(cuisineArrayList!=null)
                for (Cuisine cuisine : cuisineArrayList)
                {
                    cuisineIdList.put(cuisine.getCuisineID());
                }

            body.put("CuisineIDList", cuisineIdList);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        c.setBody(body);
        // The reply's RestaurantInfo refreshes the account's restaurant, so the stored store page
        // data picks up the new cuisines.
        c.setListener(restaurantInfoCallback);
        return c;
    }

    // Submit feedback
    public static BmCall<ResponseHandler> submitFeedback(SalesInquiry feedback, ResponseHandler handler)
    {
        BmCall<ResponseHandler> c = new BmCall<>(handler);
        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=system.submitfeedback");
        // A null inquiry sends an empty object; otherwise SalesInquiry serializes itself.
        c.setBody(feedback != null ? feedback.toJson() : new JSONObject());
        return c;
    }

    // Sends a customer callback email for the requested order
    public static BmCall<ResponseHandler> sendCustomerCallbackEmail(long orderId, ResponseHandler handler)
    {
        // Body is just OrderID; no listener is attached.
        BmCall<ResponseHandler> c = new BmCall<>(handler);
        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=orders.sendcustomercallbackemail");
        JSONObject body = new JSONObject();
        try
        {
            body.put("OrderID", orderId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        c.setBody(body);
        return c;
    }

    // Resends the fax of the requested order
    public static BmCall<ResponseHandler> resendOrderFax(long orderId, ResponseHandler handler)
    {
        // Same OrderID-only body as the callback email call, with a different action.
        BmCall<ResponseHandler> c = new BmCall<>(handler);
        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=orders.resendorderfax");
        JSONObject body = new JSONObject();
        try
        {
            body.put("OrderID", orderId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        c.setBody(body);
        return c;
    }

    // Sends a button template to the owner's email
    public static BmCall<ResponseHandler> sendButtonTemplate(long templateId, String ownerEmail, ResponseHandler handler)
    {
        // TemplateID is one of the IDs listed by getButtonTemplateList; it is sent with the
        // owner's email.
        BmCall<ResponseHandler> c = new BmCall<>(handler);
        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=marketing.sendbuttontemplate");
        JSONObject body = new JSONObject();
        try
        {
            body.put("TemplateID", templateId);
            body.put("OwnerEmail", ownerEmail);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        c.setBody(body);
        return c;
    }

    // Sends the order report for the date range by fax
    public static BmCall<ResponseHandler> sendOrderReportFax(DateRange dateRange, ResponseHandler handler)
    {
        // Same body as getOrderReportList, toOrderReportsJson() or an empty object, sent to the
        // fax action.
        BmCall<ResponseHandler> c = new BmCall<>(handler);
        c.setUrl("https://www3.galtadex.com/appowner.aspx?action=reports.sendorderreportfax");
        if (dateRange != null)
        {
            c.setBody(dateRange.toOrderReportsJson());
        }
        else
        {
            c.setBody(new JSONObject());
        }
        return c;
    }

    /**
     * Builds the OkHttp POST directly instead of a BmCall JSON body: the given body is wrapped in
     * a ProgressRequestBody and the business ID goes into the query string. Any failure is printed
     * and null is returned, so callers of uploadImage and uploadMenuItemImage must handle a null
     * call.
     */
    private static RequestCall<ResponseHandler> buildUploadRequest(long businessId, RequestBody requestBody, ResponseHandler handler)
    {
        try
        {
            final RequestCall<ResponseHandler> c = new RequestCall<>(handler);
            ProgressRequestBody countingBody = new ProgressRequestBody(requestBody);
            // Locale.US keeps %d in ASCII digits; under a default locale with its own digit forms,
            // the bid would not be written as plain digits. For bid 4521 the query ends in
            // bid=4521.
            String url = String.format(Locale.US, "https://www3.galtadex.com/StoreFront/AppUpload.ashx?action=uploadfile&bid=%d", businessId);
            Request request = new Request.Builder().url(url).post(countingBody).build();
            c.setRequest(request);
            // A fixed English tag here, whereas the BmCall uploads look up a localized string.
            c.setTag("Uploading...");
            return c;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Wraps the file in a single form-data part with no field name or filename. The content type
     * travels on the part's body, because OkHttp's Part.create rejects a Content-Type entry in the
     * headers map.
     */
    private static RequestBody buildFileBody(File file)
    {
        try
        {
            // MediaType.parse returns null for a malformed type string. OkHttp accepts that and
            // then sends the part without a Content-Type.
            MediaType contentType = MediaType.parse(FileUtils.getMimeTypeForFile(file));
            RequestBody fileBody = RequestBody.create(contentType, file);
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addPart(MultipartBody.Part.create(Headers.of("Content-Disposition", "form-data"), fileBody))
                    .build();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same one-part multipart layout as buildFileBody, but the content type comes from the caller
     * and the bytes are already in memory. Returns null when building fails.
     */
    private static RequestBody buildBytesBody(String contentTypeStr, byte[] data)
    {
        try
        {
            MediaType contentType = MediaType.parse(contentTypeStr);
            RequestBody fileBody = RequestBody.create(contentType, data);
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addPart(MultipartBody.Part.create(Headers.of("Content-Disposition", "form-data"), fileBody))
                    .build();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
