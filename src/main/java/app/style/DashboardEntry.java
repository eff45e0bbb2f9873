/*
 * Base type for dashboard rows: each entry records only which DashboardType it is, and subclasses
 * add what a row shows. The enum gives each type a distinct int view type, and three shared gray
 * colors are parsed once when the class loads.
 */
package app.style;

import android.graphics.Color;

public class DashboardEntry
{
	public enum DashboardType
	{
		NOTIFICATIONS_DISABLED(1),
		UPGRADE_AVAILABLE(2),
		UNREAD_MESSAGE(3),
		HEADER(4),
		ORDER_CONFIRMATIONS_AD(5),
		CAMERA_ALBUM(6),
		MENU(7),
		ORDERS(8),
		BILLING(9),
		USER_REVIEWS(10),
		REPORTS(11),
		MARKETING(12),
		EMPLOYEE_MANAGEMENT(13),
		STORE_SETUP(14),
		INBOX(15),
		HELP_CENTER(16),
		MORE(17),
		POS_ADVERTISEMENT(18),
		MORE_INFO(19),
		MENU_UPLOAD_STATUS(20),
		ORDER_CONFIRMATIONS(21),
		SERVICE_SETTINGS(22),
		DELIVERY_DISTANCE_AND_FEE(23),
		OTHER_FEES(24),
		CUISINES(25),
		DISCOUNTS(26),
		ORDER_NOTIFICATIONS(27),
		POS_OVERVIEW(28),
		POS_FEATURES(29),
		POS_PRICING(30),
		POS_FAQ(31),
		POS_VIDEOS(32),
		POS_REPORTS(33),
		MENU_DASHBOARD(34),
		ORDER_ESTIMATE(35),
		STORE_CLOSING(36),
		CREDIT_CARD_LIST(37),
		BANK_ACCOUNT_LIST(38);
		
		/**
		 * View types run from 1 to 38 in declaration order, one per constant, so none repeats. A
		 * new constant needs the next unused number.
		 */
		private int viewType;
		
		DashboardType(int viewType) { this.viewType = viewType; }
		public int getViewType() { return viewType; }
	}
	
	/**
	 * Color.parseColor turns the hex text into a packed ARGB int, and a six-digit form gets full
	 * opacity.
	 */
	public static final int COLOR_MEDIUM_GRAY = Color.parseColor("#6a6a6a");
	public static final int COLOR_GRAY = Color.parseColor("#808080");
	public static final int COLOR_DARK_GRAY = Color.parseColor("#202020");
	
	private DashboardType type;
	
	public DashboardEntry(DashboardType type)
	{
		this.type = type;
	}
	
	public DashboardType getType() { return type; }
}
