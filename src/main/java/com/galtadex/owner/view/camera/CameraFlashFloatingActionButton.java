/*
 * A floating action button that cycles the camera flash through on, off and auto. The constructor
 * tints the background with the theme primary colour, darker while pressed, and makes each tap
 * advance the mode. setFlashMode stores the mode, shows a white-tinted icon for it and reports it
 * to the listener. initFlashMode installs the listener and sets the first mode; it must run before
 * the first tap, since a null mode has no next mode. supportsFlash lets callers hide the button on
 * cameras that lack any of the three modes.
 */
package com.galtadex.owner.view.camera;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import com.galtadex.owner.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashSet;
import java.util.List;

import app.style2.Theme;

import app.util.ColorStateUtils;
import app.util.DrawableUtils;

public class CameraFlashFloatingActionButton extends FloatingActionButton {
    private static final String logTag = CameraFlashFloatingActionButton.class.getSimpleName();

    private FlashModeListener flashModeListener;
    private String flashMode;

    public CameraFlashFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Lists the not-pressed and pressed states, and each row pairs with the colour at the same
        // index below.
        int[][] states = {
                new int[] { -android.R.attr.state_pressed}, // not pressed
                new int[] { android.R.attr.state_pressed}  // pressed
        };
        int[] colors = new int[] {
                Theme.getPrimaryColor(),
                ColorStateUtils.darkenColor(Theme.getPrimaryColor())
        };
        setBackgroundTintList(new ColorStateList(states, colors));

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before initFlashMode, or after an unknown mode, nextFlashMode gives null, so a
                // tap clears the icon and notifies nobody.
                setFlashMode(nextFlashMode());
            }
        });
    }

    private void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
        if ("on".equals(this.flashMode)) setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.camera_flash_on), Color.WHITE));
        else if ("off".equals(this.flashMode)) setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.camera_flash_off), Color.WHITE));
        else if ("auto".equals(this.flashMode)) setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.camera_flash_auto), Color.WHITE));
        else setImageDrawable(null);

        // A null mode is never reported. An unknown non-null string passed to initFlashMode is
        // reported, but it gets no icon.
        if ((flashModeListener != null) && (this.flashMode != null))
            flashModeListener.onFlashModeChanged(this.flashMode);
    }

    /**
     * Cycles on -> off -> auto -> on. Any other value, including null, maps to null.
     */
    private String nextFlashMode() {
        if (flashMode != null) {
            if (flashMode.equals("on")) return "off";
            else if (flashMode.equals("off")) return "auto";
            else if (flashMode.equals("auto")) return "on";
        }

        return null;
    }

    public static boolean supportsFlash(Camera camera) {
        try {
            if (camera != null) {
                Camera.Parameters params = camera.getParameters();
                if (params != null) {
                    List<String> modes = params.getSupportedFlashModes();
                    if (modes != null) {
                        HashSet<String> modeSet = new HashSet<String>(modes);
                        // All three modes are required because taps cycle through each of them.
                        return modeSet.contains("on") && modeSet.contains("off") && modeSet.contains("auto");
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * The listener is stored before the mode is set, so the starting mode is reported too.
     */
    public void initFlashMode(String flashMode, FlashModeListener listener) {
        this.flashModeListener = listener;
        setFlashMode(flashMode);
    }

    public static interface FlashModeListener {
        public void onFlashModeChanged(String flashMode);
    }

}
