/*
 * Stores menu page images in the local database, scoped to the signed-in account's restaurant by
 * its businessEntityID. Pages are saved or deleted one at a time and listed in date order.
 * validatePages checks them before submitting, buildSubmission turns them into a JSON request, and
 * deleteOldPages removes entries more than a day old. Methods that read the account return early,
 * or return null, when there is no account or restaurant. Database errors are printed and
 * swallowed.
 */
package app.style2;

import android.content.Context;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.model.menuupload.MenuPageImage;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.StringUtils;
import db.AppDatabaseHelper;

public class MenuPageImageRepository {

	// Delete All Business Pages
	public static void deleteBusinessPages(){
		try{
			if(App.getInstance().account==null || App.getInstance().account.getRestaurant()==null)
				return;
			DeleteBuilder<MenuPageImage, Long> deleteBuilder=AppDatabaseHelper.getInstance()
					.getMenuPageImageDao()
					.deleteBuilder();
			// Deletes only the current restaurant's rows; pages belonging to other accounts on the
			// device remain.
			deleteBuilder.where().eq("businessEntityID", App.getInstance().account.getRestaurant().getBusinessEntityID());
			deleteBuilder.delete();
		} catch (Exception ex) { ex.printStackTrace(); }
	}

	// Delete Page
	public static void deletePage(MenuPageImage pageImage){
		try{
			AppDatabaseHelper.getInstance()
					.getMenuPageImageDao()
					.delete(pageImage);
		} catch (Exception ex) { ex.printStackTrace(); }
	}

	// Get Business Pages
	public static List<MenuPageImage> getBusinessPages(){
		try{
			if(App.getInstance().account==null || App.getInstance().account.getRestaurant()==null)
				return null;
			QueryBuilder<MenuPageImage, Long> qb=AppDatabaseHelper.getInstance().getMenuPageImageDao().queryBuilder();
			qb.where().eq("businessEntityID", App.getInstance().account.getRestaurant().getBusinessEntityID());
			qb.orderBy("date", true);
			// Ascending date order fixes the order of PrescreenInfoList in buildSubmission. A null
			// result means no account or a failed query, which is distinct from an empty list.
			return qb.query();
		} catch (Exception ex) { ex.printStackTrace(); }
		return null;
	}

	// Save Page
	public static void savePage(MenuPageImage pageImage){
		try{
			AppDatabaseHelper.getInstance()
					.getMenuPageImageDao()
					.createOrUpdate(pageImage);
		} catch (Exception ex) { ex.printStackTrace(); }
	}

	// Build Submission
	public static JSONObject buildSubmission(String userNote){
		try{
			List<MenuPageImage> pages=getBusinessPages();
			if(pages==null || pages.size()<=0)
				return null;
			int pageCount=pages.size();
			JSONObject jsonReq=new JSONObject();
			// With a null userNote, org.json's put removes the key, so OwnerNote is left out of
			// the request.
			jsonReq.put("OwnerNote", userNote);
			jsonReq.put("PageCount", pageCount);
			JSONArray prescreenInfoList=new JSONArray();
			for(MenuPageImage p: pages){
				JSONObject jsonPage=new JSONObject();
				jsonPage.put("Filename", p.getRemoteFileName());
				jsonPage.put("OwnerNote", p.getNote());
				prescreenInfoList.put(jsonPage);
			}
			jsonReq.put("PrescreenInfoList", prescreenInfoList);
			return jsonReq;
		} catch (Exception ex){ ex.printStackTrace(); }
		return null;
	}

	// Validate
	public static String validatePages(Context context){
		String error=null;
		List<MenuPageImage> pages=MenuPageImageRepository.getBusinessPages();
		// Null and empty lists are treated alike; a null return from this method means the pages
		// are valid.
		if(pages==null || pages.size()<=0)
			error=StringUtils.getStringResource(context, R.string.add_at_least_one_image_before_submitting);
		return error;
	}

	// Delete Old Business Pages
	public static void deleteOldPages(){
		try{
			if(App.getInstance().account==null || App.getInstance().account.getRestaurant()==null)
				return;

			Dao<MenuPageImage, Long> dao=AppDatabaseHelper.getInstance()
					.getMenuPageImageDao();

			GregorianCalendar today=new GregorianCalendar();
			today.setTime(new Date());
			// Subtracting a day through the calendar gives the cutoff. lt is strict, so a page
			// dated 25 hours ago is deleted and one dated 23 hours ago is kept.
			today.add(GregorianCalendar.DAY_OF_MONTH, -1);
			Date oneDayAgo=today.getTime();

			DeleteBuilder<MenuPageImage, Long> deleteBuilder=dao.deleteBuilder();
			deleteBuilder.where()
					.eq("businessEntityID", App.getInstance().account.getRestaurant().getBusinessEntityID())
					.and()
					.lt("date", oneDayAgo);

			deleteBuilder.delete();
		} catch (Exception ex) { ex.printStackTrace(); }
	}
}
