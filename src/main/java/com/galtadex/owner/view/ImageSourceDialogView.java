/*
 * Builds the content of a dialog that lets the user pick an image source: camera, photo album or
 * another app. Each row is bound once in the constructor to a themed icon and a string resource,
 * and each click forwards to the matching listener method. The listener field is read at click
 * time, so it can be set after construction, and clicks before that are ignored. When the device
 * reports no back camera, the camera and album rows are both hidden, so only the another-app row
 * remains.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.galtadex.owner.R;
import com.galtadex.owner.view.camera.CameraView;

import app.util.StringUtils;

public class ImageSourceDialogView extends LinearLayout {
    private static final String TAG = ImageSourceDialogView.class.getSimpleName();

    private ImageSourceDialogRowView cameraRow;
    private ImageSourceDialogRowView albumRow;
    private ImageSourceDialogRowView anotherAppRow;
    private ImageSourceDialogListener listener;

    public ImageSourceDialogView(Context context) {
        super(context);
        View.inflate(context, R.layout.image_source_dialog_view, this);

        cameraRow = (ImageSourceDialogRowView) findViewById(R.id.cameraRow);
        albumRow = (ImageSourceDialogRowView) findViewById(R.id.albumRow);
        anotherAppRow = (ImageSourceDialogRowView) findViewById(R.id.anotherAppRow);

        // BIND CAMERA ROW
        cameraRow.bindRow(R.drawable.image_source_row_camera, StringUtils.getStringResource(getContext(), R.string.button_camera));
        cameraRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCameraSelected();
                }
            }
        });

        // BIND ALBUM ROW
        albumRow.bindRow(R.drawable.image_source_row_album, StringUtils.getStringResource(getContext(), R.string.button_album));
        albumRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAlbumSelected();
                }
            }
        });

        // CONFIGURE ANOTHER APP ROW
        anotherAppRow.bindRow(R.drawable.image_source_row_another_app, StringUtils.getStringResource(getContext(), R.string.button_another_app));
        anotherAppRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAnotherAppSelected();
                }
            }
        });

        // IN CASE THE DEVICE DOES NOT HAVE A CAMERA
        if (!CameraView.hasBackCamera(context)) {
            // GONE rather than INVISIBLE removes the rows from layout, so the remaining row does
            // not sit below empty gaps.
            cameraRow.setVisibility(View.GONE);
            albumRow.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the single listener; passing null turns all three rows into no-ops, because each
     * handler checks for null before calling.
     */
    public void setImageSourceDialogViewListener(ImageSourceDialogListener listener) {
        this.listener = listener;
    }

    //--------------------------------------------------------------------------- ImageSourceDialogListener class
    public interface ImageSourceDialogListener {
        /**
         * A click on a row calls only the matching one of these methods, and only while a listener
         * is set.
         */
        void onCameraSelected();
        void onAlbumSelected();
        void onAnotherAppSelected();
    }
}
