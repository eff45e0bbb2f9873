/*
 * Displays one menu page image as a list row with a thumbnail, a page label, a date and an
 * optional note. PageImageViewHolder.create builds the cell and routes taps on the row and on its
 * delete button to a PageActionListener. The holder's bind stores the position and item before
 * delegating to the cell's bind. Because of this, both click handlers report whatever was bound
 * last. Thumbnails load through Picasso from either a parsed URI or a file path, chosen by a
 * static switch on MenuPageImage.
 */
package com.galtadex.owner.view.menuupload;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.model.menuupload.MenuPageImage;
import com.galtadex.owner.view.DeleteButton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.Locale;

import app.style2.Theme;

import app.util.DateUtils;
import app.util.DeviceInfo;
import app.util.DrawableUtils;
import app.util.FileUtils;
import app.util.StringUtils;

public class MenuPageImageCell extends LinearLayout {

  // variables
  private static final String logTag = MenuPageImageCell.class.getSimpleName();
  private ViewGroup rootView;
  private ImageView imageView;
  private TextView pageNumberView;
  private TextView dateView;
  private TextView noteView;
  /**
   * Looked up here but given a click listener by PageImageViewHolder.create, which can reach this
   * private field because it is nested in this class.
   */
  private DeleteButton deleteButton;

  public MenuPageImageCell(Context context) {
    super(context);
    inflate(context, R.layout.menu_page_image_cell, this);
    setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT));

    // 1. Find view by id.
    rootView = (ViewGroup) findViewById(R.id.rootVG);
    imageView = (ImageView) findViewById(R.id.imageView);
    pageNumberView = (TextView) findViewById(R.id.pageNumberTV);
    dateView = (TextView) findViewById(R.id.dateTV);
    noteView = (TextView) findViewById(R.id.noteTV);
    deleteButton = (DeleteButton) findViewById(R.id.deleteBTN);

    // 2. Apply style.
    rootView.setBackgroundDrawable(Theme.createBackgroundDrawable());
    Theme.applyMediumTypeface(pageNumberView);
    pageNumberView.setTextColor(Theme.getStrokeColor());
    Theme.applyRegularTypeface(dateView);
    dateView.setTextColor(Theme.getTaupeColor());
    Theme.applyItalicTypeface(noteView);
    noteView.setTextColor(Theme.getStrokeColor());
  }

  /**
   * An exception in any step is caught and printed, and the remaining steps are skipped. The inner
   * try around the thumbnail lets the date and note still bind when image loading fails.
   */
  public void bind(int position, MenuPageImage item) {
    try {
      // 1. Bind page number.
      if (position > 0) {
        pageNumberView.setText(String.format(Locale.US, "%s%d%s",
            StringUtils.getStringResource(getContext(), R.string.page_part_1), position,
            StringUtils.getStringResource(getContext(), R.string.page_part_2)));
      } else {
        pageNumberView.setText("");
      }

      // 2. Bind image.
      try {
        // A 70-unit size is scaled by screen density and used for both the width and the height of
        // the thumbnail.
        int imageSize = DeviceInfo.scaleByDensity(70);
        Picasso picasso = Picasso.with(App.getInstance());
        RequestCreator requestCreator = null;
        // In both modes, a source that isn't recognised as an image falls back to the generic
        // file_70 drawable instead of being loaded.
        if (MenuPageImage.shouldUseUriInsteadOfPath()) {
          Uri fileUri = Uri.parse(item.getLocalFilePath());
          if (FileUtils.isImageUri(fileUri)) {
            requestCreator = picasso.load(fileUri);
          } else {
            requestCreator = picasso.load(R.drawable.file_70);
          }
        } else {
          String filePath = item.getLocalFilePath();
          if (FileUtils.isImagePath(filePath)) {
            File file = new File(filePath);
            requestCreator = picasso.load(file);
          } else {
            requestCreator = picasso.load(R.drawable.file_70);
          }
        }
        // onlyScaleDown keeps small images from being enlarged, and centerCrop fills the square.
        // If loading fails, the error drawable tinted in brick color is shown.
        requestCreator.resize(imageSize, imageSize)
            .onlyScaleDown()
            .centerCrop()
            .error(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.item_image_error_small),
                Theme.getBrickColor()))
            .into(imageView);
      } catch (Exception ex) {
        ex.printStackTrace();
      }

      // 3. Bind date.
      if (item.getDate() == null) {
        dateView.setText("");
      } else {
        dateView.setText(DateUtils.formatDateAndTime(item.getDate()));
      }

      // 4. Bind note.
      if (item.getNote() == null || item.getNote().trim().length() <= 0) {
        noteView.setVisibility(GONE);
        noteView.setText("");
      } else {
        noteView.setVisibility(VISIBLE);
        noteView.setText(item.getNote().trim());
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }


  /**
   * Both callbacks receive the position and item most recently passed to the holder's bind.
   */
  public interface PageActionListener {

    void onPageClicked(int position, MenuPageImage item);

    void onDeleteClicked(int position, MenuPageImage item);
  }


  public static class PageImageViewHolder extends RecyclerView.ViewHolder {

    private MenuPageImageCell cell;
    /**
     * Set only by bind and read by the click handlers. Before the first bind they are 0 and null.
     */
    private int position;
    private MenuPageImage item;

    private PageImageViewHolder(View itemView) {
      super(itemView);
      cell = (MenuPageImageCell) itemView;
    }


    public static PageImageViewHolder create(Context context,
        final PageActionListener listener) {
      final PageImageViewHolder holder = new PageImageViewHolder(new MenuPageImageCell(context));
      holder.cell.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            listener.onPageClicked(holder.position, holder.item);
          }
        }
      });
      holder.cell.deleteButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            listener.onDeleteClicked(holder.position, holder.item);
          }
        }
      });
      return holder;
    }

    /**
     * Must run before clicks are reported, because the handlers read these two fields.
     */
    public void bind(int position, MenuPageImage item) {
      this.position = position;
      this.item = item;
      cell.bind(position, item);
    }
  }

}
