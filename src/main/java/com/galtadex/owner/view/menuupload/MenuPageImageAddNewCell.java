/*
 * Shows a list row that invites the user to add a new menu page image. The constructor inflates
 * the layout and stretches the row to full width. It then tints the icon and text in the theme
 * stroke color. AddNewCellViewHolder has a private constructor, so callers obtain one through
 * create. create builds the cell and forwards taps anywhere on the row to an AddNewClickListener.
 */
package com.galtadex.owner.view.menuupload;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.util.DrawableUtils;

public class MenuPageImageAddNewCell extends LinearLayout {

  // variables
  private static final String logTag = MenuPageImageAddNewCell.class.getSimpleName();
  private ViewGroup rootView;
  private ImageView iconView;
  private TextView tapHereView;

  public MenuPageImageAddNewCell(Context context) {
    super(context);
    // Passing this as the root attaches the layout's children to this LinearLayout, and the
    // findViewById calls below depend on that having happened.
    inflate(context, R.layout.menu_page_image_add_new_cell, this);
    setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT));

    // 1. Find view by id.
    rootView = (ViewGroup) findViewById(R.id.rootVG);
    iconView = (ImageView) findViewById(R.id.iconIV);
    tapHereView = (TextView) findViewById(R.id.tapHereTV);

    // 2. Apply style.
    rootView.setBackgroundDrawable(Theme.createBackgroundDrawable());
    // The icon's drawable comes from the layout, and it is replaced by a copy tinted in the stroke
    // color.
    iconView.setImageDrawable(DrawableUtils.tintDrawable(iconView.getDrawable(),
        Theme.getStrokeColor()));
    Theme.applyRegularTypeface(tapHereView);
    tapHereView.setTextColor(Theme.getStrokeColor());
  }

  /**
   * Callback for taps on the add row, which carry no position or item.
   */
  public interface AddNewClickListener {

    void onAddNewClicked();
  }


  public static class AddNewCellViewHolder extends RecyclerView.ViewHolder {

    private MenuPageImageAddNewCell cell;

    private AddNewCellViewHolder(View itemView) {
      super(itemView);

      // The cast holds because create always passes a MenuPageImageAddNewCell.
      cell = (MenuPageImageAddNewCell) itemView;
    }


    /**
     * A null listener is accepted, and taps then do nothing.
     */
    public static AddNewCellViewHolder create(Context context,
        final AddNewClickListener listener) {
      AddNewCellViewHolder holder = new AddNewCellViewHolder(new MenuPageImageAddNewCell(context));
      holder.cell.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            listener.onAddNewClicked();
          }
        }
      });
      return holder;
    }
  }

}
