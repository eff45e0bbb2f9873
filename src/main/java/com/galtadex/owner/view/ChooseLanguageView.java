/*
 * Card-style picker offering English and Chinese. It gives the root a white rounded background,
 * styles the header and the two text buttons, and labels each button with LanguageUtils' display
 * name for its code. The chosen language code is reported through LanguageSelectionListener.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.util.LanguageUtils;

public class ChooseLanguageView extends LinearLayout
{
    private static final String TAG = ChooseLanguageView.class.getSimpleName();


    public interface LanguageSelectionListener
    {
        void onLanguageSelected(String language);
    }


    private LanguageSelectionListener listener;

    private ViewGroup rootLayout;

    private TextView headerView;

    private TextView englishButton;

    private TextView chineseButton;


    public ChooseLanguageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflate(context, R.layout.choose_language_view, this);
        this.rootLayout = (ViewGroup) findViewById(R.id.rootVG);
        this.headerView = (TextView) findViewById(R.id.chooseLanguageHeaderTV);
        this.englishButton = (TextView) findViewById(R.id.englishBTN);
        this.chineseButton = (TextView) findViewById(R.id.chineseBTN);
        // The corner radius reuses Theme.paddingSmall. Because the drawable is built in code, it
        // replaces any background set on rootVG in the layout.
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(Color.WHITE);
        backgroundDrawable.setCornerRadius(Theme.paddingSmall);
        this.rootLayout.setBackgroundDrawable(backgroundDrawable);
        Theme.applyMediumTypeface(this.headerView);
        this.headerView.setTextColor(Theme.getStrokeColor());
        Theme.applyRegularTypeface(this.englishButton);
        this.englishButton.setTextColor(Theme.getTaupeColor());
        this.englishButton.setBackgroundDrawable(Theme.createBackgroundDrawable());
        this.englishButton.setText(LanguageUtils.displayNameForCode(LanguageUtils.ENGLISH_CODE));
        this.englishButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // The value passed is the code constant, not the button text, so listeners get the
                // same value whatever the display name is. With no listener the tap is ignored.
                if (listener != null)
                    listener.onLanguageSelected(LanguageUtils.ENGLISH_CODE);
            }
        });
        Theme.applyRegularTypeface(this.chineseButton);
        this.chineseButton.setTextColor(Theme.getTaupeColor());
        this.chineseButton.setBackgroundDrawable(Theme.createBackgroundDrawable());
        this.chineseButton.setText(LanguageUtils.displayNameForCode(LanguageUtils.CHINESE_CODE));
        this.chineseButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onLanguageSelected(LanguageUtils.CHINESE_CODE);
            }
        });
    }


    /**
     * Replaces any earlier listener; taps read the field when they happen, so this can be called
     * at any time after construction.
     */
    public void setLanguageListener(LanguageSelectionListener listener)
    {
        this.listener = listener;
    }


}
