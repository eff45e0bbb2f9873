/*
 * Shows uploaded menu page images, then an "add new page" row and a note row, and keeps the note
 * text typed into that note row. loadPages reads pages from MenuPageImageRepository into type-1
 * rows numbered from 1, then appends a type-2 add row and a type-3 note row; nothing appears until
 * loadPages is called. Image holders get the page listener, the add holder gets the add listener,
 * and the note holder gets an internal listener that stores edits in note. getNote returns that
 * text, and it is written back whenever the note row is rebound.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.style2.MenuPageImageRepository;
import com.galtadex.owner.model.menuupload.MenuPageImage;
import com.galtadex.owner.view.menuupload.MenuPageImageAddNewCell;
import com.galtadex.owner.view.menuupload.MenuPageImageCell;
import com.galtadex.owner.view.menuupload.MenuUploadNoteCell;

import java.util.ArrayList;
import java.util.List;

public class MenuPageImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	private MenuPageImageCell.PageActionListener imageListener;
	private MenuPageImageAddNewCell.AddNewClickListener addNewListener;
	private String note;
	private ArrayList<Row> rows;

	/**
	 * Keeping the text in the adapter lets the note survive holder recycling and stay readable
	 * through getNote.
	 */
	private MenuUploadNoteCell.NoteChangeListener noteListener = new MenuUploadNoteCell.NoteChangeListener() {
		@Override
		public void onNoteChanged(String note) {
			MenuPageImageAdapter.this.setNote(note);
		}
	};

	public MenuPageImageAdapter(Context context, MenuPageImageCell.PageActionListener imageListener, MenuPageImageAddNewCell.AddNewClickListener listener) {
		this.context = context;
		this.imageListener = imageListener;
		this.addNewListener = listener;
	}

	private void setNote(String note) {
		this.note = note;
	}

	public String getNote() {
		return this.note;
	}

	public void loadPages() {
		ArrayList<Row> rows = new ArrayList<Row>();
		try {
			List<MenuPageImage> images = MenuPageImageRepository.getBusinessPages();
			if (images != null) {
				// Page numbers come from the list index plus one, even when an entry is skipped.
				// For example, images [A, null, C] give pages numbered 1 and 3, followed by the
				// add and note rows, 4 rows in all.
				for (int i = 0; i < images.size(); i++) {
					MenuPageImage image = images.get(i);
					if (image != null) {
						rows.add(new PageImageRow(i + 1, image));
					}
				}
			}
			// "Add new page" row followed by the note row
			rows.add(new Row(2));
			rows.add(new Row(3));
		} catch (Exception ex) {
			// If the repository throws, the add and note rows are never appended, so the list
			// shows nothing.
			ex.printStackTrace();
		}
		this.rows = rows;
		this.notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		if (this.rows != null) {
			return this.rows.size();
		}
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		int type = -1;
		try {
			type = this.rows.get(position).type;
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return type;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		try {
			if (this.rows != null) {
				Row row = this.rows.get(position);
				// The type-2 add row needs no data and is not bound.
				if (row.type == 1) {
					((MenuPageImageCell.PageImageViewHolder) holder).bind(((PageImageRow) row).pageNumber, ((PageImageRow) row).image);
				} else if (row.type == 3) {
					((MenuUploadNoteCell.NoteViewHolder) holder).bindNote(this.note);
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder vh = null;
		if (viewType == 1) {
			vh = MenuPageImageCell.PageImageViewHolder.create(this.context, this.imageListener);
		} else if (viewType == 2) {
			vh = MenuPageImageAddNewCell.AddNewCellViewHolder.create(this.context, this.addNewListener);
		} else if (viewType == 3) {
			vh = MenuUploadNoteCell.NoteViewHolder.create(this.context, this.noteListener);
		}
		return vh;
	}

	/**
	 * Fixes the view type to 1 and carries the shown page number with its image.
	 */
	private static class PageImageRow extends Row {

		private int pageNumber;
		private MenuPageImage image;

		public PageImageRow(int pageNumber, MenuPageImage image) {
			super(1);
			this.pageNumber = pageNumber;
			this.image = image;
		}
	}

	/**
	 * Pairs a row with its view type; plain rows of type 2 and 3 carry nothing else.
	 */
	private static class Row {

		private int type;

		public Row(int viewType) {
			this.type = viewType;
		}
	}
}
