/*
 * Dialog content that loads an image file into a keyed image view and shows a trimmed message
 * below it. Styling is fixed once in the constructor, and showImage does the loading and sets the
 * text.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.galtadex.owner.R;

import java.io.File;

import app.style2.BitmapLoader;
import app.style2.Theme;

public class DialogImageWithMessageView extends LinearLayout {
	private ImageViewWithKey imageView;
	private TextView messageText;

	public DialogImageWithMessageView(Context context) {
		super(context);
		inflate(context, R.layout.dialog_image_with_message_view, this);
		
		imageView = (ImageViewWithKey) findViewById(R.id.imageViewWithKey);
		messageText = (TextView) findViewById(R.id.messageTV);
		
		Theme.applyRegularTypeface(messageText);
		messageText.setTextColor(Theme.getStrokeColor());
	}
	
	public void showImage(File file, String message) {
		try {
			// The target size is the image view's current size. Both values are 0 if this is
			// called before layout.
			Pair<Integer, Integer> size = new Pair<>(imageView.getWidth(), imageView.getHeight());
			
			BitmapLoader.getInstance().loadBitmap(imageView, file, size, true);
			// A null message becomes empty text, and any other message is trimmed.
			messageText.setText(message != null ? message.trim() : "");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
}
