/*
 * Lets the user adjust an order's ready time in 10-minute steps, showing both the remaining
 * duration and the target time. bind records the start time as now and derives the initial
 * estimate from the order's request time. refresh redraws the texts and enables or disables the
 * minus button after each change. Callers read the result with getCurrentEstimateTime. bind must
 * run before refresh, because refresh needs all three times set.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.BMButton;

import app.order.OrderDetails;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import app.style2.Theme;

import app.util.DateUtils;

public class OrderDetailsEstimateDialogView extends LinearLayout {
	private static final String TAG = OrderDetailsEstimateDialogView.class.getSimpleName();
	private TextView readyInTextView;
	private TextView dateTextView;
	private TextView minutesTextView;
	private BMButton minusButton;
	private BMButton plusButton;
	/**
	 * Set to the moment of the last bind; the displayed duration is measured from it, not from the
	 * current clock.
	 */
	private Date startTime;
	/**
	 * The initial estimate from bind; the minus button can bring the estimate down to at most one
	 * hour before it.
	 */
	private Date originalTime;
	private Date estimateTime;
	
	public OrderDetailsEstimateDialogView(Context context) {
		super(context);
		
		View.inflate(context, R.layout.order_details_estimate_dialog_view, this);
		
		readyInTextView = (TextView) findViewById(R.id.readyInTV);
		dateTextView = (TextView) findViewById(R.id.dateTV);
		minutesTextView = (TextView) findViewById(R.id.minutesTV);
		minusButton = (BMButton) findViewById(R.id.minusBTN);
		plusButton = (BMButton) findViewById(R.id.plusBTN);
		
		Theme.applyRegularTypeface(readyInTextView);
		readyInTextView.setTextColor(Theme.getStrokeColor());
		Theme.applyMediumTypeface(minutesTextView);
		minutesTextView.setTextColor(Theme.getPrimaryColor());
		Theme.applyMediumTypeface(dateTextView);
		dateTextView.setTextColor(Theme.getStrokeColor());
	}
	
	/**
	 * Returns null if the calendar step throws, for example when the date is null.
	 */
	private static Date addMinutes(Date date, int minutes) {
		try {
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(date);
			cal.add(Calendar.MINUTE, minutes);
			return cal.getTime();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	private void refresh() {
		try {
			long difference = estimateTime.getTime() - startTime.getTime();
			// The conversion truncates toward zero, so 19 minutes 59 seconds shows as 19 minutes.
			long minutes = TimeUnit.MINUTES.convert(difference, TimeUnit.MILLISECONDS);
			minutesTextView.setText(DateUtils.formatDurationLong(minutes));
			// A same-day estimate shows only the clock time; one past midnight shows the date as
			// well.
			if(DateUtils.isSameDay(startTime, estimateTime)) {
				dateTextView.setText(DateUtils.formatClockTime(estimateTime));
			} else {
				dateTextView.setText(DateUtils.formatDateAndTime(estimateTime));
			}
			
			// Minus stays enabled only while subtracting 10 minutes leaves the estimate strictly
			// above the later of start and original minus one hour. Example: start 12:00, original
			// 12:30 gives a limit of 12:00, so 12:30 can step to 12:20 and then 12:10, where minus
			// disables.
			long originalTimeLessOneHour = originalTime.getTime() - 3600000L;
			long minDate = Math.max(originalTimeLessOneHour, startTime.getTime());
			if((estimateTime.getTime() - 600000L) > minDate) {
				minusButton.setPositiveSecondary();
				// Both click listeners are replaced on every refresh. Each click steps
				// estimateTime by 10 minutes and calls refresh again.
				minusButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							estimateTime = addMinutes(estimateTime, -10);
							refresh();
						}
						catch(Exception ex) {
							ex.printStackTrace();
						}
					}
				});
			} else {
				minusButton.setInactive();
				minusButton.setOnClickListener(null);
			}
			
			// Plus is always active; no upper limit is applied.
			plusButton.setPositiveSecondary();
			plusButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						estimateTime = addMinutes(estimateTime, 10);
						refresh();
					}
					catch(Exception ex) {
						ex.printStackTrace();
					}
				}
			});
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void bind(OrderDetails order) {
		try {
			startTime = new Date();
			
			// Example: a request 23 minutes away gives 23, ceil(2.3) is 3, so the estimate starts
			// 30 minutes from now. Values of zero or less skip rounding, and anything below 10
			// becomes 10, so past or imminent requests start 10 minutes out.
			long diff = order.getReceiptInfo().getRequestTime().getTime() - startTime.getTime();
			// Integer division truncates, so a request 59 seconds away counts as 0 minutes and
			// falls to the 10-minute minimum.
			long secondsUntilRequest = (diff / 1000);
			long minutesUntilRequest = (secondsUntilRequest / 60);
			
			long roundingStep = 10; // The step to which we want to ceil the minutes
			long roundedMinutes = (minutesUntilRequest > 0 ? (long) Math.ceil((double) minutesUntilRequest / roundingStep) * roundingStep : minutesUntilRequest);
			long minutes = roundedMinutes >= 10 ? roundedMinutes : 10;
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTimeInMillis(startTime.getTime() + (minutes * 60L * 1000L));
			
			originalTime = cal.getTime();
			estimateTime = cal.getTime();
			refresh();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public Date getCurrentEstimateTime(){
		return estimateTime;
	}
	
	public interface EstimateTimeListener {
		void onEstimateChanged(Date newEstimate);
	}
}
