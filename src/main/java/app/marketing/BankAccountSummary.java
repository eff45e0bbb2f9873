/*
 * Builds a list of bank account summaries from a JSON array and shows each one's number masked,
 * keeping only an ID, the last four account digits and an add time per entry.
 */
package app.marketing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.DateUtils;
import app.util.JsonUtils;

public class BankAccountSummary implements Serializable {
	private static final String TAG = BankAccountSummary.class.getSimpleName();

	private int businessEntityACHID;
	private String accountNumberLast4;
	private Date addDateTime;
	
	private BankAccountSummary() {
	
	}
	
	private static BankAccountSummary fromJson(JSONObject json) {
		
		BankAccountSummary result = null;
		
		if (json != null) {
			result = new BankAccountSummary();
			// A missing or non-numeric BusinessEntityACHID becomes -1.
			result.businessEntityACHID = json.optInt("BusinessEntityACHID", -1);
			result.accountNumberLast4 = JsonUtils.optString(json, "AccountNumberLast4");
			result.addDateTime = DateUtils.parseIsoDateTime(JsonUtils.optString(json, "AddDateTime"));
		}
		
		return result;
	}
	
	public static ArrayList<BankAccountSummary> listFromJson(JSONArray jsonArray) {
		
		ArrayList<BankAccountSummary> arr = new ArrayList<BankAccountSummary>();
		
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// optJSONObject yields null for entries that are not objects, and fromJson then
				// returns null, so such entries are skipped. The list can therefore be shorter
				// than the array, and a null array gives an empty list.
				JSONObject json = jsonArray.optJSONObject(i);
				BankAccountSummary bankAccountSummary = fromJson(json);
				if (bankAccountSummary != null) {
					arr.add(bankAccountSummary);
				}
			}
		}

		return arr;
	}
	
	public Date getAddDateTime() {

		return addDateTime;
	}
	
	public String getMaskedAccountNumber() {
		// For last four "1234" this gives "•••• 1234"; a null value leaves just the bullets and a
		// trailing space.
		return String.format(Locale.US, "\u2022\u2022\u2022\u2022 %s", (accountNumberLast4 == null) ? "" : accountNumberLast4);
	}
}
