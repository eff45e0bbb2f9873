/*
 * Shows the approval state of either an order cancellation request or an adjustment receipt image
 * using one shared layout. bindCancellation and bindAdjustment each relabel the owner-note
 * heading. Each then pulls the owner note, support note and status ID from its model and hands
 * them to bindNotesAndStatus. setNotesVisible collapses or restores the whole notes section,
 * separately from the per-note hiding done during binding.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.order.OrderCancelRequest;
import app.order.OrderReceiptImage;

import app.style2.Theme;

import app.util.StringUtils;

public class ApprovalStatusInfoView extends LinearLayout {

  // constants
  private static final String logTag = ApprovalStatusInfoView.class.getSimpleName();

  // variables
  private LinearLayout notesLayout;
  private TextView ownerNoteHeaderView;
  private TextView ownerNoteValueView;
  private TextView supportNoteHeaderView;
  private TextView supportNoteValueView;
  private TextView statusHeaderView;
  private TextView statusValueView;

  public ApprovalStatusInfoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.approval_status_info_view, this);

    // 1. Find view by id.
    notesLayout = (LinearLayout) findViewById(R.id.notesLayout);
    ownerNoteHeaderView = (TextView) findViewById(R.id.ownerNoteHeaderTV);
    ownerNoteValueView = (TextView) findViewById(R.id.ownerNoteValueTV);
    supportNoteHeaderView = (TextView) findViewById(R.id.supportNoteHeaderTV);
    supportNoteValueView = (TextView) findViewById(R.id.supportNoteValueTV);
    statusHeaderView = (TextView) findViewById(R.id.statusHeaderTV);
    statusValueView = (TextView) findViewById(R.id.statusValueTV);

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
    // Only the typeface is set here, because bindNotesAndStatus colors this view per status.
    Theme.applyMediumTypeface(statusValueView);
  }

  /**
   * Blank or null notes hide both header and value. Mapping: 4 shows approved in teal, 1 pending
   * in orange, 2 processing in orange and 3 rejected in brick. Any other code shows "-". These
   * numbers differ from those in MenuPrescreenStatusView, so the two mappings are not
   * interchangeable. Exceptions are printed, and later steps are skipped.
   */
  private void bindNotesAndStatus(String ownerNote, String supportNote, int status) {
    try {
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
      if (status == 4) {
        statusValueView.setText(StringUtils.getStringResource(getContext(), R.string.approved));
        statusValueView.setTextColor(Theme.getTealColor());
      } else if (status == 1) {
        statusValueView.setText(StringUtils.getStringResource(getContext(), R.string.pending));
        statusValueView.setTextColor(Theme.getOrangeColor());
      } else if (status == 2) {
        statusValueView.setText(StringUtils.getStringResource(getContext(), R.string.processing));
        statusValueView.setTextColor(Theme.getOrangeColor());
      } else if (status == 3) {
        statusValueView.setText(StringUtils.getStringResource(getContext(), R.string.rejected));
        statusValueView.setTextColor(Theme.getBrickColor());
      } else {
        statusValueView.setText("-");
        statusValueView.setTextColor(Theme.getStrokeColor());
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * GONE rather than INVISIBLE, so the hidden notes section frees its space in the layout.
   */
  public void setNotesVisible(boolean visible) {
    notesLayout.setVisibility(visible ? VISIBLE : GONE);
  }

  /**
   * The heading is relabelled before the null check, so a null request still changes the heading
   * but keeps the previously bound values.
   */
  public void bindCancellation(OrderCancelRequest cancel) {
    ownerNoteHeaderView.setText(StringUtils.getStringResource(getContext(),
        R.string.order_cancellation_note));
    if (cancel == null)
      return;

    // Common data for cancel and image.
    String ownerNote = cancel.getOwnerNote();
    String supportNote = cancel.getNote();
    // The request's approval status ID feeds the same status mapping used for adjustments.
    int status = cancel.getRequestApprovalStatusID();
    // Bind.
    bindNotesAndStatus(ownerNote, supportNote, status);
  }

  /**
   * Mirrors bindCancellation but labels the owner note as the reason for adjustment and reads the
   * image's approval status.
   */
  public void bindAdjustment(OrderReceiptImage image) {
    ownerNoteHeaderView.setText(StringUtils.getStringResource(getContext(),
        R.string.reason_for_adjustment));
    if (image == null)
      return;

    // Common data for cancel and image.
    String ownerNote = image.getOwnerNote();
    String supportNote = image.getNote();
    int status = image.getImageApprovalStatusID();
    // Bind.
    bindNotesAndStatus(ownerNote, supportNote, status);
  }
}
