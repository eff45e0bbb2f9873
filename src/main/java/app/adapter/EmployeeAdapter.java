/*
 * Shows a list of StoreUser employees in a RecyclerView, each through an EmployeeCell holder that
 * shares the one click listener given at construction. setEmployees swaps in the whole list and
 * redraws it, and until it is called the list has no items.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.view.EmployeeCell;

import java.util.ArrayList;

import app.checkout.StoreUser;

public class EmployeeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<StoreUser> employees;
    private Context context;
    private EmployeeCell.OnEmployeeClickListener listener;

    public EmployeeAdapter(Context ctx, EmployeeCell.OnEmployeeClickListener listener) {
        this.context = ctx;
        this.listener = listener;
    }

    public void setEmployees(ArrayList<StoreUser> employees) {
        // Keeps the caller's list itself rather than a copy, then refreshes every row.
        this.employees = employees;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (employees != null) {
            return employees.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            if (employees != null) {
                // A null list binds nothing, and a bad position or holder cast is logged rather
                // than thrown.
                StoreUser user = employees.get(position);
                ((EmployeeCell.EmployeeViewHolder)holder).bind(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All rows share one holder type, so viewType is ignored.
        return EmployeeCell.EmployeeViewHolder.create(context, listener);
    }
}
