/*
 * Shows a help message as a popup, either centered over the activity's content or pointing at an
 * anchor view with an arrow. Showing runs over three layout passes, chained through one-shot
 * global layout listeners. create shows the popup at a provisional spot, arrangeArrow picks a top
 * or bottom arrow, positionPopup sets the final position and arrow offset from the measured size,
 * and blurBackground paints a blurred, darkened copy of the content behind it. The visibility
 * listener hears true after showing and false on dismiss.
 */
package com.galtadex.owner.view.help;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.PopupContainerView;

import app.util.DeviceInfo;

public class DialogPopup extends PopupWindow {

    private static final String TAG = DialogPopup.class.getSimpleName();

    /**
     * Arrow sizes come from PopupContainerView, so the position math matches how the container
     * draws its arrow.
     */
    private static final int ARROW_SIZE = PopupContainerView.CORNER_RADIUS;
    private static final int PADDING = DeviceInfo.scaleByDensity(16);
    private static final int OFFSET = DeviceInfo.scaleByDensity(0);
    private static final int ARROW_INSET = PopupContainerView.MARGIN;

    private DialogPopup(Context context) {
        super(context);
    }

    private enum Placement {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
    }

    /**
     * Compares the anchor's center in window coordinates with half the device's pixel size. For
     * example, on a 1080x1920 screen an anchor at (100, 200) sized 200x100 has center (200, 250)
     * and yields TOP_LEFT. A center lying exactly on a midline matches the earlier branch, and
     * errors fall back to TOP_LEFT.
     */
    private static Placement getPlacement(View anchorView) {
        try {
            int[] xy = getWindowLocation(anchorView);
            int anchorCenterX = xy[0] + anchorView.getWidth()/2;
            int anchorCenterY = xy[1] + anchorView.getHeight()/2;

            int screenWidthHalf = DeviceInfo.getWidthPixels()/2;
            int screenHeightHalf = DeviceInfo.getHeightPixels()/2;

            if (anchorCenterX <= screenWidthHalf && anchorCenterY <= screenHeightHalf)
                return Placement.TOP_LEFT;
            else if (anchorCenterX >= screenWidthHalf && anchorCenterY <= screenHeightHalf)
                return Placement.TOP_RIGHT;
            else if (anchorCenterX <= screenWidthHalf && anchorCenterY >= screenHeightHalf)
                return Placement.BOTTOM_LEFT;
            else
                return Placement.BOTTOM_RIGHT;
        } catch (Exception e) {
            e.printStackTrace();
            return Placement.TOP_LEFT;
        }
    }

    /**
     * Returns {0, 0} if the lookup fails, so callers never index a null array.
     */
    private static int[] getWindowLocation(View view) {
        try {
            int[] xy = new int[2];
            view.getLocationInWindow(xy);
            return xy;
        } catch (Exception e) {
            e.printStackTrace();
            return new int[]{0, 0};
        }
    }

    /**
     * First layout step. An anchor in the upper half gets a top arrow, and the popup later goes
     * below it; one in the lower half gets a bottom arrow. Offset 0 is provisional, and with no
     * anchor no arrow is set. It then relayouts and waits, because the arrow can change the size
     * positionPopup measures.
     */
    private static void arrangeArrow(BaseActivity activity, DialogPopup popup, PopupContainerView container, View anchorView) {
        try {
            if (anchorView != null) {
                DialogPopup.Placement placement = getPlacement(anchorView);
                if (placement == DialogPopup.Placement.TOP_LEFT || placement == DialogPopup.Placement.TOP_RIGHT)
                    container.showTopArrow(0);
                else if (placement == Placement.BOTTOM_LEFT || placement == Placement.BOTTOM_RIGHT)
                    container.showBottomArrow(0);
            }

            container.requestLayout();
            container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        // Removed first so the relayout that positionPopup triggers does not run
                        // this step again.
                        container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        positionPopup(activity, popup, container, anchorView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Final step: renders the laid-out container into a bitmap, darkens it, blurs it with
     * RenderScript, and sets the result, shifted right and down, as the container's background.
     */
    private static void blurBackground(final DialogPopup popup, final PopupContainerView container) {
        try {
            final int distX = Math.abs(DeviceInfo.scaleByDensity(3));
            final int distY = Math.abs(DeviceInfo.scaleByDensity(3));
            // The radius is ARROW_INSET minus the larger shift, clamped to 1..25, which is the
            // range ScriptIntrinsicBlur accepts. For example, an inset of 20 px with a 6 px shift
            // gives 14.
            final int radius = Math.max(1, Math.min(ARROW_INSET - Math.max(distX, distY), 25));

            //create bitmap screenshot
            Bitmap image = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
            // Lays the container out at the origin so draw() paints into the bitmap's coordinates.
            container.layout(0, 0, container.getWidth(), container.getHeight());
            Canvas canvas = new Canvas(image);
            container.draw(canvas);

            //add dark overlay
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#88000000"));
            // SRC_ATOP darkens only pixels the container already painted, so transparent areas
            // stay clear.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);

            //perform blurring
            RenderScript rs = RenderScript.create(container.getContext());
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation tmpIn = Allocation.createFromBitmap(rs, image, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            Allocation tmpOut = Allocation.createTyped(rs, tmpIn.getType());
            blur.setRadius(radius);
            blur.setInput(tmpIn);
            blur.forEach(tmpOut);
            tmpOut.copyTo(image);
            tmpIn.destroy();
            tmpOut.destroy();
            blur.destroy();
            rs.destroy();

            //set background
            if (distX > 0 || distY > 0) {
                Bitmap shiftedImage = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas shiftedCanvas = new Canvas(shiftedImage);
                shiftedCanvas.drawBitmap(image, distX, distY, null);
                container.setBackgroundDrawable(new BitmapDrawable(container.getResources(), shiftedImage));
            } else {
                container.setBackgroundDrawable(new BitmapDrawable(container.getResources(), image));
            }
            popup.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second layout step. Without an anchor the popup is centered in the content view. With one, x
     * starts centered and y puts the popup just below the anchor (top placements) or just above it
     * (bottom placements), overlapping it by ARROW_INSET. The arrow is then moved toward the
     * anchor's center.
     */
    private static void positionPopup(BaseActivity activity, DialogPopup popup, PopupContainerView container, View anchorView) {
        try {
            int x, y;

            if (anchorView != null) {
                Placement placement = getPlacement(anchorView);

                int[] xy = getWindowLocation(anchorView);
                int anchorCenterX = xy[0] + anchorView.getWidth() / 2;
                int arrowCenterX = anchorCenterX - PADDING / 2;

                // Example: a content width of 1080 and a container width of 800 give x = 140.
                x = (activity.findViewById(android.R.id.content).getWidth() - container.getWidth()) / 2;

                if (placement == Placement.TOP_LEFT) {
                    y = xy[1] + anchorView.getHeight() + OFFSET - ARROW_INSET;
                    // If the arrow target lies past the left inset plus one arrow width, the popup
                    // stays centered and the arrow offset is measured from the container's inset
                    // edge. Otherwise the popup is pulled left so the arrow sits at offset
                    // ARROW_SIZE.
                    if (arrowCenterX > (x + ARROW_INSET + ARROW_SIZE)) {
                        container.showTopArrow(arrowCenterX - x - ARROW_INSET);
                    } else {
                        x = arrowCenterX - ARROW_SIZE - ARROW_INSET;
                        container.showTopArrow(ARROW_SIZE);
                    }
                } else if (placement == Placement.TOP_RIGHT) {
                    y = xy[1] + anchorView.getHeight() + OFFSET - ARROW_INSET;
                    // Mirror of the left case. When the target comes within an arrow width of the
                    // right inset, the popup is pushed right and the arrow is pinned near its
                    // right side.
                    if (arrowCenterX + PADDING > (x + container.getWidth() - ARROW_INSET - ARROW_SIZE)) {
                        x = arrowCenterX + PADDING - container.getWidth() + ARROW_INSET + ARROW_SIZE;
                        container.showTopArrow(container.getWidth() - PADDING - ARROW_SIZE - ARROW_INSET*2);
                    } else {
                        container.showTopArrow(arrowCenterX - x - ARROW_INSET);
                    }
                } else if (placement == Placement.BOTTOM_LEFT) {
                    // Uses the container height measured after arrangeArrow added the arrow, so
                    // the popup's bottom lands ARROW_INSET below the anchor's top.
                    y = xy[1] - container.getHeight() + ARROW_INSET - OFFSET;
                    if (arrowCenterX > (x + ARROW_INSET + ARROW_SIZE)) {
                        container.showBottomArrow(arrowCenterX - x - ARROW_INSET);
                    } else {
                        x = arrowCenterX - ARROW_SIZE - ARROW_INSET;
                        container.showBottomArrow(ARROW_SIZE);
                    }
                } else {
                    y = xy[1] - container.getHeight() + ARROW_INSET - OFFSET;
                    if (arrowCenterX + PADDING > (x + container.getWidth() - ARROW_INSET - ARROW_SIZE)) {
                        x = arrowCenterX + PADDING - container.getWidth() + ARROW_INSET + ARROW_SIZE;
                        container.showBottomArrow(container.getWidth() - PADDING - ARROW_SIZE - ARROW_INSET*2);
                    } else {
                        container.showBottomArrow(arrowCenterX - x - ARROW_INSET);
                    }
                }
            } else {
                View parent = activity.findViewById(android.R.id.content);
                x = (parent.getWidth() - container.getWidth()) / 2;
                y = (parent.getHeight() - container.getHeight()) / 2;
            }

            popup.update(x, y, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            container.requestLayout();
            // Waits for the layout at the final position, so the blur captures the final look
            // including the arrow.
            container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        blurBackground(popup, container);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds, configures and shows the popup, and returns null if anything fails. The popup takes
     * no focus and closes on an outside touch. With no title it is message-only, so it has no OK
     * button and an outside touch is what closes it.
     */
    private static DialogPopup create(BaseActivity activity, View anchorView, String title, String message, VisibilityListener visibilityListener) {
        try {

            final DialogPopup popup = new DialogPopup(activity);
            popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setFocusable(false);
            popup.setOutsideTouchable(true);
            popup.setAnimationStyle(R.style.popup_animation);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Reports false on every dismissal, whether from the OK button, an outside touch or a
            // caller.
            popup.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (visibilityListener != null) visibilityListener.onVisibilityChanged(false);
                }
            });

            HelpDialogView dialogView = new HelpDialogView(activity);
            if (title != null) {
                dialogView.setTitle(title);
                dialogView.setOnlyMessageMode(false);
            } else {
                dialogView.setOnlyMessageMode(true);
            }
            dialogView.setMessage(message);
            dialogView.setClickListener(new HelpDialogView.DialogClickListener() {
                @Override
                public void onOkClick() {
                    try {
                        popup.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            final PopupContainerView container = new PopupContainerView(activity);
            container.setView(dialogView);
            popup.setContentView(container);

            container.requestLayout();
            // Registered before showing, so the first layout of the shown content starts the arrow
            // step.
            container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        arrangeArrow(activity, popup, container, anchorView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            View parent = activity.findViewById(android.R.id.content);
            // Provisional spot at the left edge, halfway down the content view. positionPopup
            // moves it once sizes are known.
            popup.showAtLocation(parent, Gravity.NO_GRAVITY, 0, parent.getHeight()/2);

            if (visibilityListener != null) visibilityListener.onVisibilityChanged(true);

            return popup;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static DialogPopup showMessage(BaseActivity activity, String title, String message, VisibilityListener visibilityListener) {
        return create(activity, null, title, message, visibilityListener);
    }

    /**
     * Anchored popup without a title, so only the message and an arrow toward anchorView appear.
     */
    public static DialogPopup showAtView(BaseActivity activity, View anchorView, String message, VisibilityListener visibilityListener) {
        return create(activity, anchorView, null, message, visibilityListener);
    }

    public interface PopupCallback {
        void onPopupReady(DialogPopup popup);
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}
