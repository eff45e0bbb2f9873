/*
 * Orders tile that, when it is built, takes a snapshot of the order manager's current orders: how
 * many there are and the sum of their totals. The two values come from separate calls to
 * getOrders, so each reflects the list as it was at its own call, and neither value updates later.
 */
package app.style;

import android.content.Context;

import com.galtadex.owner.R;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.marketing.Order;

import app.style2.OrderManager;

import app.util.StringUtils;

public class OrdersTile extends DashboardItem
{
	private int orderCount;
	private BigDecimal orderTotal;
	
	public OrdersTile(Context context)
	{
		super(DashboardType.ORDERS, R.drawable.dashboard_orders, StringUtils.getStringResource(context, R.string.dashboard_orders));
		loadOrderCount();
		loadOrderTotal();
	}
	
	private void loadOrderCount()
	{
        try
        {
            ArrayList<Order> orderlist = OrderManager.getInstance().getOrders();
            // A null list leaves orderCount at 0.
            if (orderlist != null) {
                orderCount = orderlist.size();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}
	
	private void loadOrderTotal()
	{
        try
        {
            ArrayList<Order> orderlist = OrderManager.getInstance().getOrders();
            if (orderlist != null)
            {
                // Because the sum starts from ZERO, an empty list gives a total of 0 rather than
                // null. For orders of 12.50 and 7.25, the sum is 19.75.
                BigDecimal sum = BigDecimal.ZERO;
                for (Order order : orderlist)
                {
                    sum = sum.add(order.getTotal());
                }
                // orderTotal is assigned only after the loop, so if any order makes add throw,
                // orderTotal stays null instead of holding a partial sum.
                orderTotal = sum;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}
	
	public int getOrderCount() { return orderCount; }
	public BigDecimal getOrderTotal() { return orderTotal; }
}
