/*
 * Dashboard tile for employee management, with a fixed icon and a title read from string resources
 * through the given Context. It loads no other data.
 */
package app.style;

import android.content.Context;

import com.galtadex.owner.R;

import app.util.StringUtils;

public class EmployeeManagementTile extends DashboardItem
{
	public EmployeeManagementTile(Context context)
	{
		super(DashboardType.EMPLOYEE_MANAGEMENT, R.drawable.dashboard_employee_management, StringUtils.getStringResource(context, R.string.screen_employee_management));
	}
}
