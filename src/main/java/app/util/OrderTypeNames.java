/*
 * Turns the server's order-type id into a label read from the given context's string resources, so
 * the label follows that context's language.
 */
package app.util;

import android.content.Context;

import com.galtadex.owner.R;

public class OrderTypeNames {

    /**
     * 1 pickup, 2 delivery, 3 express dine-in, 4 reservation; any other id gives "".
     */
    public static String getOrderTypeLabel(Context context, int orderTypeId) {
        // An id with no label, such as 0 or 5, falls to the default and shows as an empty label
        // rather than failing.
        switch (orderTypeId) {
            case 1:
                return StringUtils.getStringResource(context, R.string.order_type_pickup);
            case 2:
                return StringUtils.getStringResource(context, R.string.order_type_delivery);
            case 3:
                return StringUtils.getStringResource(context, R.string.order_type_express_dine_in);
            case 4:
                return StringUtils.getStringResource(context, R.string.order_type_reservation);
            default:
                return "";
        }
    }
}
