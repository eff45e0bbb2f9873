/*
 * Builds a session snapshot from one JSON object by handing each of four nested objects to that
 * type's own fromJson, then exposes the results through getters. The restaurant and the unpaid
 * bill can be replaced afterwards, while the user and the menu keep their parsed values.
 * isOrderable decides from the restaurant's country and zip code alone.
 */
package app.checkout;

import java.io.Serializable;

import org.json.JSONObject;

import app.data.Menu;
import app.marketing.Payment;

// ===================================================================================================
//	A session consists of:
//	1. User
//	2. Restaurant
//	3. Menu
//	4. Unpaid bill
// ===================================================================================================
public class SessionInfo implements Serializable {
	// constants ---------------------------------------------------------------------------------------
	@SuppressWarnings("unused")
	private static final String TAG = SessionInfo.class.getSimpleName();

	private StoreUser user;
	private StoreInfo restaurant;
	private Menu menu;
	private Payment unpaidBill;

	// factory methods ----------------------------------------------------------------------------------
	public static SessionInfo fromJson(JSONObject json) {
		// A missing key makes optJSONObject return null, which is passed unchanged to each type's
		// fromJson; a null session comes back only for null input.
		SessionInfo session = null;
		if (json != null) {
			session = new SessionInfo();
			JSONObject userJson = json.optJSONObject("UserInfo");
			session.user = StoreUser.fromJson(userJson);
			JSONObject restaurantJson = json.optJSONObject("RestaurantInfo");
			session.restaurant = StoreInfo.fromJson(restaurantJson);
			JSONObject menuJson = json.optJSONObject("BusinessEntityMenuInfo");
			session.menu = Menu.fromJson(menuJson);
			JSONObject unpaidJson = json.optJSONObject("UnpaidBillInfo");
			session.unpaidBill = Payment.fromJson(unpaidJson);
		}
		return session;
	}

	// public getters ----------------------------------------------------------------------------------
	public StoreUser getUser() {
		return user;
	}

	public StoreInfo getRestaurant() {
		return restaurant;
	}

	public Menu getMenu() {
		return menu;
	}

	public Payment getUnpaidBill() {
		return unpaidBill;
	}

	/**
	 * Country 2 is always orderable and country 1 never; any other country needs a zip code longer
	 * than five characters. Returns {@code false} when there is no restaurant.
	 */
	public boolean isOrderable() {
		boolean isOrderable = false;
		try {
			if (restaurant != null) {
				// Example: country 3 with zip " 123456 " trims to six characters and is orderable,
				// while "12345" is not. An exception from the restaurant getters leaves the result
				// false.
				if (restaurant.getCountryID() == 2) {
					isOrderable = true;
				} else if (restaurant.getCountryID() == 1) {
					isOrderable = false;
				} else {
					isOrderable = restaurant.getZipcode() != null && restaurant.getZipcode().trim().length() > 5;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isOrderable;
	}

	/**
	 * No check is made here; a null restaurant makes isOrderable return false.
	 */
	public void setRestaurant(StoreInfo restaurant) {
		this.restaurant = restaurant;
	}

	public void setUnpaidBill(Payment unpaidBill) {
		this.unpaidBill = unpaidBill;
	}

	// constructors ---------------------------------------------------------------------------------
	private SessionInfo() {
	}
}
