/*
 * Shows a full-width bar pinned to the bottom of the window, hosting a HelpBottomBarView with a
 * title and help and close buttons whose clicks go to the caller's listener. The static show
 * method builds the view, sizes the popup and displays it in one step. setBarVisible later
 * forwards a visibility change to that same view.
 */
package com.galtadex.owner.view.help;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galtadex.owner.R;

import app.util.DeviceInfo;

public class BottomBarPopup extends PopupWindow {

    private static final String TAG = BottomBarPopup.class.getSimpleName();

    /**
     * Bar height in pixels. HelpBottomBarView also applies it to its own background, so the popup
     * and the bar stay the same height.
     */
    public static final int BAR_HEIGHT = DeviceInfo.scaleByDensity(60);

    private BottomBarPopup(Context context) {
        super(context);
    }

    /**
     * Returns 0 when the system dimension is not found or reading it fails, so callers then get no
     * extra offset.
     */
    private static int getNavigationBarHeight(Context context) {
        int result = 0;
        try {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0)
                result = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static BottomBarPopup show(Context context, String title, HelpBottomBarView.ClickListener clickListener) {
        try {
            HelpBottomBarView helpBottomBarView = new HelpBottomBarView(context);
            helpBottomBarView.setTitle(title);
            helpBottomBarView.setClickListener(clickListener);

            BottomBarPopup popup = new BottomBarPopup(context);
            popup.setContentView(helpBottomBarView);
            popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // Adds the shadow_radius dimension to the bar height, so the popup is taller than the
            // bar's background.
            popup.setHeight(BAR_HEIGHT + context.getResources().getDimensionPixelSize(R.dimen.shadow_radius));
            popup.setOutsideTouchable(false);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // On API 22 and lower the popup is lifted by the navigation bar height so it sits
            // above that bar. Newer versions use no offset.
            popup.showAtLocation(helpBottomBarView, Gravity.BOTTOM | Gravity.LEFT, 0, Build.VERSION.SDK_INT <= 22 ? getNavigationBarHeight(context) : 0);

            return popup;
        } catch (Exception e){
                e.printStackTrace();
                return null;
        }
    }

    public void setBarVisible(boolean visible) {
        try {
            View contentView = this.getContentView();
            // Does nothing when the content view is missing or of another type.
            if (contentView != null && contentView instanceof HelpBottomBarView) {
                ((HelpBottomBarView)contentView).setVisible(visible);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
