/*
 * Shows the state of a menu update: an owner note, a support note, a status label and a date. The
 * view is inflated from XML and styles its eight text views once in the constructor. bindStatus
 * then fills them from a MenuUpdateStatus. A null or blank note hides both its header and its
 * value. Known status codes map to a string resource and a color, and any other code shows a dash.
 */
package com.galtadex.owner.view.menuupload;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.menuupdate.MenuUpdateStatus;

import java.util.Date;

import app.style2.Theme;

import app.util.DateUtils;
import app.util.StringUtils;

public class MenuPrescreenStatusView extends LinearLayout {
  // constants
  private static final String logTag = MenuPrescreenStatusView.class.getSimpleName();

  // variables
  private TextView ownerNoteHeaderView;
  private TextView ownerNoteValueView;
  private TextView supportNoteHeaderView;
  private TextView supportNoteValueView;
  private TextView statusHeaderView;
  private TextView statusValueView;
  private TextView dateHeaderView;
  private TextView dateValueView;

  public MenuPrescreenStatusView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.menu_prescreen_status_view, this);
    // 1. Find view by id.
    ownerNoteHeaderView = (TextView) findViewById(R.id.ownerNoteHeaderTV);
    ownerNoteValueView = (TextView) findViewById(R.id.ownerNoteValueTV);
    supportNoteHeaderView = (TextView) findViewById(R.id.supportNoteHeaderTV);
    supportNoteValueView = (TextView) findViewById(R.id.supportNoteValueTV);
    statusHeaderView = (TextView) findViewById(R.id.statusHeaderTV);
    statusValueView = (TextView) findViewById(R.id.statusValueTV);
    dateHeaderView = (TextView) findViewById(R.id.dateHeaderTV);
    dateValueView = (TextView) findViewById(R.id.dateValueTV);

    // 2. Apply style.
    Theme.applyMediumTypeface(ownerNoteHeaderView);
    ownerNoteHeaderView.setTextColor(Theme.getStrokeColor());
    Theme.applyItalicTypeface(ownerNoteValueView);
    ownerNoteValueView.setTextColor(Theme.getStrokeColor());
    Theme.applyMediumTypeface(supportNoteHeaderView);
    supportNoteHeaderView.setTextColor(Theme.getStrokeColor());
    Theme.applyItalicTypeface(supportNoteValueView);
    supportNoteValueView.setTextColor(Theme.getOrangeColor());
    Theme.applyMediumTypeface(statusHeaderView);
    statusHeaderView.setTextColor(Theme.getStrokeColor());
    // Only the typeface is set here, because bindStatus picks this view's color per status.
    Theme.applyMediumTypeface(statusValueView);
    Theme.applyMediumTypeface(dateHeaderView);
    dateHeaderView.setTextColor(Theme.getStrokeColor());
    Theme.applyRegularTypeface(dateValueView);
    dateValueView.setTextColor(Theme.getStrokeColor());
  }

  /**
   * A null item returns before touching any view, so whatever was bound earlier stays on screen.
   */
  public void bindStatus(MenuUpdateStatus item) {
    if (item == null)
      return;

    // Exceptions are caught and printed, and any steps after the failing one do not run.
    try {
      String ownerNote = item.getOwnerNote();
      String supportNote = item.getSupportNote();
      int status = item.getStatus();
      Date date = item.getDate();

      // 1. Bind owner note.
      if (ownerNote == null || ownerNote.trim().length() <= 0) {
        ownerNoteHeaderView.setVisibility(GONE);
        ownerNoteValueView.setVisibility(GONE);
        ownerNoteValueView.setText("");
      } else {
        ownerNoteHeaderView.setVisibility(VISIBLE);
        ownerNoteValueView.setVisibility(VISIBLE);
        ownerNoteValueView.setText(ownerNote.trim());
      }

      // 2. Bind support note.
      if (supportNote == null || supportNote.trim().length() <= 0) {
        supportNoteHeaderView.setVisibility(GONE);
        supportNoteValueView.setVisibility(GONE);
        supportNoteValueView.setText("");
      } else {
        supportNoteHeaderView.setVisibility(VISIBLE);
        supportNoteValueView.setVisibility(VISIBLE);
        supportNoteValueView.setText(supportNote.trim());
      }

      // 3. Bind status.
      if (status == 2) {
        statusValueView.setText(
            StringUtils.getStringResource(getContext(), R.string.completed));
        statusValueView.setTextColor(Theme.getTealColor());
      } else if (status == 3) {
        statusValueView.setText(
            StringUtils.getStringResource(getContext(), R.string.pending));
        statusValueView.setTextColor(Theme.getOrangeColor());
      } else if (status == 1) {
        statusValueView.setText(
            StringUtils.getStringResource(getContext(), R.string.unknown));
        statusValueView.setTextColor(Theme.getOrangeColor());
      } else if (status == 4) {
        statusValueView.setText(
            StringUtils.getStringResource(getContext(), R.string.rejected));
        statusValueView.setTextColor(Theme.getBrickColor());
      } else {
        statusValueView.setText("-");
        statusValueView.setTextColor(Theme.getStrokeColor());
      }

      // 4. Bind date.
      if (date != null) {
        dateValueView.setText(DateUtils.formatDateAndTime(date));
      } else {
        dateValueView.setText("-");
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
