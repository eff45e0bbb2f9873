/*
 * A list row for a store user that shows the trimmed name, a permission summary and a secondary
 * "send login link" button. EmployeeViewHolder.create attaches two handlers once. A tap on the
 * row's root view calls onEmployeeClick, and a tap on the button calls onSendLoginLinkClick, both
 * with the user last given to bind. Because the holder keeps that user, a recycled row reports the
 * user it currently shows.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.checkout.StoreUser;

public class EmployeeCell extends LinearLayout {
	private static final String TAG = EmployeeCell.class.getSimpleName();
	private ViewGroup rootView;
	private TextView nameText;
	private TextView permissionsText;
	private BMButton sendLoginLinkButton;
	
	public EmployeeCell(Context context) {
		super(context);
		inflate(context, R.layout.employee_cell, this);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		rootView = (ViewGroup) findViewById(R.id.rootVG);
		nameText = (TextView) findViewById(R.id.employeeNameTV);
		permissionsText = (TextView) findViewById(R.id.employeePermissionsTV);
		sendLoginLinkButton = (BMButton) findViewById(R.id.sendLoginLinkBTN);
		
		rootView.setBackgroundDrawable(Theme.createBackgroundDrawable());
		Theme.applyMediumTypeface(nameText);
		nameText.setTextColor(Theme.getStrokeColor());
		Theme.applyItalicTypeface(permissionsText);
		// The login-link button uses the secondary style at 14 scaled pixels.
		sendLoginLinkButton.setSecondaryButtonMode();
		sendLoginLinkButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	}
	
	public void setUser(StoreUser user) {
		try {
			// A null name shows as empty text. The permission summary is built by the user object
			// from the view's context. If the user is null, the failure is caught and the old text
			// stays.
			nameText.setText(user.getName() != null ? user.getName().trim() : "");
			permissionsText.setText(user.getPermissionSummary(getContext()));
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static class EmployeeViewHolder extends RecyclerView.ViewHolder {
		private StoreUser employee;
		private EmployeeCell cell;
		
		private EmployeeViewHolder(View itemView) {
			super(itemView);
			
			cell = (EmployeeCell) itemView;
		}
		
		public static EmployeeViewHolder create(Context context, final OnEmployeeClickListener listener) {
			final EmployeeViewHolder holder = new EmployeeViewHolder(new EmployeeCell(context));
			// The row handler sits on the inner root view, not the cell itself. It reads
			// holder.employee when tapped, so it is null before the first bind.
			holder.cell.rootView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(listener != null) {
						listener.onEmployeeClick(holder.employee);
					}
				}
			});
			holder.cell.sendLoginLinkButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(listener != null) {
						listener.onSendLoginLinkClick(holder.employee);
					}
				}
			});
			
			return holder;
		}
		
		public void bind(StoreUser employee) {
			this.employee = employee;
			cell.setUser(employee);
		}
	}
	
	public interface OnEmployeeClickListener {
		void onEmployeeClick(StoreUser employee);
		void onSendLoginLinkClick(StoreUser employee);
	}
}
