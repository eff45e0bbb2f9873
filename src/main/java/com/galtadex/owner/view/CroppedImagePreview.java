/*
 * Shows a cropped bitmap in a zoomable subsampling image view, with a floating rotate button on
 * top. A tap on the button only notifies the registered OnRotateClickListener. The image changes
 * only when a caller passes a new bitmap to setImage. updatePreviewHeight makes the preview square
 * by reading its current width, so it must run after the view has been laid out.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galtadex.owner.R;
import com.galtadex.owner.subsamplingscaleimageview.SubsamplingScaleImageView;
import com.galtadex.owner.subsamplingscaleimageview.ImageSource;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.style2.Theme;

import app.util.ColorStateUtils;
import app.util.DeviceInfo;
import app.util.DrawableUtils;

public class CroppedImagePreview extends RelativeLayout {
	private static final String TAG = CroppedImagePreview.class.getSimpleName();
	private OnRotateClickListener rotateListener;
	private SubsamplingScaleImageView previewImage;
	private FloatingActionButton rotateButton;
	
	public CroppedImagePreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		inflate(context, R.layout.cropped_image_preview, this);
		previewImage = (SubsamplingScaleImageView) findViewById(R.id.previewSSIV);
		rotateButton = (FloatingActionButton) findViewById(R.id.rotateFAB);
		
		// The rotate icon is tinted opaque white.
		rotateButton.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.rotate), 0xffffffff));
		rotateButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(rotateListener != null) {
					rotateListener.onRotate();
				}
			}
		});
		
		// The minus sign on state_pressed makes the first entry match the not-pressed state, which
		// uses the theme primary color. The pressed state uses a darkened copy of that color.
		int[][] states = new int[][] { new int[] { -android.R.attr.state_pressed }, new int[] { android.R.attr.state_pressed } };
		int[] colors = new int[] { Theme.getPrimaryColor(), ColorStateUtils.darkenColor(Theme.getPrimaryColor()) };
		rotateButton.setBackgroundTintList(new ColorStateList(states, colors));
		
		try {
			// Five density units are converted to pixels for the margins and the elevation. If the
			// layout params are not margin params, the cast fails and the error is caught, so the
			// button keeps its layout margins.
			int sideMarginPx = DeviceInfo.scaleByDensity(5);
			int bottomMarginPx = DeviceInfo.scaleByDensity(5);
			rotateButton.setElevation(DeviceInfo.scaleByDensity(5));
			
			ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) rotateButton.getLayoutParams();
			marginParams.setMargins(sideMarginPx, bottomMarginPx, sideMarginPx, bottomMarginPx);
			rotateButton.setLayoutParams(marginParams);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void updatePreviewHeight() {
		try {
			// Set height to width to create square.
			ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) previewImage.getLayoutParams();
			// getWidth returns 0 before layout, so an early call collapses the preview to zero
			// height.
			marginParams.height = previewImage.getWidth();
			previewImage.setLayoutParams(marginParams);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void setImage(Bitmap croppedBitmap) {
		// A null bitmap is ignored and the current image stays.
		if(croppedBitmap != null) {
			try {
				previewImage.setImage(ImageSource.fromBitmap(croppedBitmap));
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setOnRotateClickListener(OnRotateClickListener listener) {
		rotateListener = listener;
	}

	public interface OnRotateClickListener {
		void onRotate();
	}
}
