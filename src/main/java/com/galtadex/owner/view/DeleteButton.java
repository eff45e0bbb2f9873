/*
 * A delete icon on a transparent background that turns light gray while pressed. The icon is
 * tinted with the theme alert color, and the view carries a fixed "Delete" content description for
 * accessibility. The view sets no click behavior of its own; owners attach it, as DeliveryZoneCell
 * does.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.util.ColorStateUtils;
import app.util.DrawableUtils;

public class DeleteButton extends FrameLayout {
	private static final String TAG = DeleteButton.class.getSimpleName();
	private ViewGroup rootView;
	private ImageView deleteIcon;
	
	public DeleteButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.delete_button, this);

		rootView = (ViewGroup) findViewById(R.id.rootVG);
		deleteIcon = (ImageView) findViewById(R.id.deleteIV);
		
		rootView.setBackgroundDrawable(ColorStateUtils.pressedStateDrawable(Color.TRANSPARENT, Color.parseColor("#EEEEEE")));
		// Tints whatever drawable the layout already placed on the icon view.
		deleteIcon.setImageDrawable(DrawableUtils.tintDrawable(deleteIcon.getDrawable(), Theme.getAlertColor()));
		setContentDescription("Delete");
	}
	
}
