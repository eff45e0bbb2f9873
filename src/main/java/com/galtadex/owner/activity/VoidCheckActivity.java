/*
 * Lets the user pick a photo of a voided check and hands it to PreviewVoidCheckActivity. A boolean
 * intent extra chooses between the make-payment context, titled for autopay with a bank account,
 * and the bank-account setup context, and that flag is passed on to the preview. The image picker
 * is created in onCreate, and both activity results and permission results are forwarded to it;
 * its listener then either opens the preview or shows a toast when no file path came back.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;

import app.style2.ImagePicker;
import app.style2.Theme;

import app.util.StringUtils;

public class VoidCheckActivity extends BaseActivity
{
    /**
     * Read once in onCreate and forwarded unchanged to the preview screen.
     */
    private boolean isMakePaymentContext;
    private ImagePicker imagePicker;
    private TextView messageTV;
    private BMButton selectPhotoButton;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (imagePicker != null)
        {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_void_check);

        messageTV = (TextView) findViewById(R.id.messageTV);
        selectPhotoButton = (BMButton) findViewById(R.id.selectPhotoBTN);

        // A missing extra falls back to the make-payment context.
        isMakePaymentContext = getIntent().getBooleanExtra("IsMakePaymentContext", true);

        setActionBarTitle(StringUtils.getStringResource(this, isMakePaymentContext ? R.string.button_autopay_with_bank_account : R.string.set_up_bank_account));

        Theme.applyRegularTypeface(messageTV);
        messageTV.setTextColor(Theme.getStrokeColor());

        selectPhotoButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The picker is only assigned further down in onCreate, so a null check guards the
                // click path.
                if (imagePicker != null)
                {
                    imagePicker.launchPicker(ImagePicker.FileType.IMAGE_FILES_ONLY);
                }
            }
        });

        imagePicker = new ImagePicker(this);
        imagePicker.setResultListener(imagePickerCallback);
    }

    /**
     * Initialized with the instance, so it already exists when onCreate registers it with the
     * picker.
     */
    ImagePicker.ImageResultListener imagePickerCallback = new ImagePicker.ImageResultListener()
    {
        @Override
        public void onImagePicked(String fileAbsolutePath, Uri fileURI, boolean isFirstImage)
        {
            // A null path means the pick could not be turned into a file, so the user gets a toast
            // instead of the preview.
            if (fileAbsolutePath != null)
            {
                PreviewVoidCheckActivity.start(VoidCheckActivity.this, fileURI, fileAbsolutePath, isMakePaymentContext);
            }
            else
            {
                showToast(StringUtils.getStringResource(VoidCheckActivity.this, R.string.couldnt_process_image_toast));
            }
        }
    };

    public static void start(BaseActivity fromActivity, boolean isMakePaymentContext)
    {
        try
        {
            Intent intent = new Intent(fromActivity, VoidCheckActivity.class);
            intent.putExtra("IsMakePaymentContext", isMakePaymentContext);

            // If this activity already exists in the task, the activities above it are cleared and
            // the existing instance receives the intent instead of a new one being created.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            fromActivity.startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarded so the picker can continue after a permission prompt it may have raised.
        if (imagePicker != null)
        {
            imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
