/*
 * Holds one closing date and offers static helpers that keep lists of closing dates ordered by
 * date. parseList turns a JSON array into a sorted list, and toJson writes a list back under a
 * ClosingInfoList key, with both sides using ISO strings through DateUtils. add and remove never
 * change the list passed in; they return a new copy, re-sorted when a date is given, so callers
 * must keep the returned list. Matching in contains, remove and isSameDay relies on
 * DateUtils.isSameInstant.
 */
package app.checkout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.DateUtils;
import app.util.JsonUtils;

// ===================================================================================================
//  	A single closing date.
//
//  STATIC METHODS:
//  	> of(year, month, day)
//  	> contains(dates, date)
//  	> add(dates, date)
//  	> remove(dates, date)
//  	> parseList(json)
//  	> toJson(dates)
//
// ===================================================================================================
public class ClosingInfo implements Serializable {
	// constants ---------------------------------------------------------------------------------------
	@SuppressWarnings("unused")
	private static final String TAG = ClosingInfo.class.getSimpleName();

	// data
	private Date closingDate;

	// static methods ----------------------------------------------------------------------------------
	/** Creates a {@link ClosingInfo} from Gregorian calendar days. */
	public static ClosingInfo of(int year, int month, int day) {
		// GregorianCalendar takes a zero-based month, so of(y, 0, 15) gives the 15th of January,
		// with the time fields left at zero in the default time zone.
		Calendar cal = new GregorianCalendar(year, month, day);
		ClosingInfo date = new ClosingInfo();
		date.closingDate = cal.getTime();
		return date;
	}

	public static boolean contains(ArrayList<ClosingInfo> dates, ClosingInfo date) {
		boolean contains = false;
		if (dates != null && date != null) {
			try {
				// The first entry for which isSameDay holds ends the scan; a null list or date
				// gives false without scanning.
				for (ClosingInfo candidate : dates) {
					if (candidate.isSameDay(date)) {
						contains = true;
						break;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return contains;
	}

	public static ArrayList<ClosingInfo> add(ArrayList<ClosingInfo> dates, ClosingInfo date) {
		ArrayList<ClosingInfo> newDates = new ArrayList<>();
		try {
			if (dates != null) {
				newDates = new ArrayList<>(dates);
			}
			// No duplicate check is made, so adding a date already present leaves two equal
			// entries; callers test contains first if they need uniqueness. A null date returns an
			// unsorted copy.
			if (date != null) {
				newDates.add(date);
				sortByDate(newDates);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return newDates;
	}

	public static ArrayList<ClosingInfo> remove(ArrayList<ClosingInfo> dates, ClosingInfo date) {
		ArrayList<ClosingInfo> newDates = new ArrayList<>();
		try {
			if (dates != null) {
				newDates = new ArrayList<>(dates);
			}
			if (date != null) {
				for (ClosingInfo candidate : newDates) {
					if (candidate.isSameDay(date)) {
						// Leaving the loop right after removing avoids a
						// ConcurrentModificationException from the for-each iterator; it also
						// means only the first match goes when duplicates exist.
						newDates.remove(candidate);
						break;
					}
				}
				sortByDate(newDates);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return newDates;
	}

	private static ClosingInfo fromJson(JSONObject json) {
		ClosingInfo date = null;
		if (json != null) {
			date = new ClosingInfo();

			// closing date
			String isoClosingDate = JsonUtils.optString(json, "ClosingDate");
			// fromJson returns null only for a null object; toJson later skips any entry whose
			// parsed date is null.
			date.closingDate = DateUtils.parseIsoDate(isoClosingDate);
		}
		return date;
	}

	/** Parses an array of json closing-date objects into a list sorted by date. */
	public static ArrayList<ClosingInfo> parseList(JSONArray json) {
		ArrayList<ClosingInfo> closingDateList = new ArrayList<>();
		if (json != null) {
			for (int i = 0; i < json.length(); i++) {
				// load date from json
				JSONObject jsonClosingDate = json.optJSONObject(i);
				ClosingInfo date = fromJson(jsonClosingDate);
				if (date != null) {
					// add to final list of arraylist items
					closingDateList.add(date);
				}
			}
		}

		// sort by date
		sortByDate(closingDateList);

		return closingDateList;
	}

	/**
	 * Builds a JSON object of the form {"ClosingInfoList":[{"ClosingDate":...}, ...]}, skipping
	 * entries without a date.
	 */
	public static JSONObject toJson(ArrayList<ClosingInfo> closingDateList) {
		try {
			JSONArray json = new JSONArray();
			if (closingDateList != null) {
				for (ClosingInfo d : closingDateList) {
					if (d.closingDate != null) {
						JSONObject obj = new JSONObject();
						String isoDate = DateUtils.formatIsoDate(d.closingDate);
						obj.put("ClosingDate", isoDate);
						json.put(obj);
					}
				}
			}

			// array is never null
			JSONObject obj = new JSONObject();
			obj.put("ClosingInfoList", json);
			return obj;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Reached only when building fails, giving an object with no ClosingInfoList key.
		return new JSONObject();
	}

	private static void sortByDate(ArrayList<ClosingInfo> closingDates) {
		if (closingDates != null) {
			try {
				Collections.sort(closingDates, new Comparator<ClosingInfo>() {
					@Override
					public int compare(ClosingInfo lhs, ClosingInfo rhs) {
						try {
							// Neither after nor before, or an exception, yields 0;
							// Collections.sort is stable, so such entries keep their input order.
							if (DateUtils.isAfter(lhs.closingDate, rhs.closingDate)) {
								return 1;
							} else if (DateUtils.isBefore(lhs.closingDate, rhs.closingDate)) {
								return -1;
							} else {
								return 0;
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						return 0;
					}
				});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	// non-static methods ---------------------------------------------------------------------
	public Date getClosingDate() {
		return closingDate;
	}

	public boolean isSameDay(ClosingInfo closingDate) {
		boolean isSameDay = false;
		if (closingDate != null) {
			try {
				// Returns false for a null argument or when the comparison throws.
				isSameDay = DateUtils.isSameInstant(this.closingDate, closingDate.closingDate);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return isSameDay;
	}

	// ctors ----------------------------------------------------------------------------------------
	private ClosingInfo() {
		// can only be created using static methods
	}
}
