package app.checkout;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.CurrencyUtils;
import app.util.JsonUtils;

// ===================================================================================================
//  	Delivery zone data class.
// ===================================================================================================
public class DeliveryZone implements Serializable {

	// constants ---------------------------------------------------------------------------------------
	@SuppressWarnings("unused")
	private static final String TAG = DeliveryZone.class.getSimpleName();
	/**
	 * Always exactly one fraction digit and no grouping: 3 formats as "3.0", and 1500 as "1500.0",
	 * not "1,500.0". This one instance is shared by every caller.
	 */
	private static final DecimalFormat DISTANCE_FORMAT;
	static {
		DISTANCE_FORMAT = new DecimalFormat();
		DISTANCE_FORMAT.setMinimumFractionDigits(1);
		DISTANCE_FORMAT.setMaximumFractionDigits(1);
		DISTANCE_FORMAT.setGroupingUsed(false);

		// decimal point is always a period regardless of locale
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
		symbols.setDecimalSeparator('.');
		DISTANCE_FORMAT.setDecimalFormatSymbols(symbols);
	}

	// public data -------------------------------------------------------------------------------------
	private int businessEntityDeliveryZoneID;
	/**
	 * Values from parseDistance have scale 1, but ZERO and setDistance values may not, so compare
	 * with compareTo rather than equals.
	 */
	private BigDecimal distance; // distance in miles
	private BigDecimal deliveryFee; // delivery fee

	// static methods ----------------------------------------------------------------------------------
	/**
	 * Creates a clone of a {@link DeliveryZone}.
	 * 
	 * @param source Original
	 * @return Returns a <b>non-null</b>, unique {@link DeliveryZone}, if the input is non-null, else
	 *         {@code null}
	 */
	public static DeliveryZone copy(DeliveryZone source) {
		// BigDecimal is immutable, so the clone can share the amounts without either object
		// affecting the other.
		DeliveryZone clone = null;
		if (source != null) {
			clone = new DeliveryZone();
			clone.businessEntityDeliveryZoneID = source.businessEntityDeliveryZoneID;
			clone.distance = source.distance;
			clone.deliveryFee = source.deliveryFee;
		}
		return clone;
	}

	/**
	 * Creates an independent list of {@link DeliveryZone zones}.
	 * 
	 * @param orig Original list
	 * @return Returns a <b>non-null</b> list of copies
	 */
	public static ArrayList<DeliveryZone> copyList(ArrayList<DeliveryZone> orig) {
		ArrayList<DeliveryZone> clone = new ArrayList<>();
		if (orig != null) {
			for (DeliveryZone zone : orig) {
				DeliveryZone one = DeliveryZone.copy(zone);
				// Null entries in the source list are dropped, so the copy can be shorter.
				if (one != null) {
					clone.add(one);
				}
			}
		}
		return clone;
	}

	/**
	 * @return Returns a new, default delivery zone with a delivery fee of 3.00 up to a distance of 3
	 *         miles.
	 */
	public static DeliveryZone createDefault() {
		DeliveryZone zone = new DeliveryZone();
		// id for new entries is -1
		zone.businessEntityDeliveryZoneID = -1;
		// The result is 3.0 with scale 1.
		zone.distance = DeliveryZone.parseDistance("3.0");
		zone.deliveryFee = CurrencyUtils.parseMoney("3.00");
		return zone;
	}

	// used in activities ------------------------------------------------------------------------------
	public static String formatDistance(BigDecimal val) {
		// Null or a formatting failure gives an empty string.
		if (val != null) {
			try {
				return DISTANCE_FORMAT.format(val);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	// deserialization -----------------------------------------------------------------------------
	private static DeliveryZone fromJson(JSONObject json) {
		if (json != null) {
			DeliveryZone zone = new DeliveryZone();
			// A missing id falls back to -1, the same marker used for new entries.
			zone.businessEntityDeliveryZoneID = json.optInt("BusinessEntityDeliveryZoneID", -1);
			// A blank or unparsable distance becomes zero, never null.
			zone.distance = DeliveryZone.parseDistance(JsonUtils.optString(json, "Distance"));
			zone.deliveryFee = CurrencyUtils.parseMoney(JsonUtils.optString(json, "DeliveryFee"));
			return zone;
		} else {
			return null;
		}
	}

	/**
	 * Parses an array of json delivery-zone objects into a list.
	 */
	public static ArrayList<DeliveryZone> parseList(JSONArray json) {
		ArrayList<DeliveryZone> zones = new ArrayList<>();
		if (json != null) {
			for (int i = 0; i < json.length(); i++) {
				DeliveryZone zone = fromJson(json.optJSONObject(i));
				if (zone != null) {
					zones.add(zone);
				}
			}
		}
		return zones;
	}

	// serialization -----------------------------------------------------------------------------------
	private JSONObject buildJson(boolean all) {
		JSONObject result = new JSONObject();
		try {
			if (all) {
				result.put("BusinessEntityDeliveryZoneID", businessEntityDeliveryZoneID);
			}
			// In org.json, putting a null value removes the key, so a null distance or fee is left
			// out of the result.
			result.put("Distance", distance);
			result.put("DeliveryFee", deliveryFee);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Unlike toJson, each entry here always carries the zone id.
	 */
	public static JSONObject listToJson(ArrayList<DeliveryZone> zones) {
		JSONObject json = new JSONObject();
		try {
			JSONArray arr = new JSONArray();
			if (zones != null) {
				for (DeliveryZone zone : zones) {
					JSONObject obj = new JSONObject();
					obj.put("BusinessEntityDeliveryZoneID", zone.businessEntityDeliveryZoneID);
					obj.put("Distance", zone.distance);
					obj.put("DeliveryFee", zone.deliveryFee);
					arr.put(obj);
				}
			}
			json.put("DeliveryZoneList", arr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	// public accessors -------------------------------------------------------------------------------
	/**
	 * @param str Distance string; the result is rounded half-up to 1 decimal place.
	 * @return A scaled distance; if the input is invalid the method returns {@link BigDecimal#ZERO}
	 */
	public static BigDecimal parseDistance(String str) {
		try {
			if (str != null && str.trim().length() > 0) {
				// For example "2.25" becomes 2.3, "2.24" becomes 2.2, and " 5 " becomes 5.0.
				return new BigDecimal(str.trim()).setScale(1, BigDecimal.ROUND_HALF_UP);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Blank, null or unparsable input returns ZERO, whose scale is 0, not 1.
		return BigDecimal.ZERO;
	}

	public String getDistanceText() {
		return DeliveryZone.formatDistance(distance);
	}

	/** @return A summary string of the significant data fields. */
	public String getSummary() {
		try {
			// For example a 3.00 fee at 3 miles gives the fee text, then "  . . .  3.0 mi".
			return String.format(Locale.US, "%s  . . .  %s mi", CurrencyUtils.formatCurrencyWithSymbol(deliveryFee), getDistanceText());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}

	public int getZoneId() {
		return businessEntityDeliveryZoneID;
	}

	public BigDecimal getDeliveryFee() {
		return deliveryFee;
	}

	/** Gets the distance in miles. */
	public BigDecimal getDistance() {
		return distance;
	}

	/** Creates a serialization <em>without</em> the zone-id field. */
	public JSONObject toJson() {
		return buildJson(false);
	}

	/** Creates a serialization <em>with</em> the zone-id field. */
	public JSONObject toJsonWithId() {
		return buildJson(true);
	}

	/** Sets the unique id. */
	public void setZoneId(int id) {
		businessEntityDeliveryZoneID = id;
	}

	/** Sets the delivery fee. */
	public void setDeliveryFee(BigDecimal deliveryFee) {
		this.deliveryFee = deliveryFee;
	}

	/** Sets the distance in miles. The value is stored as given. */
	public void setDistance(BigDecimal distance) {
		// The value is not rescaled here, but it still displays with one decimal through
		// DISTANCE_FORMAT.
		this.distance = distance;
	}
}
