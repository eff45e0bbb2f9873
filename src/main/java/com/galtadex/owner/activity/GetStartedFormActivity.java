/*
 * Collects a full name, restaurant phone and cell phone, builds a SalesInquiry and sends it with
 * ApiRequests.submitFeedback. submitForm is reached from the submit button or from the keyboard's
 * done action on the cell phone field. It trims the fields, strips spaces from the phones and
 * validates before any request is made. A successful response sets result code 200 and finishes,
 * which is what a caller of launchForResult receives.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMEditText;

import app.marketing.SalesInquiry;
import app.net.ErrorHandler;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ResponseHandler;
import app.style2.Theme;
import app.util.KeyboardUtils;
import app.util.PhoneUtils;
import app.util.StringUtils;

import org.json.JSONObject;

import listener.EditorActionListener;
import app.text.PhoneFormatWatcher;

public class GetStartedFormActivity extends BaseActivity
{
	
	private TextView headerText;
	private BMEditText fullNameInput;
	private BMEditText restaurantPhoneInput;
	private BMEditText cellPhoneInput;
	private BMButton submitButton;
	
	/**
	 * The caller's onActivityResult gets 200 on success, not RESULT_OK, so it must check for that
	 * value.
	 */
	public static void launchForResult(BaseActivity activity, int requestCode)
	{
		try
		{
			Intent intent = new Intent(activity, GetStartedFormActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivityForResult(intent, requestCode);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void submitForm()
	{
		try
		{
			// The phone fields are trimmed and then stripped of spaces, so any spacing the format
			// watchers leave doesn't reach the inquiry.
			String fullName           = fullNameInput.getText().toString().trim();
			String restaurantPhoneNum = PhoneUtils.removeSpaces(restaurantPhoneInput.getText().toString().trim());
			String cellPhoneNum       = PhoneUtils.removeSpaces(cellPhoneInput.getText().toString().trim());
			
			SalesInquiry inquiry = new SalesInquiry(fullName, restaurantPhoneNum, cellPhoneNum);
			
			// validate form
			String error = inquiry.validate(this);
			
			// A null or blank message means the form is valid; otherwise the error is shown and
			// nothing is sent.
			if (error != null && error.trim().length() > 0)
			{
				showErrorDialog(error);
			}
			else
			{
				// send request
				sendRequest(inquiry);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			showToast(StringUtils.getStringResource(this, R.string.error_toast));
		}
	}
	
	private void sendRequest(SalesInquiry inquiry)
	{
		ApiRequests.submitFeedback(inquiry, new ErrorHandler(this)
		{
			@Override
			protected void handleSuccess(JSONObject json, BmCall<ResponseHandler> call)
			{
				GetStartedFormActivity.this.setResult(200);
				GetStartedFormActivity.this.finish();
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_started_form);
		
		headerText             = (TextView) findViewById(R.id.headerMessageTV);
		fullNameInput          = (BMEditText) findViewById(R.id.fullNameET);
		restaurantPhoneInput   = (BMEditText) findViewById(R.id.restaurantPhoneNumberET);
		cellPhoneInput         = (BMEditText) findViewById(R.id.cellPhoneNumberET);
		submitButton           = (BMButton) findViewById(R.id.submitBTN);
		
		setActionBarTitle(StringUtils.getStringResource(this, R.string.screen_new_restaurant_request));
		
		// -- autofill settings
		KeyboardUtils.setImportantForAutofill(fullNameInput, View.IMPORTANT_FOR_AUTOFILL_YES);
		// Only the name field takes part in autofill, with the name hint; both phone fields are
		// excluded.
		KeyboardUtils.setAutofillHints(fullNameInput, View.AUTOFILL_HINT_NAME);
		KeyboardUtils.setImportantForAutofill(restaurantPhoneInput, View.IMPORTANT_FOR_AUTOFILL_NO);
		KeyboardUtils.setImportantForAutofill(cellPhoneInput, View.IMPORTANT_FOR_AUTOFILL_NO);
		
		// -- text formatting
		Theme.applyRegularTypeface(headerText);
		headerText.setTextColor(Theme.getStrokeColor());
		
		// -- phone edit text
		restaurantPhoneInput.addTextChangedListener(new PhoneFormatWatcher(restaurantPhoneInput));
		cellPhoneInput.addTextChangedListener(new PhoneFormatWatcher(cellPhoneInput));
		
		// -- event subscription
		cellPhoneInput.setOnEditorActionListener(new EditorActionListener()
		{
			@Override
			protected void onActionDone()
			{
				submitForm();
			}
		});
		
		submitButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				submitForm();
			}
		});
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Applied on every start, including returns to this screen.
		KeyboardUtils.hideKeyboardOnTouch(this);
	}
	
}
