/*
 * Shows a list row with one multi-line text field for an optional note on a menu upload.
 * NoteViewHolder.create builds the cell and forwards each text change to a NoteChangeListener as a
 * String. bindNote pushes a stored note back into the field through setNoteText.
 */
package com.galtadex.owner.view.menuupload;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.BMEditText;
import com.galtadex.owner.view.BMEditTextWithHeader;

import app.text.SimpleTextWatcher;

import app.util.DeviceInfo;
import app.util.KeyboardUtils;
import app.util.StringUtils;

public class MenuUploadNoteCell extends LinearLayout {

  // variables
  private static final String logTag = MenuUploadNoteCell.class.getSimpleName();
  /**
   * The editable field inside the header wrapper. The wrapper itself is used only in the
   * constructor.
   */
  private BMEditText noteEditText;

  public MenuUploadNoteCell(Context context) {
    super(context);
    inflate(context, R.layout.menu_upload_note_cell, this);
    setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT));

    // 1. Find view by id.
    BMEditTextWithHeader noteETH = (BMEditTextWithHeader) findViewById(R.id.noteETH);
    noteEditText = noteETH.getEditText();

    // 2. Apply style.
    noteETH.setHeader(StringUtils.getStringResource(getContext(),
        R.string.general_menu_note_optional));
    // Combines plain text, multi-line entry and sentence capitalisation. setSingleLine(false)
    // comes next, and the field is capped at two lines with text anchored top-left in a
    // density-scaled box of height 60.
    noteEditText.setInputType(InputType.TYPE_CLASS_TEXT |
        InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
    noteEditText.setSingleLine(false);
    noteEditText.setMaxLines(2);
    noteEditText.setGravity(Gravity.TOP | Gravity.LEFT);
    noteEditText.setHeight(DeviceInfo.scaleByDensity(60));
    // Excludes the note field from autofill.
    KeyboardUtils.setImportantForAutofill(noteEditText, IMPORTANT_FOR_AUTOFILL_NO);
  }

  /**
   * Moves the cursor to the end of the new text so typing continues after the existing note.
   * Failures are printed, not rethrown.
   */
  public void setNoteText(String note) {
    try {
      noteEditText.setText(note);
      noteEditText.setSelection(noteEditText.length());
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }


  public interface NoteChangeListener {

    void onNoteChanged(String note);
  }


  public static class NoteViewHolder extends RecyclerView.ViewHolder {

    private MenuUploadNoteCell cell;

    private NoteViewHolder(View itemView) {
      super(itemView);
      cell = (MenuUploadNoteCell) itemView;
    }


    /**
     * The watcher is attached once at creation, so the same listener receives changes for every
     * note later bound into this holder.
     */
    public static NoteViewHolder create(Context context, final NoteChangeListener listener) {
      NoteViewHolder holder = new NoteViewHolder(new MenuUploadNoteCell(context));
      holder.cell.noteEditText.addTextChangedListener(new SimpleTextWatcher() {
        @Override
        protected void onTextChanged(String text) {
          if (listener != null) {
            listener.onNoteChanged(text);
          }
        }
      });
      return holder;
    }

    public void bindNote(String note) {
      cell.setNoteText(note);
    }
  }

}
