/*
 * Edits one store employee, either a new one or an existing one, as a StoreUser held in employee.
 * onCreate reads the user and mode from the launch intent, keeps a second StoreUser from copyOf
 * for change checks, and wires the detail rows and permission switches. Tapping a detail row opens
 * EditTextActivity with a request code, and onActivityResult writes the returned text into
 * employee; each permission switch flips one flag instead. Both paths then call refreshViews,
 * which redraws the rows and switches from employee. The action button validates and compares
 * against the snapshot before calling the add or edit request, while delete asks for confirmation
 * first.
 */
package com.galtadex.owner.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.model.row.TitleRow;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.EmployeeDetailRowView;
import com.galtadex.owner.view.PermissionSwitchView;
import com.galtadex.owner.view.row.HeaderRowCell;

import app.checkout.StoreUser;
import app.net.ErrorHandler;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ResponseHandler;
import app.util.DialogUtils;
import app.util.PhoneUtils;
import app.util.StringUtils;

import org.json.JSONObject;

import screens.Analytics;
import screens.ScreenNameResolver;

public class EmployeeActivity extends BaseActivity
{
	
	/**
	 * Working model for the screen. Every edit lands here first, and the rows and switches are
	 * redrawn from it rather than read back.
	 */
	private StoreUser employee;
	/**
	 * Snapshot made in onCreate from the launch extra and not modified afterwards. close and the
	 * action button compare employee against it with isSameUser to tell whether anything changed.
	 */
	private StoreUser originalEmployee;
	/**
	 * True when launched through launchEdit. It picks the edit request over the add request, and
	 * also sets the titles, the analytics event name and whether the delete button is shown.
	 */
	private boolean editMode;
	/**
	 * Set at the end of onCreate and cleared by every onResume, so it is true only during the
	 * first onResume after creation.
	 */
	private boolean skipResumeRefresh;
	
	private EmployeeDetailRowView nameRowView;
	private EmployeeDetailRowView phoneRowView;
	private EmployeeDetailRowView emailRowView;
	
	private HeaderRowCell permissionsHeader;
	
	private PermissionSwitchView viewOrdersSwitch;
	private PermissionSwitchView performOrderActionSwitch;
	private PermissionSwitchView editItemsSwitch;
	private PermissionSwitchView editImagesSwitch;
	private PermissionSwitchView manageFeedbackSwitch;
	private PermissionSwitchView manageBillingSwitch;
	private PermissionSwitchView viewInboxSwitch;
	private PermissionSwitchView viewCreditCardSwitch;
	
	private BMButton actionButton;
	private BMButton deleteButton;
	
	/**
	 * Sends employee as a new user. On success the response's UserInfoList is parsed and matched
	 * against employee, and a match opens SendLoginLinkActivity for that user. The screen finishes
	 * whether or not a match was found or parsing threw, since finish sits after the try block.
	 */
	private void addEmployee()
	{
		ApiRequests.addEmployee(employee, new ErrorHandler(this)
		{
			@Override
			protected void handleSuccess(JSONObject json, BmCall<ResponseHandler> call)
			{
				try
				{
					// find the added employee in the returned user list
					StoreUser addedEmployee = StoreUser.findMatching(StoreUser.fromJsonArray(json.optJSONArray("UserInfoList")), employee);
					
					if (addedEmployee != null)
					{
						SendLoginLinkActivity.start(EmployeeActivity.this, addedEmployee, true);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				EmployeeActivity.this.finish();
			}
		});
	}
	
	/**
	 * Reached only from the confirmation dialog's positive button; the screen closes once the
	 * server reports success.
	 */
	private void deleteEmployee()
	{
		ApiRequests.deleteEmployee(employee, new ErrorHandler(this)
		{
			@Override
			protected void handleSuccess(JSONObject json, BmCall<ResponseHandler> call)
			{
				EmployeeActivity.this.finish();
			}
		});
	}
	
	/**
	 * Sends the edited employee; only a successful response closes the screen here.
	 */
	private void updateEmployee()
	{
		ApiRequests.editEmployee(employee, new ErrorHandler(this)
		{
			@Override
			protected void handleSuccess(JSONObject json, BmCall<ResponseHandler> call)
			{
				EmployeeActivity.this.finish();
			}
		});
	}
	
	/**
	 * Puts the user under "User" and the mode under "IsEditMode", the two keys onCreate reads
	 * back. CLEAR_TOP with SINGLE_TOP make Android bring forward an instance of this screen
	 * already in the task instead of stacking a new one. A failure to start is printed and
	 * otherwise ignored.
	 */
	private static void launchScreen(BaseActivity activity, StoreUser employee, boolean editMode)
	{
		try
		{
			Intent intent = new Intent(activity, EmployeeActivity.class);
			intent.putExtra("User", employee);
			intent.putExtra("IsEditMode", editMode);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the screen in add mode with the user from StoreUser.createEmpty.
	 */
	public static void launchAdd(BaseActivity activity)
	{
		launchScreen(activity, StoreUser.createEmpty(), false);
	}
	
	/**
	 * Opens the screen in edit mode with the user returned by StoreUser.copyOf rather than the
	 * caller's own instance.
	 */
	public static void launchEdit(BaseActivity activity, StoreUser employee)
	{
		launchScreen(activity, StoreUser.copyOf(employee), true);
	}
	
	/**
	 * Cancel is given a null listener; only OK leads to deleteEmployee.
	 */
	private void showDeleteConfirmation()
	{
		showAlert(
			StringUtils.getStringResource(this, R.string.delete_employee),
			StringUtils.getStringResource(this, R.string.delete_employee_dialog_message),
			
			StringUtils.getStringResource(this, R.string.button_cancel), null,
			StringUtils.getStringResource(this, R.string.button_ok),
			
			new BMDialog.PositiveListener()
			{
				@Override
				public void onPositiveClick()
				{
					deleteEmployee();
				}
			}
		);
	}
	
	/**
	 * Rebuilds the text rows and permission switches from employee, so call it after any change to
	 * the model. Each text row shows its value only when it is non-blank and passes its check, and
	 * otherwise shows the placeholder. For example, a phone of "   " trims to length 0 and gets
	 * the phone placeholder, as does a number PhoneUtils rejects. The whole body shares one try
	 * block, so an exception in one row leaves the rows after it unchanged.
	 */
	private void refreshViews()
	{
		try
		{
			// -- name
			if (employee.getName() != null && employee.getName().trim().length() > 0)
			{
				// The stored name keeps any surrounding spaces; only the shown value is trimmed.
				nameRowView.setValueNormal(employee.getName().trim());
			}
			else
			{
				nameRowView.setValuePlaceholder(StringUtils.getStringResource(this, R.string.employee_name_placeholder));
			}
			
			
			// -- phone
			if (
				    employee.getPhoneNumber() != null &&
				    employee.getPhoneNumber().trim().length() > 0 &&
				    PhoneUtils.isValidPhoneNumber(employee.getPhoneNumber())
			)
			{
				// The stored number has already been through removeSpaces in onActivityResult;
				// formatting is applied only for display.
				phoneRowView.setValueNormal(PhoneUtils.formatPhoneNumber(employee.getPhoneNumber()));
			}
			else
			{
				phoneRowView.setValuePlaceholder(StringUtils.getStringResource(this, R.string.employee_phone_number_placeholder));
			}
			
			
			// -- email
			if (
				    employee.getEmail() != null &&
				    employee.getEmail().trim().length() > 0 &&
				    StringUtils.isValidEmail(employee.getEmail())
			)
			{
				// Unlike the name, the email is shown as stored, without trimming.
				emailRowView.setValueNormal(employee.getEmail());
			}
			else
			{
				emailRowView.setValuePlaceholder(StringUtils.getStringResource(this, R.string.employee_email_placeholder));
			}
			
			
			// -- permissions
			performOrderActionSwitch.setChecked(employee.getAllowPerformOrderAction());
			editItemsSwitch.setChecked(employee.getAllowEditItems());
			editImagesSwitch.setChecked(employee.getAllowEditImages());
			manageFeedbackSwitch.setChecked(employee.getAllowManageOrderFeedback());
			manageBillingSwitch.setChecked(employee.getAllowManageBilling());
			viewInboxSwitch.setChecked(employee.getAllowViewInbox());
			viewCreditCardSwitch.setChecked(employee.getAllowViewCreditCard());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Leaving with edits that differ from originalEmployee goes through the discard dialog instead
	 * of closing. If employee is null it closes directly.
	 */
	@Override
	protected void close()
	{
		if (employee != null && !employee.isSameUser(originalEmployee))
		{
			showDiscardChangesDialog();
		}
		else
		{
			super.close();
		}
	}
	
	public boolean isEditMode()
	{
		return editMode;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// request codes: 771 name, 772 phone number, 773 email
		if (requestCode == 771)
		{
			// A cancelled editor or a result with no data leaves employee untouched.
			if (resultCode == Activity.RESULT_OK && data != null)
			{
				String name = data.getStringExtra("OutText");
				
				if (employee != null)
				{
					// The name is stored exactly as returned, which may be null if the extra is
					// absent; refreshViews treats null as empty.
					employee.setName(name);
					refreshViews();
				}
			}
		}
		else if (requestCode == 772)
		{
			if (resultCode == Activity.RESULT_OK && data != null)
			{
				String phone = data.getStringExtra("OutText");
				
				if (employee != null)
				{
					// The editor's value passes through PhoneUtils.removeSpaces before it is
					// stored, and refreshViews formats it again for display.
					employee.setPhoneNumber(PhoneUtils.removeSpaces(phone));
					refreshViews();
				}
			}
		}
		else if (requestCode == 773)
		{
			if (resultCode == Activity.RESULT_OK && data != null)
			{
				String email = data.getStringExtra("OutText");
				
				if (employee != null)
				{
					employee.setEmail(email);
					refreshViews();
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employee);
		
		nameRowView  = (EmployeeDetailRowView) findViewById(R.id.nameRV);
		phoneRowView = (EmployeeDetailRowView) findViewById(R.id.phoneNumberRV);
		emailRowView = (EmployeeDetailRowView) findViewById(R.id.emailRV);
		
		permissionsHeader         = (HeaderRowCell) findViewById(R.id.permissionsHeaderRowCell);
		viewOrdersSwitch          = (PermissionSwitchView) findViewById(R.id.viewOrdersPSV);
		performOrderActionSwitch  = (PermissionSwitchView) findViewById(R.id.performOrderActionPSV);
		editItemsSwitch           = (PermissionSwitchView) findViewById(R.id.editItemsPSV);
		editImagesSwitch          = (PermissionSwitchView) findViewById(R.id.editImagesPSV);
		manageFeedbackSwitch      = (PermissionSwitchView) findViewById(R.id.manageOrderFeedbackPSV);
		manageBillingSwitch       = (PermissionSwitchView) findViewById(R.id.manageBillingPSV);
		viewInboxSwitch           = (PermissionSwitchView) findViewById(R.id.viewInboxPSV);
		viewCreditCardSwitch      = (PermissionSwitchView) findViewById(R.id.viewCreditCardPSV);
		
		actionButton = (BMButton) findViewById(R.id.actionBTN);
		deleteButton = (BMButton) findViewById(R.id.deleteBTN);
		
		
		// -- get params
		Intent intent = getIntent();
		// getExtras returns null when the intent carries no extras; employee then stays null and
		// the check below ends the screen.
		Bundle data   = intent.getExtras();
		
		if (data != null)
		{
			employee         = (StoreUser) data.getSerializable("User");
			// Taken before any edit, so it reflects the user as launched.
			originalEmployee = StoreUser.copyOf(employee);
			editMode         = data.getBoolean("IsEditMode", false);
		}
		
		// Every listener below dereferences employee, so the screen must end here rather than run
		// with either object null.
		if (employee == null || originalEmployee == null)
		{
			showToast(StringUtils.getStringResource(this, R.string.error_toast));
			finish();
			return;
		}
		
		setActionBarTitle(editMode ? StringUtils.getStringResource(this, R.string.update_employee) : StringUtils.getStringResource(this, R.string.add_employee));
		
		
		// -- name view
		nameRowView.setHeader(StringUtils.getStringResource(this, R.string.employee_name) + " *");
		// The editor is seeded with the current name, and its result comes back to
		// onActivityResult under request code 771.
		nameRowView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					EditTextActivity.EditTextConfig config = new EditTextActivity.EditTextConfig(
						StringUtils.getStringResource(EmployeeActivity.this, R.string.employee_name),
						EditTextActivity.EditTextMode.SINGLE_LINE_TEXT,
						employee.getName()
					);
					
					EditTextActivity.start(EmployeeActivity.this, config, 771);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		
		
		// -- phone view
		phoneRowView.setHeader(StringUtils.getStringResource(this, R.string.employee_phone_number));
		// The editor is seeded with the number grouped by PhoneUtils.groupDigits, while the value
		// stored on return has its spaces removed.
		phoneRowView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					EditTextActivity.EditTextConfig config = new EditTextActivity.EditTextConfig(
						StringUtils.getStringResource(EmployeeActivity.this, R.string.employee_phone_number),
						EditTextActivity.EditTextMode.PHONE_NUMBER,
						PhoneUtils.groupDigits(employee.getPhoneNumber())
					);
					
					EditTextActivity.start(EmployeeActivity.this, config, 772);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		
		
		// -- email view
		emailRowView.setHeader(StringUtils.getStringResource(this, R.string.employee_email));
		// The editor is seeded with the raw stored email; the result returns under request code
		// 773.
		emailRowView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					EditTextActivity.EditTextConfig config = new EditTextActivity.EditTextConfig(
						StringUtils.getStringResource(EmployeeActivity.this, R.string.employee_email),
						EditTextActivity.EditTextMode.EMAIL,
						employee.getEmail()
					);
					
					EditTextActivity.start(EmployeeActivity.this, config, 773);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		
		
		// -- permissions
		permissionsHeader.setHeaderRow(new TitleRow(StringUtils.getStringResource(this, R.string.permissions)));
		
		viewOrdersSwitch.setTitle(StringUtils.getStringResource(this, R.string.permission_view_orders));
		viewOrdersSwitch.setDescription(StringUtils.getStringResource(this, R.string.allows_to_see_details_of_every_order));
		// This switch has no click listener and refreshViews never sets it, so it keeps the
		// checked, inactive state given here.
		viewOrdersSwitch.setChecked(true);
		viewOrdersSwitch.setActive(false);
		
		performOrderActionSwitch.setTitle(StringUtils.getStringResource(this, R.string.permission_perform_order_actions));
		performOrderActionSwitch.setDescription(StringUtils.getStringResource(this, R.string.allows_to_perform_advanced_actions_on_orders_adjust_cancel_print_etc));
		// Each toggle handler flips one flag on employee and calls refreshViews, which then sets
		// the switch from the model.
		performOrderActionSwitch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					employee.setAllowPerformOrderAction(!employee.getAllowPerformOrderAction());
					refreshViews();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		
		editItemsSwitch.setTitle(StringUtils.getStringResource(this, R.string.permission_edit_menu_items));
		editItemsSwitch.setDescription(StringUtils.getStringResource(this, R.string.allows_to_modify_names_descriptions_and_prices_of_menu_items));
		editItemsSwitch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					employee.setAllowEditItems(!employee.getAllowEditItems());
					refreshViews();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		
		editImagesSwitch.setTitle(StringUtils.getStringResource(this, R.string.permission_edit_menu_item_images));
		editImagesSwitch.setDescription(StringUtils.getStringResource(this, R.string.allows_to_add_change_and_delete_menu_item_images));
		editImagesSwitch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					employee.setAllowEditImages(!employee.getAllowEditImages());
					refreshViews();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		
		manageFeedbackSwitch.setTitle(StringUtils.getStringResource(this, R.string.permission_manage_user_feedback));
		manageFeedbackSwitch.setDescription(StringUtils.getStringResource(this, R.string.allows_to_see_and_perform_actions_on_user_reviews));
		manageFeedbackSwitch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					employee.setAllowManageOrderFeedback(!employee.getAllowManageOrderFeedback());
					refreshViews();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		
		manageBillingSwitch.setTitle(StringUtils.getStringResource(this, R.string.permission_manage_billing));
		manageBillingSwitch.setDescription(StringUtils.getStringResource(this, R.string.allows_to_see_the_billing_data_and_make_payments));
		manageBillingSwitch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					employee.setAllowManageBilling(!employee.getAllowManageBilling());
					refreshViews();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		
		viewInboxSwitch.setTitle(StringUtils.getStringResource(this, R.string.permission_view_inbox));
		viewInboxSwitch.setDescription(StringUtils.getStringResource(this, R.string.allows_to_see_the_inbox_messages));
		viewInboxSwitch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					employee.setAllowViewInbox(!employee.getAllowViewInbox());
					refreshViews();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		
		try
		{
			// The switch is hidden when the restaurant's isPayCreditCardOnline is true. If the
			// account lookup throws, the switch keeps its layout visibility, and its title and
			// listener are still set below.
			viewCreditCardSwitch.setVisibility(App.getInstance().account.getRestaurant().isPayCreditCardOnline() ? View.GONE : View.VISIBLE);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		viewCreditCardSwitch.setTitle(StringUtils.getStringResource(this, R.string.permission_view_credit_card));
		viewCreditCardSwitch.setDescription(StringUtils.getStringResource(this, R.string.allows_to_see_additional_payment_info_on_order_details));
		viewCreditCardSwitch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					employee.setAllowViewCreditCard(!employee.getAllowViewCreditCard());
					refreshViews();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		
		
		// -- action button
		actionButton.setText(editMode ? StringUtils.getStringResource(this, R.string.update_employee) : StringUtils.getStringResource(this, R.string.add_employee));
		actionButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					// The event is logged on every tap before validation, so rejected attempts are
					// counted too.
					Analytics.logEvent(EmployeeActivity.this, editMode ? "update_employee" : "add_employee", ScreenNameResolver.getScreenName(EmployeeActivity.class));
					
					// Order matters. A validation error is shown first. An unchanged employee goes
					// to the no-changes dialog with no request. Only a valid, changed employee is sent.
					String error = employee.getValidationError(EmployeeActivity.this);
					
					// A null or whitespace-only message counts as no error.
					if (error != null && error.trim().length() > 0)
					{
						showErrorDialog(error);
					}
					else if (employee.isSameUser(originalEmployee))
					{
						DialogUtils.showNoChangesDialog(EmployeeActivity.this);
					}
					else
					{
						// editMode picks the request: editEmployee for a screen opened by
						// launchEdit, addEmployee for one opened by launchAdd.
						if (editMode)
						{
							updateEmployee();
						}
						else
						{
							addEmployee();
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		
		// -- delete button
		deleteButton.setNegative();
		
		// Delete applies only to an existing user, so in add mode the button is hidden and gets no
		// listener.
		if (editMode)
		{
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					showDeleteConfirmation();
				}
			});
		}
		else
		{
			deleteButton.setVisibility(View.GONE);
		}
		
		// Draws the initial state from employee now that all views are configured.
		refreshViews();
		
		
		// -- skip the call in the first onResume after creation
		skipResumeRefresh = true;
	}
	
	/**
	 * helpPresenter comes from BaseActivity. On the first resume after onCreate the flag is still
	 * true, so suppressNextShow is skipped. On later resumes, such as returning from
	 * EditTextActivity, it is called whenever helpPresenter exists. The flag is cleared last so
	 * that only that first pass is skipped.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		
		if (helpPresenter != null && !skipResumeRefresh)
		{
			helpPresenter.suppressNextShow();
		}
		
		skipResumeRefresh = false;
	}
	
}
