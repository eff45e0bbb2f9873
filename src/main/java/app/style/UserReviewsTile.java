/*
 * Reviews tile that, when it is built, copies the rating value and the rating count of the current
 * account's restaurant into fields that the getters expose.
 */
package app.style;

import android.content.Context;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import app.util.StringUtils;

public class UserReviewsTile extends DashboardItem
{
	private int reviewCount;
	private float rating;
	
	public UserReviewsTile(Context context)
	{
		super(DashboardType.USER_REVIEWS, R.drawable.dashboard_reviews, StringUtils.getStringResource(context, R.string.screen_user_reviews));
		loadRating();
		loadReviewCount();
	}
	
	private void loadReviewCount()
	{
		try
		{
			// With no account or no restaurant, the count stays 0. An exception is printed and
			// also leaves the count at 0.
			if (App.getInstance().account != null && App.getInstance().account.getRestaurant() != null)
			{
				reviewCount = App.getInstance().account.getRestaurant().getRatingCount();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void loadRating()
	{
		try
		{
			// This uses the same guard as the count, so a missing account or restaurant leaves
			// rating at 0.0.
			if (App.getInstance().account != null && App.getInstance().account.getRestaurant() != null)
			{
				rating = App.getInstance().account.getRestaurant().getRatingValue();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public int getReviewCount() { return reviewCount; }
	public float getRating() { return rating; }
}
