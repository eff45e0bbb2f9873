/*
 * Fills the customer block of an order's details: name with optional company, phone, guest count,
 * dine-in type and address, plus call and map buttons. The constructor styles every text view and
 * sets up the buttons. bind decides what to show from the order type and one restaurant setting.
 * CustomerInfoViewHolder wires both button clicks to a CustomerInfoListener once at creation and
 * keeps the last bound order, so clicks act on the order currently shown.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.view.IconButton;

import app.marketing.Address;

import app.order.OrderDetails;

import java.util.Locale;

import app.style2.Theme;

import app.util.DeviceInfo;
import app.util.PhoneUtils;
import app.util.StringUtils;

public class OrderDetailsCustomerInfoCell extends LinearLayout {
	private static final String TAG = OrderDetailsCustomerInfoCell.class.getSimpleName();
	
	private OrderDetailsHeaderView headerView;
	private TextView nameTextView;
	private TextView phoneTextView;
	private TextView guestCountTextView;
	private TextView dineInTypeTextView;
	private LinearLayout addressLayout;
	private TextView addressTextView;
	private TextView crossStreetTextView;
	private TextView notOnMapTextView;
	private IconButton callButton;
	private IconButton mapButton;
	
	public OrderDetailsCustomerInfoCell(Context context) {
		super(context);
		
		View.inflate(context, R.layout.order_details_customer_info_cell, this);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		headerView = (OrderDetailsHeaderView) findViewById(R.id.customerInfoHeader);
		nameTextView = (TextView) findViewById(R.id.nameTV);
		phoneTextView = (TextView) findViewById(R.id.phoneNumberTV);
		guestCountTextView = (TextView) findViewById(R.id.guestCountTV);
		dineInTypeTextView = (TextView) findViewById(R.id.orderDineInTypeTV);
		addressLayout = (LinearLayout) findViewById(R.id.addressLayout);
		addressTextView = (TextView) findViewById(R.id.addressTV);
		crossStreetTextView = (TextView) findViewById(R.id.crossStreetTV);
		notOnMapTextView = (TextView) findViewById(R.id.addressNotOnGoogleMapTV);
		callButton = (IconButton) findViewById(R.id.callBTN);
		mapButton = (IconButton) findViewById(R.id.mapBTN);
		
		headerView.setText(StringUtils.getStringResource(getContext(), R.string.customer_info));
		headerView.setBGColor(Color.parseColor("#4a4a4a"));
		
		Theme.applyRegularTypeface(nameTextView);
		nameTextView.setTextColor(Theme.getStrokeColor());
		Theme.applyRegularTypeface(phoneTextView);
		phoneTextView.setTextColor(Theme.getStrokeColor());
		Theme.applyRegularTypeface(guestCountTextView);
		guestCountTextView.setTextColor(Theme.getStrokeColor());
		Theme.applyRegularTypeface(dineInTypeTextView);
		dineInTypeTextView.setTextColor(Theme.getStrokeColor());
		Theme.applyRegularTypeface(addressTextView);
		addressTextView.setTextColor(Theme.getStrokeColor());
		Theme.applyRegularTypeface(crossStreetTextView);
		crossStreetTextView.setTextColor(Theme.getStrokeColor());
		Theme.applyMediumTypeface(notOnMapTextView);
		notOnMapTextView.setTextColor(Theme.getStrokeColor());
		
		// Both button icons are sized to 24 dp, converted to pixels for the screen's density.
		callButton.setIconAndTitle(R.drawable.order_feedback_call, StringUtils.getStringResource(getContext(), R.string.call));
		callButton.setIconSizeInPixels(DeviceInfo.scaleByDensity(24));
		mapButton.setIconAndTitle(R.drawable.navigation, StringUtils.getStringResource(getContext(), R.string.map));
		mapButton.setIconSizeInPixels(DeviceInfo.scaleByDensity(24));
	}
	
	public void bind(OrderDetails order) {
		try {
			// Builds "First Last / Company", skipping any part that is null or blank. The final
			// trim drops a leading separator space: with no first name and last name "Lee", the
			// builder holds " Lee" and the view shows "Lee".
			StringBuilder customerNameBuilder = new StringBuilder();
			if(order.getCustomerOrderInfo().getFirstName() != null && order.getCustomerOrderInfo().getFirstName().trim().length() > 0) {
				customerNameBuilder.append(order.getCustomerOrderInfo().getFirstName().trim());
			}
			if(order.getCustomerOrderInfo().getLastName() != null && order.getCustomerOrderInfo().getLastName().trim().length() > 0) {
				customerNameBuilder.append(" ");
				customerNameBuilder.append(order.getCustomerOrderInfo().getLastName().trim());
			}

			if(order.getCustomerAddress() != null && order.getCustomerAddress().getCompanyName() != null && order.getCustomerAddress().getCompanyName().trim().length() > 0) {
				customerNameBuilder.append(" / ");
				customerNameBuilder.append(order.getCustomerAddress().getCompanyName().trim());
			}

			nameTextView.setText(customerNameBuilder.toString().trim());
			
			// A number that PhoneUtils accepts as valid is shown formatted; anything else,
			// including null, is shown exactly as stored.
			if(PhoneUtils.isValidPhoneNumber(order.getCustomerOrderInfo().getPhoneNumber())) {
				phoneTextView.setText(PhoneUtils.formatPhoneNumber(order.getCustomerOrderInfo().getPhoneNumber()));
			} else {
				phoneTextView.setText(order.getCustomerOrderInfo().getPhoneNumber());
			}
			
			boolean shouldShowGuestCount = order.getOrderInfo().hasGuestCount();
			// Type three orders always show the guest count, even when hasGuestCount is false.
			// Locale.US keeps the digits independent of the device locale, e.g. the label followed
			// by "(4)".
			if(shouldShowGuestCount || order.getOrderInfo().isOrderTypeThree()) {
				guestCountTextView.setText(String.format(Locale.US, "%s: (%d)", StringUtils.getStringResource(getContext(), R.string.guest_count), order.getOrderInfo().getCustomerNumber()));
				guestCountTextView.setVisibility(View.VISIBLE);
			} else {
				guestCountTextView.setText("");
				guestCountTextView.setVisibility(View.GONE);
			}

			// The dine-in type line appears only for type three orders; the text is cleared
			// otherwise so a recycled cell shows nothing stale.
			if(order.getOrderInfo().isOrderTypeThree()) {
				dineInTypeTextView.setText(String.format(Locale.US, "%s: %s", StringUtils.getStringResource(getContext(), R.string.type), order.getOrderInfo().getOrderDineInTypeName()));
				dineInTypeTextView.setVisibility(View.VISIBLE);
			} else {
				dineInTypeTextView.setText("");
				dineInTypeTextView.setVisibility(View.GONE);
			}

			// The address appears for type two orders, and for type one orders only when the
			// restaurant setting is on. This branch requires a non-null customer address; if it is
			// null, the exception is printed and the call button below keeps its previous
			// visibility.
			if(order.getOrderInfo().isOrderTypeTwo() || (order.getOrderInfo().isOrderTypeOne() && App.getInstance().account.getRestaurant().isReceiptPickupOrderShowCustomerAddress())) {
				addressLayout.setVisibility(View.VISIBLE);
				addressTextView.setText(order.getCustomerAddress().getFormattedAddress());
				// A null or blank cross street hides its line instead of showing an empty "Cross
				// street:" label.
				if(order.getCustomerAddress().getCrossStreet() != null && order.getCustomerAddress().getCrossStreet().trim().length() > 0) {
					crossStreetTextView.setVisibility(View.VISIBLE);
					crossStreetTextView.setText(String.format(Locale.US, "%s: %s", StringUtils.getStringResource(getContext(), R.string.cross_street), order.getCustomerAddress().getCrossStreet()));
				} else {
					crossStreetTextView.setVisibility(View.GONE);
				}
				
				// The "not on map" notice appears only when the address reports itself as unknown.
				notOnMapTextView.setVisibility(order.getCustomerAddress().isUnknown() ? View.VISIBLE : View.GONE);
			} else {
				addressLayout.setVisibility(View.GONE);
			}
			
			// The call button is shown only for a non-blank phone number. bind never changes the
			// map button's visibility.
			callButton.setVisibility(order.getCustomerOrderInfo().getPhoneNumber() != null && order.getCustomerOrderInfo().getPhoneNumber().trim().length() > 0 ? View.VISIBLE : View.GONE);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Callbacks implemented by the hosting screen. They receive the raw phone number and the
	 * address object of the order currently bound to the holder.
	 */
	public interface CustomerInfoListener {
		void onCallClicked(String phoneNumber);
		void onMapClicked(Address address);
	}
	
	public static class CustomerInfoViewHolder extends RecyclerView.ViewHolder {
		/**
		 * The last order passed to bind. The click handlers read it at click time. It is null
		 * until the first bind, and clicks made before then are ignored.
		 */
		private OrderDetails order;
		private OrderDetailsCustomerInfoCell cell;
		
		private CustomerInfoViewHolder(View view) {
			super(view);
			cell = (OrderDetailsCustomerInfoCell) view;
		}
		
		/**
		 * The click handlers are attached once here rather than in bind, so a recycled holder
		 * keeps them and they look up holder.order when tapped. A null listener is accepted and
		 * makes both buttons do nothing.
		 */
		public static CustomerInfoViewHolder create(Context context, CustomerInfoListener listener) {
			OrderDetailsCustomerInfoCell cell = new OrderDetailsCustomerInfoCell(context);
			final CustomerInfoViewHolder holder = new CustomerInfoViewHolder(cell);
			holder.cell.callButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener != null && holder.order != null && holder.order.getCustomerOrderInfo() != null) {
						listener.onCallClicked(holder.order.getCustomerOrderInfo().getPhoneNumber());
					}
				}
			});
			
			holder.cell.mapButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener != null && holder.order != null && holder.order.getCustomerAddress() != null) {
						listener.onMapClicked(holder.order.getCustomerAddress());
					}
				}
			});
			
			return holder;
		}
		
		public void bind(OrderDetails order) {
			// The order is stored before cell.bind, so the buttons use it even if the cell's own
			// binding throws partway through.
			this.order = order;
			cell.bind(order);
		}
	}
}
