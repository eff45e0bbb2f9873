/*
 * Holds the app's shared colors, density-scaled sizes and typefaces, and builds common backgrounds
 * from them. All fields are static and set once when the class loads, in declaration order. The
 * drawable builders return a new drawable on each call, so a caller may change one without
 * affecting others. Typefaces are read from the app's assets at load time and fall back to the
 * default typeface on any failure.
 */
package app.style2;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.widget.TextView;

import com.galtadex.owner.core.App;

import java.util.Locale;

import app.util.ColorStateUtils;
import app.util.DeviceInfo;

public class Theme {

	public static final int colorBrick=Color.parseColor("#ae3b1d");
	public static final int colorLightGray=Color.parseColor("#d0d0d0");
	public static final int colorBlue=Color.parseColor("#4187ed");
	/**
	 * Must stay below colorLightGray, because a static field cannot be read by simple name in an
	 * initializer before its declaration.
	 */
	public static final int colorSeparator=colorLightGray;
	/**
	 * Scaled once at class load rather than on each use.
	 */
	public static final int paddingSmall=DeviceInfo.scaleByDensity(6);
	public static final int cornerRadius=DeviceInfo.scaleByDensity(3);

	// Private Constant
	private static final int colorOrange=Color.parseColor("#ECA240");
	private static final int colorRed=Color.parseColor("#D44000");
	private static final int colorTeal=Color.parseColor("#26595e");
	private static final int colorMauve=Color.parseColor("#91758c");
	private static final int colorWarmGray=Color.parseColor("#b2aeab");
	private static final int colorCharcoal=Color.parseColor("#4a4a4a");
	private static final int colorStroke=Color.parseColor("#25261d");
	private static final int colorMidGray=Color.parseColor("#707070");
	private static final int colorTaupe=Color.parseColor("#7a756f");
	private static final int colorSilver=Color.parseColor("#C8C8C8");
	private static final int colorStone=Color.parseColor("#b2afab");
	/**
	 * Alias of colorTeal, so getPrimaryColor and getTealColor return the same value; changing
	 * colorTeal changes both.
	 */
	private static final int colorPrimary=colorTeal;
	private static final int colorAlert=colorRed;

	// Private Typeface
	private static final Typeface typefaceLight=loadTypeface("roboto_300");
	/**
	 * Runs during class initialization through App.getInstance. Any exception there is caught by
	 * loadTypeface and yields Typeface.DEFAULT instead of failing the class load.
	 */
	private static final Typeface typefaceRegular=loadTypeface("roboto_400");
	private static final Typeface typefaceItalic=loadTypeface("roboto_400_italic");
	private static final Typeface typefaceMedium=loadTypeface("roboto_500");
	private static final Typeface typefaceSemiBold=loadTypeface("roboto_500");

	// Create Background Drawable
	public static Drawable createBackgroundDrawable() {
		// Builds a new drawable on each call through ColorStateUtils, with white as the base
		// color.
		return ColorStateUtils.pressedStateDrawable(Color.WHITE, Color.parseColor("#EEEEEE"));
	}
	
	// Create White Box
	public static GradientDrawable createWhiteBox(){
		GradientDrawable box=new GradientDrawable();
		box.setColor(Color.WHITE);
		// Stroke width 1 is in raw pixels, unlike cornerRadius, which is density-scaled.
		box.setStroke(1, getStrokeColor());
		box.setCornerRadius(cornerRadius);
		return box;
	}

	// Create Gray Box
	public static GradientDrawable createGrayBox() {
		GradientDrawable bg=new GradientDrawable();
		bg.setColor(colorLightGray);
		int strokeWidth = 1;
		bg.setStroke(strokeWidth, getStrokeColor());
		bg.setCornerRadius(cornerRadius);
		return bg;
	}

	// Create Button Background
	public static StateListDrawable createButtonBackground(){
		int grayColor=Color.parseColor("#EEEEEE");
		GradientDrawable boxWhite=createWhiteBox();
		// A second, separate box is built so that setColor here does not also recolor boxWhite.
		GradientDrawable boxGray=createWhiteBox();
		boxGray.setColor(grayColor);
		StateListDrawable stateDrawable=new StateListDrawable();
		// StateListDrawable uses the first matching state, so the pressed entry must come before
		// WILD_CARD, which matches every state.
		stateDrawable.addState(new int[]{ android.R.attr.state_pressed }, boxGray);
		stateDrawable.addState(StateSet.WILD_CARD, boxWhite);
		return stateDrawable;
	}

	// Orange Color
	public static int getOrangeColor(){
		return colorOrange;
	}

	// Alert Color
	public static int getAlertColor(){
		return colorAlert;
	}

	// Stone Color
	public static int getStoneColor(){
		return colorStone;
	}

	// Brick Color
	public static int getBrickColor(){
		return colorBrick;
	}

	// Teal Color
	public static int getTealColor(){
		return colorTeal;
	}

	// Red Color
	public static int getRedColor(){
		return colorRed;
	}

	// Stroke Color
	public static int getStrokeColor(){
		return colorStroke;
	}

	// Bright Orange Color
	public static int getBrightOrangeColor(){
		// Parsed on each call, unlike the constants above.
		return Color.parseColor("#FF7800");
	}

	// Primary Color
	public static int getPrimaryColor(){
		return colorPrimary;
	}

	// Taupe Color
	public static int getTaupeColor(){
		return colorTaupe;
	}

	// Load Typeface
	private static Typeface loadTypeface(String name){
		Typeface tf=null;
		try{
			// With the name roboto_300 the path is fonts/roboto_300.ttf; Locale.US keeps the
			// formatting independent of the device locale.
			tf=Typeface.createFromAsset(App.getInstance().getAssets(), String.format(Locale.US, "fonts/%s.ttf", name));
		} catch (Exception ex) {
			ex.printStackTrace();
			tf=Typeface.DEFAULT;
		}
		return tf;
	}

	// Get Light Typeface
	public static Typeface getLightTypeface(){
		return typefaceLight;
	}

	// Get Regular Typeface
	public static Typeface getRegularTypeface(){
		return typefaceRegular;
	}

	// Get Italic Typeface
	public static Typeface getItalicTypeface(){
		return typefaceItalic;
	}

	// Get Medium Typeface
	public static Typeface getMediumTypeface(){
		return typefaceMedium;
	}

	// Apply Light Typeface
	public static void applyLightTypeface(TextView text){
		// Null TextViews are ignored, as in the other apply methods.
		if(text!=null)
			text.setTypeface(getLightTypeface());
	}
	// Apply Regular Typeface
	public static void applyRegularTypeface(TextView text){
		if(text!=null)
			text.setTypeface(getRegularTypeface());
	}
	// Apply Italic Typeface
	public static void applyItalicTypeface(TextView text){
		if(text!=null)
			text.setTypeface(getItalicTypeface());
	}
	// Apply Medium Typeface
	public static void applyMediumTypeface(TextView text){
		if(text!=null)
			text.setTypeface(getMediumTypeface());
	}
}
