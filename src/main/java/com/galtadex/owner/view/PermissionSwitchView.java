package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.util.DrawableUtils;

/** This class is intended to render permission switch */
public class PermissionSwitchView extends LinearLayout {
    /**
     * TAG to be used for logging purposes
     */
    private final static String TAG = PermissionSwitchView.class.getSimpleName();

    /**
     * Views
     */
    private ViewGroup rootView;
    private TextView titleView;
    private TextView descriptionView;
    private ImageView iconView;

    /**
     * Properties
     */
    private boolean active;
    private boolean checked;

    /**
     * Public constructor
     *
     * @param context  context with which the view is currently associated
     * @param attrs  set of attributes from XML
     */
    public PermissionSwitchView(Context context, AttributeSet attrs) {
        // Constructor used when this view is declared in XML. The view starts unchecked and
        // active.
        super(context, attrs);

        // Get view from XML
        inflate(context, R.layout.permission_switch_view, this);

        // Get views
        this.rootView = (ViewGroup) this.findViewById(R.id.rootVG);
        this.titleView = (TextView) this.findViewById(R.id.titleTV);
        this.descriptionView = (TextView) this.findViewById(R.id.descriptionTV);
        this.iconView = (ImageView) this.findViewById(R.id.iconIV);

        // Setup background
        this.rootView.setBackgroundDrawable(Theme.createBackgroundDrawable());

        // Setup theme
        Theme.applyRegularTypeface(this.titleView);
        this.titleView.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(this.descriptionView);
        this.descriptionView.setTextColor(Theme.getTaupeColor());

        // Set initial values
        this.setChecked(false);
        // Must run after setChecked, because setActive tints the drawable that setChecked loaded.
        // Calling setChecked later puts back the red tint whatever the active state.
        this.setActive(true);
    }

    /**
     * Updates "Active" status of view
     *
     * @param active  whether permission switch view should be active
     */
    public void setActive(boolean active) {
        // Changes only text and icon colours. Nothing here blocks clicks.
        this.active = active;

        if(active) {
            this.titleView.setTextColor(Theme.getStrokeColor());
            this.descriptionView.setTextColor(Theme.getTaupeColor());

            // Tints the icon's current drawable. The result depends on which checkbox image was
            // last loaded.
            this.iconView.setImageDrawable(DrawableUtils.tintDrawable(this.iconView.getDrawable(), Theme.getRedColor()));
        } else {
            this.titleView.setTextColor(Theme.getStoneColor());
            this.descriptionView.setTextColor(Theme.getStoneColor());

            // The inactive state uses a pale icon and stone-coloured text.
            this.iconView.setImageDrawable(DrawableUtils.tintDrawable(this.iconView.getDrawable(), Color.parseColor("#f7c1b2")));
        }
    }

    /**
     * Updates "Checked" status of view
     *
     * @param checked  whether permission switch should be checked
     */
    public void setChecked(boolean checked) {
        this.checked = checked;

        try {
            // Loads the checkbox image fresh on every call and tints it red. A failure is printed
            // and the previous icon stays.
            this.iconView.setImageDrawable(DrawableUtils.tintDrawable(this.getContext().getResources().getDrawable(checked ? R.drawable.checkbox_on : R.drawable.checkbox_off), Theme.getRedColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates description of permission switch view
     *
     * @param description  description to be displayed in permission switch view
     */
    public void setDescription(String description) {
        // A null or blank description hides the line entirely, so no empty gap is left.
        if(description != null && description.trim().length() > 0) {
            this.descriptionView.setText(description.trim());

            this.descriptionView.setVisibility(View.VISIBLE);
        } else {
            this.descriptionView.setText("");

            this.descriptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Updates title of permission switch view
     *
     * @param title  title to be displayed in permission switch view
     */
    public void setTitle(String title) {
        // A null title is shown as empty text.
        this.titleView.setText(title != null ? title : "");
    }
}
