/*
 * Lets the owner attach a receipt image to the order held in the static
 * OrderDetailsActivity.currentOrder and send it to the server, with an adjustment reason when the
 * caller asks for one. start passes the AdjustmentRequired flag, onCreate builds the form and
 * previews any image the order already has, and the picker callback decodes a newly chosen image
 * into receiptBitmap. submit validates and confirms; a new image then goes through uploadImage,
 * which picks one of three requests, while a stored image is resent through
 * submitAdjustmentWithImage. Each successful request stores the parsed order into currentOrder,
 * sets RESULT_OK and finishes.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.subsamplingscaleimageview.ImageSource;
import com.galtadex.owner.subsamplingscaleimageview.SubsamplingScaleImageView;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMEditText;
import com.galtadex.owner.view.BMEditTextWithHeader;

import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.network.BitmapLoader;
import app.order.OrderDetails;
import app.style2.ImageLoader;
import app.style2.ImagePicker;
import app.style2.Theme;
import app.util.DeviceInfo;
import app.util.ImageUtils;
import app.util.KeyboardUtils;
import app.util.StringUtils;

import org.json.JSONObject;

public class OrderAdjustmentSendActivity extends BaseActivity {
	/**
	 * Read from the AdjustmentRequired extra. When true, the note field is shown and must not be
	 * blank, and uploadImage sends the note through uploadAdjustmentNote instead of uploadReceipt.
	 */
	private boolean adjustmentRequired;

	private BMEditText noteEditText;
	private BMButton sendButton;

	private LinearLayout imageLayout;
	private SubsamplingScaleImageView imageView;
	private TextView noImageMessageView;
	private BMButton setImageButton;

	/**
	 * Set only from the string that uploadImage's callback delivers, so it stays null when the
	 * owner resends the order's stored image; submitAdjustmentWithImage then sends an empty string
	 * in its place.
	 */
	private String imageUrl;
	private ImagePicker imagePicker;
	/**
	 * Null until a picked image finishes loading; submit treats a non-null value as a new image
	 * that must be uploaded first.
	 */
	private Bitmap receiptBitmap;

	/**
	 * Shows the preview and hides the no-image message before the bitmap arrives; a null or blank
	 * path only shows a toast.
	 */
	private ImagePicker.ImageResultListener imagePickerCallback = new ImagePicker.ImageResultListener() {
		@Override
		public void onImagePicked(String path, Uri uri, boolean isCamera) {
			try {
				if (path != null && path.trim().length() > 0) {
					imageView.setVisibility(View.VISIBLE);
					noImageMessageView.setVisibility(View.GONE);

					BitmapLoader.Callback callback = new BitmapLoader.Callback() {
						@Override
						public void onStart() {
							showProgress(StringUtils.getStringResource(OrderAdjustmentSendActivity.this, R.string.loading));
						}

						@Override
						public void onLoaded(Bitmap bitmap) {
							// Assigned even when null, so a failed load drops any earlier pick and
							// submit falls back to the order's stored image, or asks for one.
							receiptBitmap = bitmap;
							if (receiptBitmap != null)
								imageView.setImage(ImageSource.bitmap(receiptBitmap));

							dismissProgress();
						}
					};

					// From Android 10 on the picked image is read through its content Uri
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
						BitmapLoader.loadFromUri(uri, 1000f, callback);
					else
						BitmapLoader.loadFromPath(path, 1000f, callback);
				} else
					showToast(StringUtils.getStringResource(OrderAdjustmentSendActivity.this, R.string.couldnt_process_image_toast));
			} catch (Exception e) {
				e.printStackTrace();
				showToast(StringUtils.getStringResource(OrderAdjustmentSendActivity.this, R.string.error_toast));
			}
		}
	};

	/**
	 * Used for a first upload, when the order has no receipt image yet and a reason is required;
	 * it sends the receipt id, the trimmed note and the image string.
	 */
	private void uploadAdjustmentNote() {
		try
		{
			ApiRequests.addOrderReceiptImage(
					OrderDetailsActivity.currentOrder.getReceiptInfo().getId(), noteEditText.getText().toString().trim(), imageUrl
					, new ErrorHandler(OrderAdjustmentSendActivity.this) {
						@Override
						protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
							OrderDetails order = OrderDetails.parse(response);
							// A response that fails to parse keeps the old currentOrder, but the
							// screen still reports RESULT_OK and closes.
							if (order != null)
								OrderDetailsActivity.currentOrder = order;

							setResult(RESULT_OK);
							finish();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used for a first upload without an adjustment: only the receipt id and image string are
	 * sent, and the note is ignored.
	 */
	private void uploadReceipt() {
		try
		{
			ApiRequests.autoApproveOrderReceiptImage(
					OrderDetailsActivity.currentOrder.getReceiptInfo().getId(), imageUrl
					, new ErrorHandler(OrderAdjustmentSendActivity.this) {
						@Override
						protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
							OrderDetails order = OrderDetails.parse(response);
							if (order != null)
								OrderDetailsActivity.currentOrder = order;

							setResult(RESULT_OK);
							finish();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs only when a new image was picked. The bitmap is handed to ImageUtils.saveToAlbumAsync
	 * and the request is chosen inside its callback, so imageUrl is set before any of the three
	 * senders reads it.
	 */
	private void uploadImage() {
		try
		{
			ImageUtils.saveToAlbumAsync(this, receiptBitmap, false, new ImageUtils.Base64Callback() {
				@Override
				public void onBase64Ready(String base64) {
					imageUrl = base64;
					// If currentOrder is null by the time the callback runs, nothing is sent and
					// the screen stays open without feedback.
					if (OrderDetailsActivity.currentOrder != null) {
						// A stored receipt image means an update that carries its id; otherwise
						// the adjustment flag decides between note-plus-image and a plain receipt
						// upload.
						if (OrderDetailsActivity.currentOrder.getOrderReceiptImageInfo() != null)
							submitAdjustmentWithImage();
						else if (adjustmentRequired)
							uploadAdjustmentNote();
						else
							uploadReceipt();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * The extra key must match the one onCreate checks, or the screen shows an error toast and
	 * closes; the result comes back to the caller under requestCode.
	 */
	public static void start(BaseActivity activity, boolean adjustment, int requestCode) {
		try {
			Intent intent = new Intent(activity, OrderAdjustmentSendActivity.class);
			intent.putExtra("AdjustmentRequired", adjustment);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_order_adjustment_send);

		BMEditTextWithHeader noteHeader = (BMEditTextWithHeader) findViewById(R.id.ownerNoteETH);
		noteEditText = noteHeader.getEditText();
		imageLayout = (LinearLayout) findViewById(R.id.imageLayout);
		imageView = (SubsamplingScaleImageView) findViewById(R.id.ssImageView);
		noImageMessageView = (TextView) findViewById(R.id.noImageMessageTV);
		setImageButton = (BMButton) findViewById(R.id.setImageBTN);
		sendButton = (BMButton) findViewById(R.id.sendBTN);

		// Only a launch through start carries this extra; any other launch ends in the else
		// branch.
		if (getIntent().hasExtra("AdjustmentRequired")) {
			adjustmentRequired = getIntent().getBooleanExtra("AdjustmentRequired", false);
			setActionBarTitle(StringUtils.getStringResource(this, R.string.upload_signed_receipt));

			KeyboardUtils.setImportantForAutofill(noteEditText, View.IMPORTANT_FOR_AUTOFILL_NO);

			imagePicker = new ImagePicker(this);
			imagePicker.setResultListener(imagePickerCallback);

			noteHeader.setHeader(StringUtils.getStringResource(this, R.string.reason_for_adjustment));
			noteEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
			noteEditText.setSingleLine(false);
			noteEditText.setMaxLines(2);
			noteEditText.setGravity(Gravity.TOP | Gravity.LEFT);
			noteEditText.setHeight(DeviceInfo.scaleByDensity(60));

			// Hiding the header does not clear the field, so a note prefilled from a stored image
			// is still sent by submitAdjustmentWithImage.
			noteHeader.setVisibility(adjustmentRequired ? View.VISIBLE : View.GONE);
			GradientDrawable drawable = new GradientDrawable();
			drawable.setStroke(DeviceInfo.scaleByDensity(1), Theme.getStrokeColor());
			drawable.setCornerRadius(Theme.cornerRadius);
			imageLayout.setBackgroundDrawable(drawable);

			Theme.applyRegularTypeface(noImageMessageView);
			noImageMessageView.setTextColor(Theme.getStrokeColor());
			setImageButton.setPositiveSecondary();
			setImageButton.setIconWithAutoTint(R.drawable.camera_icon_inside_button);

			setImageButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (imagePicker != null)
						imagePicker.launchPicker(ImagePicker.FileType.IMAGE_FILES_ONLY);
				}
			});

			sendButton.setBackgroundColor(Theme.getRedColor());
			sendButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					submit();
				}
			});

			// The stored image is only previewed here and receiptBitmap stays null, so submitting
			// without a new pick resends it through submitAdjustmentWithImage.
			if (OrderDetailsActivity.currentOrder != null && OrderDetailsActivity.currentOrder.getOrderReceiptImageInfo() != null) {
				imageView.setVisibility(View.VISIBLE);
				noImageMessageView.setVisibility(View.GONE);

				ImageLoader.loadBitmap(OrderDetailsActivity.currentOrder.getOrderReceiptImageInfo().getImageURL(), new ImageLoader.BitmapCallback() {
					@Override
					public void onBitmapLoaded(Bitmap bitmap) {
						if (bitmap != null)
							imageView.setImage(ImageSource.bitmap(bitmap));
					}
				});

				try {
					if (OrderDetailsActivity.currentOrder.getOrderReceiptImageInfo().getOwnerNote() != null) {
						noteEditText.setText(OrderDetailsActivity.currentOrder.getOrderReceiptImageInfo().getOwnerNote().trim());
						// Places the cursor after the prefilled text.
						noteEditText.setSelection(noteEditText.length());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				imageView.setVisibility(View.GONE);
				noImageMessageView.setVisibility(View.VISIBLE);
			}

			noteEditText.requestFocus();
		} else {
			showToast(StringUtils.getStringResource(this, R.string.error_toast));
			finish();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// The picker receives both the permission result and the activity result, and only then
		// can it complete a pick and call imagePickerCallback.
		if (imagePicker != null)
			imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (imagePicker != null)
			imagePicker.onActivityResult(requestCode, resultCode, data);

		// This runs after every activity result, not only the picker's.
		if (helpPresenter != null)
			helpPresenter.suppressNextShow();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Every submit path dereferences currentOrder without a null check, so the screen closes
		// instead of staying open without it.
		if (OrderDetailsActivity.currentOrder == null) {
			showToast(StringUtils.getStringResource(OrderAdjustmentSendActivity.this, R.string.error_toast));
			finish();
		} else {
			KeyboardUtils.hideKeyboardOnTouch(this);
		}
	}

	private void submit() {
		try
		{
			// The checks run in order and the first match wins. Example: with no new pick and a
			// stored image of status 3, the second alert shows; with a stored image of another
			// status, adjustmentRequired and a note of "  ", the note trims to length 0 and the
			// third alert shows.
			if (receiptBitmap == null
					&& OrderDetailsActivity.currentOrder.getOrderReceiptImageInfo() == null)
				showAlert(StringUtils.getStringResource(this, R.string.please_set_the_image_first), null);
			// status 3: the uploaded image was rejected
			else if (receiptBitmap == null
					&& OrderDetailsActivity.currentOrder.getOrderReceiptImageInfo() != null
					&& OrderDetailsActivity.currentOrder.getOrderReceiptImageInfo().getImageApprovalStatusID() == 3)
				showAlert(StringUtils.getStringResource(this, R.string.this_image_has_been_rejected_please_upload_another_image), null);
			else if (adjustmentRequired
					&& noteEditText.getText().toString().trim().length() == 0)
				showAlert(StringUtils.getStringResource(this, R.string.please_provide_a_reason_for_adjustment), null);
			else {
				showAlert(StringUtils.getStringResource(this, R.string.upload_signed_receipt)
						, StringUtils.getStringResource(this, R.string.are_you_sure_you_want_to_upload_signed_receipt)
						, StringUtils.getStringResource(this, R.string.button_cancel), null, StringUtils.getStringResource(this, R.string.button_ok)
						, new BMDialog.PositiveListener() {
							@Override
							public void onPositiveClick() {
								if (receiptBitmap != null)
									uploadImage();
								else if (OrderDetailsActivity.currentOrder != null
										&& OrderDetailsActivity.currentOrder.getOrderReceiptImageInfo() != null) {
									submitAdjustmentWithImage();
								} else
									showToast(StringUtils.getStringResource(OrderAdjustmentSendActivity.this, R.string.error_toast));
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Updates the order's stored receipt image, identified by getOrderReceiptImageID, with the
	 * trimmed note and the image string; a null imageUrl is sent as an empty string.
	 */
	private void submitAdjustmentWithImage() {
		try
		{
			ApiRequests.updateOrderReceiptImage(
					OrderDetailsActivity.currentOrder.getReceiptInfo().getId(), noteEditText.getText().toString().trim(), imageUrl == null ? "" : imageUrl, OrderDetailsActivity.currentOrder.getOrderReceiptImageInfo().getOrderReceiptImageID()
					, new ErrorHandler(OrderAdjustmentSendActivity.this) {
						@Override
						protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
							OrderDetails order = OrderDetails.parse(response);
							if (order != null)
								OrderDetailsActivity.currentOrder = order;

							setResult(RESULT_OK);
							finish();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
