/*
 * Lays out two side-by-side dashboard cards, one for the camera and one for the album, and styles
 * them once when the cell is built. Each icon's drawable from the layout is tinted medium gray,
 * and each label gets the regular typeface in gray. The cell has no holder or bind method and sets
 * no click handlers of its own.
 */
package com.galtadex.owner.view.dashboard;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.style.DashboardEntry;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.util.DrawableUtils;

public class CameraAlbumDashboardCell extends LinearLayout
{
    private static final String TAG = CameraAlbumDashboardCell.class.getSimpleName();

    private DashboardCardView cameraCard;
    private ImageView cameraIconView;
    private TextView cameraTextView;

    private DashboardCardView albumCard;
    private ImageView albumIconView;
    private TextView albumTextView;

    public CameraAlbumDashboardCell(Context context)
    {
        super(context);

        inflate(context,R.layout.camera_album_dashboard_cell,this);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

        cameraCard = findViewById(R.id.cameraCard);

        cameraIconView = findViewById(R.id.cameraIV);
        cameraTextView = findViewById(R.id.cameraTV);

        albumCard = findViewById(R.id.albumCard);

        albumIconView = findViewById(R.id.albumIV);
        albumTextView = findViewById(R.id.albumTV);

        // The tint is applied to the drawable already set on the icon in the layout, and the
        // result replaces it. The same step is repeated for the album icon below.
        cameraIconView.setImageDrawable(DrawableUtils.tintDrawable(cameraIconView.getDrawable(),DashboardEntry.COLOR_MEDIUM_GRAY));
        Theme.applyRegularTypeface(cameraTextView);
        cameraTextView.setTextColor(DashboardEntry.COLOR_GRAY);

        albumIconView.setImageDrawable(DrawableUtils.tintDrawable(albumIconView.getDrawable(),DashboardEntry.COLOR_MEDIUM_GRAY));
        Theme.applyRegularTypeface(albumTextView);
        albumTextView.setTextColor(DashboardEntry.COLOR_GRAY);
    }
}
