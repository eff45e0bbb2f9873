/*
 * Builds the content of a dialog that offers three ways to hide an item: permanently, until
 * tomorrow, or until a chosen date. The constructor only fills each SettingRowView2 with a title
 * and a subtitle from string resources and attaches no click handlers. setListener then attaches
 * one handler per row, and each handler routes to its own callback.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.galtadex.owner.R;

import app.util.StringUtils;

public class ItemVisibilityDialogView extends LinearLayout {
    private static final String TAG = ItemVisibilityDialogView.class.getSimpleName();

    private SettingRowView2 hidePermanentlyRow;
    private SettingRowView2 hideUntilTomorrowRow;
    private SettingRowView2 hideUntilCustomRow;

    public ItemVisibilityDialogView(Context context) {
        super(context);
        View.inflate(context, R.layout.item_visibility_dialog_view, this);

        hidePermanentlyRow = (SettingRowView2) findViewById(R.id.hidePermanentlyRow);
        hideUntilTomorrowRow = (SettingRowView2) findViewById(R.id.hideUntilTomorrowRow);
        hideUntilCustomRow = (SettingRowView2) findViewById(R.id.hideUntilCustomDate);

        hidePermanentlyRow.setTitleAndSubtitle(
                StringUtils.getStringResource(getContext(), R.string.hide_permanently),
                StringUtils.getStringResource(getContext(), R.string.you_can_make_the_item_visible_later_manually));

        hideUntilTomorrowRow.setTitleAndSubtitle(
                StringUtils.getStringResource(getContext(), R.string.hide_until_tomorrow),
                StringUtils.getStringResource(getContext(), R.string.the_item_will_automatically_become_visible_again_tomorrow));

        hideUntilCustomRow.setTitleAndSubtitle(
                StringUtils.getStringResource(getContext(), R.string.hide_until),
                StringUtils.getStringResource(getContext(), R.string.choose_when_the_item_should_become_visible_again));
    }

    /**
     * Each call replaces all three row handlers with new ones that capture the given listener.
     * With a null listener the rows still take clicks but do nothing, because each handler checks
     * for null.
     */
    public void setListener(final ItemVisibilityDialogListener listener) {
        hidePermanentlyRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onHidePermanently();
                }
            }
        });

        // The until-tomorrow and custom-date rows only report which choice was tapped; no date is
        // computed in this class.
        hideUntilTomorrowRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onHideUntilTomorrow();
                }
            }
        });

        hideUntilCustomRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onHideUntilCustomDate();
                }
            }
        });
    }

    //--------------------------------------------------------------------------- ItemVisibilityDialogListener class
    public interface ItemVisibilityDialogListener {
        /**
         * Each method matches one row and is called once per tap on that row.
         */
        void onHidePermanently();
        void onHideUntilCustomDate();
        void onHideUntilTomorrow();
    }
}
