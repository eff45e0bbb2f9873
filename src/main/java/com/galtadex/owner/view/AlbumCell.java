/*
 * A square grid cell for an album list that shows one image file scaled to fill the cell. The view
 * holder's create builds the cell and wires the tap, and bind pushes each new file into the cell.
 * The cell keeps the bound file so that a tap always reports whatever file was bound last.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import app.style2.BitmapLoader;

/**
 * Square album grid cell showing one stored image file; a tap reports that file.
 */
public class AlbumCell extends SquareRelativeLayout
{
    private ImageViewWithKey imageView;
    /**
     * Null until the first bind; a tap is ignored while it is null.
     */
    private File imageFile;

    public AlbumCell(Context context)
    {
        super(context);
        // RecyclerView.LayoutParams because the cell is always used as a recycler item; the height
        // comes from the square parent layout.
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        imageView = new ImageViewWithKey(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Album files are stored encrypted, so the loader deciphers them before decoding.
     */
    public void setImageFile(File imageFile, Pair<Integer, Integer> imageSize)
    {
        // Stored before the load starts, so a tap during loading already reports the new file.
        this.imageFile = imageFile;
        BitmapLoader.getInstance().loadBitmap(imageView, imageFile, imageSize, true);
    }

    public interface ImageCellListener
    {
        void onImageSelected(File imageFile);
    }

    public static class AlbumViewHolder extends RecyclerView.ViewHolder
    {
        private AlbumCell cell;

        private AlbumViewHolder(View itemView)
        {
            super(itemView);
            // The constructor is private and create always passes a new AlbumCell, so the cast
            // holds.
            cell = (AlbumCell) itemView;
        }

        public static AlbumViewHolder create(Context context, final ImageCellListener listener)
        {
            final AlbumViewHolder holder = new AlbumViewHolder(new AlbumCell(context));
            // The handler reads the cell's file when tapped rather than capturing it, so after
            // recycling and rebinding it reports the newly bound file.
            holder.cell.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (listener != null && holder.cell.imageFile != null) {
                        listener.onImageSelected(holder.cell.imageFile);
                    }
                }
            });
            return holder;
        }

        public void bind(File imageFile, Pair<Integer, Integer> imageSize)
        {
            cell.setImageFile(imageFile, imageSize);
        }
    }
}
