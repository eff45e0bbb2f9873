/*
 * Holds card details entered for a payment, checks them, and turns them into the JSON sent with a
 * payment. A card starts from createEmpty, copyOf, fromUserCreditCard or fromJson, and the setters
 * fill it in. getValidationErrors reports problems using the static isValidExpiration, isExpired
 * and isValidCvv checks, and toJson writes the card out. The expiration is kept as a
 * four-character MMYY string, which getExpirationMonth and getExpirationYear split back into parts
 * for display and export.
 */
package app.marketing;

import android.content.Context;

import com.galtadex.owner.R;
import com.galtadex.owner.model.UserCreditCard;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

import app.util.AddressFormatter;
import app.util.CardUtils;
import app.util.JsonUtils;
import app.util.StringUtils;

public class PaymentCard implements Serializable {
	private static final String TAG = PaymentCard.class.getSimpleName();
	
	private String holder;
	private String number;
	private String expirationDate;
	private String cvv;
	private String addressNumber;
	private String billingZipcode;
	/**
	 * -1 means the card is not a saved card; fromUserCreditCard replaces it with the saved card's
	 * ID.
	 */
	private long savedCardID = -1;
	private boolean shouldSaveForFutureUse = true;
	
	private PaymentCard() {
	
	}

	public static PaymentCard copyOf(PaymentCard paymentCard) {
		
		PaymentCard result = null;
		
		if (paymentCard != null) {
			// Field-by-field copy. Every field is a String or a primitive, so calling a setter on
			// the copy leaves the source unchanged.
			result = new PaymentCard();
			result.holder = paymentCard.holder;
			result.number = paymentCard.number;
			result.cvv = paymentCard.cvv;
			result.expirationDate = paymentCard.expirationDate;
			result.addressNumber = paymentCard.addressNumber;
			result.billingZipcode = paymentCard.billingZipcode;
			result.savedCardID = paymentCard.savedCardID;
			result.shouldSaveForFutureUse = paymentCard.shouldSaveForFutureUse;
		}
		
		return result;
	}
	
	public static PaymentCard createEmpty() {

		PaymentCard result = new PaymentCard();

		result.number = "";
		result.expirationDate = "";
		result.cvv = "";
		result.holder = "";
		result.addressNumber = "";
		result.billingZipcode = "";
		result.savedCardID = -1;
		result.shouldSaveForFutureUse = true;

		return result;
	}

	public static PaymentCard fromUserCreditCard(UserCreditCard userCreditCard) {
		
		PaymentCard result = null;
		
		if (userCreditCard != null) {
			result = new PaymentCard();
			result.number = userCreditCard.getNumber();
			// Expiration and CVV start blank, so getValidationErrors reports both until the user
			// enters them.
			result.expirationDate = "";
			result.cvv = "";
			result.holder = userCreditCard.getHolder();
			result.addressNumber = userCreditCard.getAddressNumber();
			result.billingZipcode = userCreditCard.getBillingZipcode();
			result.savedCardID = userCreditCard.getId();
			result.shouldSaveForFutureUse = false; // default to false
		}

		return result;
	}

	public static boolean isExpired(String expirationDate) {
		boolean result = false;
		
		try {
			// Expects MMYY. Example: with the clock in March 2025, month is 3 and year is 25.
			// "0225" is expired because 3 > 2, while "0325" is not, so a card stays valid through
			// its expiry month.
			int cardMonth = Integer.parseInt(expirationDate.substring(0, 2));
			int cardYear = Integer.parseInt(expirationDate.substring(2, 4));
			Calendar calendar = Calendar.getInstance();
			int month = calendar.get(Calendar.MONTH) + 1;
			// Takes the last two digits of the four-digit year so it can be compared with the
			// card's two-digit year.
			int year = Integer.parseInt(Integer.toString(calendar.get(Calendar.YEAR)).substring(2, 4)); // ex. 2014 -> 14

			if (year > cardYear) {
				result = true;
			} else {
				if ((year == cardYear) && (month > cardMonth)) {
					result = true;
				} else {
					result = false;
				}
			}
		} catch (Exception e) {
			// A null, short or non-numeric value lands here and the method returns false, which
			// getValidationErrors avoids by checking the format first.
			e.printStackTrace();
		}

		return result;
	}

	public static boolean isValidCvv(String cvv) {
		boolean result = true;

		try {
			// The value must be three or four characters, all numeric; a null value throws inside
			// the try and is reported as invalid.
			if ((cvv.length() == 3) || (cvv.length() == 4)) {
				result = StringUtils.isNumeric(cvv);
			} else {
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	public static boolean isValidExpiration(String expirationDate) {
		boolean result = false;

		try {
			if ((expirationDate != null) && (expirationDate.length() == 4)) {
				int month = Integer.parseInt(expirationDate.substring(0, 2));
				// Both halves go through parseInt, so the range checks below also reject signed
				// parts such as "12-1", whose year parses as -1.
				int year = Integer.parseInt(expirationDate.substring(2, 4));

				// Check for a valid month
				if ((month >= 1) && (month <= 12)) {
					// Check for valid year (0-99)
					if ((year >= 0) && (year <= 99)) {
						result = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	// Region Parsers

	public static PaymentCard fromJson(JSONObject json) {

		PaymentCard result = null;

		if (json != null) {

			result = new PaymentCard();

			result.number = JsonUtils.optString(json, "CreditCardNumber");

			// Handle the expiration date special case
			String expireMonth = JsonUtils.optString(json, "ExpireMonth");
			String expireYear = JsonUtils.optString(json, "ExpireYear");
			if (((expireMonth != null) && (expireMonth.trim().length() > 0)) && ((expireYear != null) && (expireYear.trim().length() > 0))) {

				try {
					// Example: ExpireMonth "7" and ExpireYear "25" become "0725". %02d only pads,
					// so a four-digit year gives a six-character string that isValidExpiration
					// rejects.
					int month = Integer.parseInt(expireMonth);
					int year = Integer.parseInt(expireYear);
					result.expirationDate = String.format(Locale.US, "%02d%02d", month, year);
				} catch (Exception e) {
					// Non-numeric parts leave the expiration blank instead of failing the whole
					// parse.
					e.printStackTrace();
					result.expirationDate = "";
				}

			} else {
				result.expirationDate = "";
			}

			result.billingZipcode = JsonUtils.optString(json, "CardZipcode");
			result.addressNumber = JsonUtils.optString(json, "CardAddressNumber");
			result.cvv = JsonUtils.optString(json, "CardCVV");
			result.holder = JsonUtils.optString(json, "CardHolder");
			// JSON input is never treated as a saved card and is not stored by default.
			result.savedCardID = -1;
			result.shouldSaveForFutureUse = false;
		}

		return result;
	}

	// endregion
	
	// region Setters
	
	public void setHolder(String holder) {
		this.holder = holder;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setShouldSaveForFutureUse(boolean shouldSaveForFutureUse) {

		this.shouldSaveForFutureUse = shouldSaveForFutureUse;
	}

	// endregion
	
	// region Getters
	
	public boolean getShouldSaveForFutureUse() {
		
		return shouldSaveForFutureUse;
	}
	
	public String getValidationErrors(Context context) {
		// Each failed check appends a newline and one message, in the order number, expiration,
		// CVV, holder, ZIP and address number; an empty result means the card passed every check.
		StringBuilder buffy = new StringBuilder();

		// Validate the card number
		if (((number == null) || (number.trim().length() == 0))) {
			// The else-if chains give at most one message per field: emptiness is checked first,
			// then format.
			buffy.append("\n");
			buffy.append(StringUtils.getStringResource(context, R.string.validation_card_number_must_not_be_empty));
		} else if (!CardUtils.isValidCardNumber(number)) {
			buffy.append("\n");
			buffy.append(StringUtils.getStringResource(context, R.string.validation_card_number_is_not_valid));
		}

		// Validate the expiration date
		if (((expirationDate == null) || (expirationDate.trim().length() == 0))) {
			buffy.append("\n");
			buffy.append(StringUtils.getStringResource(context, R.string.validation_expiration_date_must_not_be_empty));
		} else if (!isValidExpiration(expirationDate)) {
			buffy.append("\n");
			buffy.append(StringUtils.getStringResource(context, R.string.validation_expiration_date_is_not_valid));
		} else {
			// isExpired runs only after the format check passes, because it returns false for
			// unparsable input and would otherwise hide a bad date.
			if (isExpired(expirationDate)) {
				buffy.append("\n");
				buffy.append(StringUtils.getStringResource(context, R.string.validation_card_is_expired));
			}
		}

		// Validate the CVV code
		if (((cvv == null) || (cvv.trim().length() == 0))) {
			buffy.append("\n");
			buffy.append(StringUtils.getStringResource(context, R.string.validation_cvv_code_must_not_be_empty));
		} else if (!isValidCvv(cvv)) {
			buffy.append("\n");
			buffy.append(StringUtils.getStringResource(context, R.string.validation_cvv_code_is_not_valid));
		}

		// Validate the cardholder name
		if (((holder == null) || (holder.trim().length() == 0))) {
			buffy.append("\n");
			buffy.append(StringUtils.getStringResource(context, R.string.validation_card_holder_must_not_be_empty));
		}

		// Validate the billing zip code
		if (((billingZipcode == null) || (billingZipcode.trim().length() == 0))) {
			buffy.append("\n");
			buffy.append(StringUtils.getStringResource(context, R.string.validation_billing_zip_code_must_not_be_empty));
		} else if ((!AddressFormatter.isValidZipCode(billingZipcode)) && (!AddressFormatter.isValidCanadianPostalCode(billingZipcode))) {
			// Reached only when the value is neither a valid US ZIP nor a valid Canadian postal
			// code.
			buffy.append("\n");
			buffy.append(StringUtils.getStringResource(context, R.string.validation_billing_zip_code_is_not_valid));
		}

		// Validate the billing address number
		if (((addressNumber == null) || (addressNumber.trim().length() == 0))) {
			buffy.append("\n");
			buffy.append(StringUtils.getStringResource(context, R.string.validation_billing_address_no_must_not_be_empty));
		}

		String errors = buffy.toString();
		if (errors.trim().length() != 0) {
			buffy = new StringBuilder();
			// The header is added only when there are errors. Since each message begins with a
			// newline, the output is the header, a colon, a blank line, then one message per line.
			buffy.append(StringUtils.getStringResource(context, R.string.validation_please_fix_the_following));
			buffy.append(":\n");
			buffy.append(errors);
			errors = buffy.toString();
		}

		return errors;
	}

	public String getExpirationMonth() {
		
		String result = "";
		
		try {
			// Characters 0–1 of MMYY; a null or shorter value throws, which is caught, leaving an
			// empty string.
			result = expirationDate.substring(0, 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public String getExpirationYear() {

		String result = "";
		
		try {
			result = expirationDate.substring(2, 4);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public String getExpirationDisplay() {

		String result = "";

		try {
			String month = getExpirationMonth();
			String year = getExpirationYear();

			// For "0725" this gives "07/25"; if either part is blank the result stays empty.
			if ((month != null) && (month.trim().length() > 0) && (year != null) && (year.trim().length() > 0)) {
				result = String.format(Locale.US, "%s/%s", getExpirationMonth(), getExpirationYear());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	public String getAddressNumber() {
		return addressNumber;
	}

	public String getBillingZipcode() {
		return billingZipcode;
	}

	public String getCvv() {
		return cvv;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public String getHolder() {
		return holder;
	}
	
	public String getNumber() {
		return number;
	}
	
	public long getSavedCardID() {
		
		return savedCardID;
	}
	
	// endregion
	
	// region Computed
	
	public boolean isEmpty() {
		
		boolean result = true;
		
		// True only when all six text fields are null or blank; savedCardID and the save flag are
		// not considered.
		if ((holder != null) && (holder.trim().length() > 0)) {
			result = false;
		} else if ((number != null) && (number.trim().length() > 0)) {
			result = false;
		} else if ((expirationDate != null) && (expirationDate.trim().length() > 0)) {
			result = false;
		} else if ((cvv != null) && (cvv.trim().length() > 0)) {
			result = false;
		} else if ((addressNumber != null) && (addressNumber.trim().length() > 0)) {
			result = false;
		} else if ((billingZipcode != null) && (billingZipcode.trim().length() > 0)) {
			result = false;
		}
		
		return result;
	}
	
	// endregion
	
	// region Exporters
	
	public JSONObject toJson(Payment payment, boolean shouldStoreCard) {
		JSONObject result = null;
		
		try {
			result = new JSONObject();
			
			// Without a payment the JSON carries only the card details and the store flag.
			if (payment != null) {
				result.put("BusinessEntityPaymentLogID", payment.getBusinessEntityPaymentLogID());
				result.put("PayAmount", payment.getTotal());
			}
			
			// The store flag comes from the parameter, not from shouldSaveForFutureUse.
			result.put("StoreCreditCard", shouldStoreCard);
			result.put("CreditCardNumber", number);
			// The MMYY string is split back into month and year; both go out as empty strings when
			// the expiration is missing or short.
			result.put("ExpireMonth", getExpirationMonth());
			result.put("ExpireYear", getExpirationYear());
			result.put("CardZipcode", billingZipcode);
			result.put("CardAddressNumber", addressNumber);
			result.put("CardCVV", cvv);
			result.put("CardHolder", holder);
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike BankAccount.toJson, a failure here returns null rather than a partial object.
			result = null;
		}
		
		return result;
	}
	
	// endregion
	
	// region Setters
	
	public void setAddressNumber(String addressNumber) {
		this.addressNumber = addressNumber;
	}

	public void setBillingZipcode(String billingZipcode) {
		this.billingZipcode = billingZipcode;
	}

	public void setCvv(String cvv) {
		this.cvv = cvv;
	}

	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}

	// endregion
}
