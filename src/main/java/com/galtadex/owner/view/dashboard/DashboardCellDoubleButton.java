/*
 * Provides a pair of text buttons for dashboard cells that pass taps to a single
 * OnDoubleButtonClickListener as left or right events. Both buttons share the regular typeface and
 * a color state list built from the primary and stone colors. Titles are set through
 * setButtonTitles. The listener can be set or replaced at any time, because each click handler
 * reads the field when tapped.
 */
package com.galtadex.owner.view.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.util.ColorStateUtils;

public class DashboardCellDoubleButton extends LinearLayout
{
    private static final String TAG = DashboardCellDoubleButton.class.getSimpleName();

    private TextView leftButton;
    private TextView rightButton;

    /**
     * The listener is held in a field rather than captured, so a later call to the setter takes
     * effect for both buttons.
     */
    private OnDoubleButtonClickListener clickListener;

    public DashboardCellDoubleButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        inflate(context,R.layout.dashboard_cell_double_button,this);

        leftButton = findViewById(R.id.leftBTN);
        rightButton = findViewById(R.id.rightBTN);

        Theme.applyRegularTypeface(leftButton);
        Theme.applyRegularTypeface(rightButton);

        int primaryColor = Theme.getPrimaryColor();
        int stoneColor = Theme.getStoneColor();

        leftButton.setTextColor(ColorStateUtils.colorStateList(primaryColor,stoneColor));
        rightButton.setTextColor(ColorStateUtils.colorStateList(primaryColor,stoneColor));

        // Taps that come before a listener is set, or after it has been set to null, are ignored.
        leftButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(clickListener != null)
                {
                    clickListener.onLeftClick();
                }
            }
        });

        rightButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(clickListener != null)
                {
                    clickListener.onRightClick();
                }
            }
        });
    }

    /**
     * Null titles become empty text and the rest are trimmed, so "  View " shows as "View".
     */
    public void setButtonTitles(String left,String right)
    {
        leftButton.setText(left != null ? left.trim() : "");
        rightButton.setText(right != null ? right.trim() : "");
    }

    public void setOnDashboardCellDoubleButtonClickListener(OnDoubleButtonClickListener listener)
    {
        this.clickListener = listener;
    }

    public interface OnDoubleButtonClickListener
    {
        void onLeftClick();
        void onRightClick();
    }
}
