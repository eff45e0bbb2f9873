/*
 * Converts a bank account record between JSON and a serializable object holding encrypted routing
 * and account numbers and the date the account was added. fromJson and toJson use the same three
 * keys, and the date goes through DateUtils ISO parsing and formatting, so an account read by one
 * can be written back by the other.
 */
package app.marketing;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

import app.util.DateUtils;
import app.util.JsonUtils;

public class BankAccount implements Serializable {
	private static final String TAG = BankAccount.class.getSimpleName();

	private String routingNumberEncrypted;
	private String accountNumberEncrypted;
	private Date addDate;
	
	public BankAccount() {
	
	}
	
	public static BankAccount fromJson(JSONObject json) {
		
		BankAccount result = null;
		
		try {
			result = new BankAccount();
			result.routingNumberEncrypted = JsonUtils.optString(json, "RoutingNumberEncrypted");
			result.accountNumberEncrypted = JsonUtils.optString(json, "AccountNumberEncrypted");
			result.addDate = DateUtils.parseIsoDateTime(JsonUtils.optString(json, "AddDate"));
		} catch (Exception e) {
			// Any exception during the reads or the date parse throws away the half-built object,
			// so callers get null rather than a partly filled account.
			e.printStackTrace();
			result = null;
		}

		return result;
	}

	// Region Getters & Setters

	public String getAccountNumberEncrypted() {

		return accountNumberEncrypted;
	}

	public Date getAddDate() {

		return addDate;
	}

	public String getRoutingNumberEncrypted() {

		return routingNumberEncrypted;
	}

	public void setAccountNumberEncrypted(String accountNumberEncrypted) {

		this.accountNumberEncrypted = accountNumberEncrypted;
	}

	public void setAddDate(Date addDate) {

		this.addDate = addDate;
	}

	public void setRoutingNumberEncrypted(String routingNumberEncrypted) {

		this.routingNumberEncrypted = routingNumberEncrypted;
	}

	// end Region Getters & Setters

	// Region Exports

	public JSONObject toJson() {
		JSONObject result = new JSONObject();

		try {

			result.put("RoutingNumberEncrypted", routingNumberEncrypted);
			result.put("AccountNumberEncrypted", accountNumberEncrypted);
			result.put("AddDate", DateUtils.formatIsoDateTime(addDate));
		} catch (Exception e) {
			// Unlike fromJson, a failure here is only printed: the object is still returned,
			// holding whichever keys were put before the error.
			e.printStackTrace();
		}

		return result;
	}

	// end Region Exports
}
