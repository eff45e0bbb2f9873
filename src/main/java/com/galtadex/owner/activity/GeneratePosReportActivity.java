/*
 * Lets the user pick a POS report option and its dates, then requests that report from the server.
 * launch passes a HeaderItem, which onCreate hands to GeneratePosReportAdapter along with three
 * listeners; the adapter holds the selected option and the single, start and end dates. Radio taps
 * set the selection on the adapter, and picker taps open a DatePickerDialog whose result is
 * written back to the adapter. The generate button reads all of it through validateAndGenerate and
 * generateReport, and the screen finishes on success.
 */
package com.galtadex.owner.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.posreports.GeneratePosReportDatePickerCell;
import com.galtadex.owner.view.posreports.GeneratePosReportRadioButtonCell;
import com.galtadex.owner.view.posreports.GeneratePosReportRangePickerCell;

import app.adapter.GeneratePosReportAdapter;
import app.net.ErrorHandler;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ResponseHandler;
import app.util.DateUtils;

import app.report.HeaderItem;
import app.report.PosReportItem;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONObject;

import screens.Analytics;
import screens.ScreenNameResolver;

public class GeneratePosReportActivity extends BaseActivity
{
	
	private RecyclerView reportList;
	private BMButton generateButton;
	
	private GeneratePosReportAdapter reportAdapter;
	
	/**
	 * Created with the activity, before onCreate assigns reportAdapter, so the adapter is checked
	 * for null.
	 */
	private GeneratePosReportRadioButtonCell.OnRadioButtonClickListener radioListener = new GeneratePosReportRadioButtonCell.OnRadioButtonClickListener()
	{
		@Override
		public void onRadioClick(PosReportItem item)
		{
			if (reportAdapter != null)
			{
				reportAdapter.setSelectedOption(item);
			}
		}
	};
	
	private GeneratePosReportDatePickerCell.OnPickerClickListener datePickerListener = new GeneratePosReportDatePickerCell.OnPickerClickListener()
	{
		@Override
		public void onPickerClick()
		{
			showSingleDatePicker();
		}
	};
	
	private GeneratePosReportRangePickerCell.OnRangePickerClickListener rangePickerListener = new GeneratePosReportRangePickerCell.OnRangePickerClickListener()
	{
		@Override
		public void onToClick()
		{
			showToDatePicker();
		}
		
		@Override
		public void onFromClick()
		{
			showFromDatePicker();
		}
	};
	
	/**
	 * The start and end dates are compared only when the selected option's period type is 3. If
	 * start is after end, an alert is shown and nothing is sent. The from and to pickers don't
	 * limit each other, so this is the only ordering check, and any exception ends in the generic
	 * error alert.
	 */
	private void validateAndGenerate()
	{
		try
		{
			// for period type 3, check if from date is not after to date
			if (reportAdapter.getSelectedOption().getPeriodType() == 3 && DateUtils.isAfter(reportAdapter.getStartDate(), reportAdapter.getEndDate()))
			{
				showAlert(getLocalizedString(R.string.from_date_must_not_be_after_to_date), null);
				return;
			}
			
			// generate report
			generateReport();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			showAlert(getLocalizedString(R.string.error), null);
		}
	}
	
	/**
	 * The HeaderItem goes under the key onCreate reads; a failure to start is printed and ignored.
	 */
	public static void launch(BaseActivity activity, HeaderItem reportSummary)
	{
		try
		{
			Intent intent = new Intent(activity, GeneratePosReportActivity.class);
			intent.putExtra("GeneratePosReportActivity_ReportTypeSummaryInfo", reportSummary);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends the selected option's report and period types together with all three adapter dates,
	 * whichever ones the period type uses. The analytics event is logged before the request, so
	 * failed requests are counted too. Only a successful response finishes the screen.
	 */
	private void generateReport()
	{
		try
		{
			Analytics.logEvent(this, "pos_generate_report", ScreenNameResolver.getScreenName(getClass()));
			
			ApiRequests.sendPosReportRequest(reportAdapter.getSelectedOption().getReportType(), reportAdapter.getSelectedOption().getPeriodType(), reportAdapter.getDate(), reportAdapter.getStartDate(), reportAdapter.getEndDate(), new ErrorHandler(this)
			{
				@Override
				protected void handleSuccess(JSONObject json, BmCall<ResponseHandler> call)
				{
					GeneratePosReportActivity.this.finish();
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
			showAlert(getLocalizedString(R.string.error), null);
		}
	}
	
	/**
	 * A null initDate opens the dialog on today. Limits are widened to whole days, min to the
	 * start of its day and max to the end of its day, so a max of now still allows all of today. A
	 * null limit leaves the picker unbounded on that side.
	 */
	private void showDatePicker(Date initDate, Date minDate, Date maxDate, DatePickedListener listener)
	{
		try
		{
			// set init date
			if (initDate == null)
			{
				initDate = new Date();
			}
			
			// setup calendar
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(initDate);
			
			// create dialog
			DatePickerDialog dialog = new DatePickerDialog(
				this,
				listener,
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)
			);
			
			// init min date
			if (minDate != null)
			{
				long mindate = DateUtils.startOfDay(minDate).getTime();
				dialog.getDatePicker().setMinDate(mindate);
			}
			
			// init max date
			if (maxDate != null)
			{
				long maxdate = DateUtils.endOfDay(maxDate).getTime();
				dialog.getDatePicker().setMaxDate(maxdate);
			}
			
			// show dialog
			dialog.show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Every picker here passes no minimum and now as the maximum, so future dates can't be chosen.
	 */
	private void showSingleDatePicker()
	{
		try
		{
			showDatePicker(reportAdapter.getDate(), null, new Date(), new DatePickedListener()
			{
				@Override
				public void onDatePicked(Date date)
				{
					if (reportAdapter != null)
					{
						reportAdapter.setDate(date);
					}
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the chosen date to the adapter as the start date; the end date plays no part until
	 * validateAndGenerate.
	 */
	private void showFromDatePicker()
	{
		try
		{
			showDatePicker(reportAdapter.getStartDate(), null, new Date(), new DatePickedListener()
			{
				@Override
				public void onDatePicked(Date date)
				{
					if (reportAdapter != null)
					{
						reportAdapter.setStartDate(date);
					}
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void showToDatePicker()
	{
		try
		{
			showDatePicker(reportAdapter.getEndDate(), null, new Date(), new DatePickedListener()
			{
				@Override
				public void onDatePicked(Date date)
				{
					if (reportAdapter != null)
					{
						reportAdapter.setEndDate(date);
					}
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_generate_pos_report);
		
		reportList     = (RecyclerView) findViewById(R.id.recyclerView);
		generateButton = (BMButton) findViewById(R.id.generateReportBTN);
		
		setActionBarTitle(getLocalizedString(R.string.generate_report));
		
		// -- get report type summary info
		HeaderItem reportSummary = null;
		
		try
		{
			// The cast sits in a try, so a missing or wrong-typed extra leaves reportSummary null.
			reportSummary = (HeaderItem) getIntent().getSerializableExtra("GeneratePosReportActivity_ReportTypeSummaryInfo");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// A summary with no items has nothing to select, so the screen ends with an error toast.
		if (reportSummary == null || reportSummary.getItems() == null || reportSummary.getItems().size() == 0)
		{
			showToast(getLocalizedString(R.string.error_toast));
			finish();
			return;
		}
		
		// setup adapter
		reportAdapter = new GeneratePosReportAdapter(this, reportSummary, radioListener, datePickerListener, rangePickerListener);
		reportList.setLayoutManager(new LinearLayoutManager(this));
		reportList.setAdapter(reportAdapter);
		
		generateButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				validateAndGenerate();
			}
		});
	}
	
	/**
	 * Turns the dialog's year, month and day into a Date at midnight in the default time zone.
	 * DatePicker months are 0-based like Calendar's, so month 0 passes straight through as
	 * January.
	 */
	private static abstract class DatePickedListener implements DatePickerDialog.OnDateSetListener
	{
		@Override
		public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
		{
			onDatePicked((new GregorianCalendar(year, month, dayOfMonth)).getTime());
		}
		
		public abstract void onDatePicked(Date date);
	}
	
}
