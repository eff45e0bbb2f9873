/*
 * Lists the plain files of one fixed album folder in a RecyclerView. reloadImages reads and sorts
 * the files into the images list. The adapter callbacks then create album cells with the shared
 * listener and bind each file at the fixed image size. The list starts empty, so nothing shows
 * until reloadImages runs.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.view.AlbumCell;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.util.ImageUtils;

/**
 * Grid of the images stored in the app album, newest first (file names are capture times).
 * Every row is an image cell; the list is read by reloadImages.
 */
public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String ALBUM_NAME = "Example-Album";

    private Context context;
    private Pair<Integer, Integer> imageSize;
    private AlbumCell.ImageCellListener listener;
    private ArrayList<File> images = new ArrayList<>();

    public AlbumAdapter(Context context, Pair<Integer, Integer> imageSize, AlbumCell.ImageCellListener listener) {
        this.context = context;
        this.imageSize = imageSize;
        this.listener = listener;
    }

    public void reloadImages() {
        ArrayList<File> data = new ArrayList<>();
        try {
            File[] files = ImageUtils.listAlbumFiles(ALBUM_NAME);
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        data.add(file);
                    }
                }
                // File compares by path name, so the reversed order puts names that sort last at
                // the top. The sort runs only when the listing is non-null.
                Collections.sort(data, Collections.reverseOrder());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Whatever was gathered before an exception still replaces the old list, even if it is
        // empty.
        images = data;
        notifyDataSetChanged();
    }

    public boolean hasImages() {
        return !images.isEmpty();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AlbumCell.AlbumViewHolder.create(context, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AlbumCell.AlbumViewHolder) holder).bind(images.get(position), imageSize);
    }
}
