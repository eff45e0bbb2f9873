/*
 * Menu tile that, when it is built, stores the completion score from ProgressCalculator.
 */
package app.style;

import android.content.Context;

import com.galtadex.owner.R;

import app.util.ProgressCalculator;
import app.util.StringUtils;

public class MenuTile extends DashboardItem
{
	private float score;
	
	public MenuTile(Context context)
	{
		super(DashboardType.MENU, R.drawable.dashboard_menu, StringUtils.getStringResource(context, R.string.dashboard_menu_images));
		loadScore();
	}
	
	private void loadScore()
	{
		try
		{
			// If the calculation throws, the error is printed and score stays at its default of 0.
			score = ProgressCalculator.getCompletionScore();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
