/*
 * Builds the billing tile of a dashboard, with a statements title from resources and, at
 * construction, the total of the account's unpaid bill.
 */
package app.style;

import android.content.Context;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import java.math.BigDecimal;

import app.util.StringUtils;

public class BillingTile extends DashboardItem
{
	private BigDecimal balance;
	
	public BillingTile(Context context)
	{
		super(DashboardType.BILLING, R.drawable.dashboard_billing, StringUtils.getStringResource(context, R.string.statements));
		loadBalance();
	}
	
	private void loadBalance()
	{
		try
		{
			// With no account or no unpaid bill, balance is null. An exception is printed and also
			// leaves balance at its default of null.
			if (App.getInstance().account != null && App.getInstance().account.getUnpaidBill() != null)
			{
				balance = App.getInstance().account.getUnpaidBill().getTotal();
			}
			else
			{
				balance = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
