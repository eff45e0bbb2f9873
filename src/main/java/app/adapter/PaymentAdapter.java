/*
 * Lists Payment objects in a RecyclerView with one row kind. The constructor and setPayments store
 * the given list, and each position binds a PaymentCell holder that shares the single selection
 * listener.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.view.PaymentCell;

import java.util.ArrayList;

import app.marketing.Payment;

public class PaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held as given, not copied. Changes the caller makes to this list show after the adapter is
     * notified.
     */
    private ArrayList<Payment> payments;
    private PaymentCell.PaymentSelectionListener listener;

    public PaymentAdapter(Context context, ArrayList<Payment> payments, PaymentCell.PaymentSelectionListener listener) {
        this.context = context;
        this.payments = payments;
        this.listener = listener;
    }

    /**
     * Swaps the list and refreshes every row. Passing null leaves the adapter with zero rows.
     */
    public void setPayments(ArrayList<Payment> payments) {
        this.payments = payments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if(payments != null) {
            return payments.size();
        }
        else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (payments == null) {
                return;
            }

            Payment payment = payments.get(position);
            ((PaymentCell.PaymentViewHolder)holder).bind(payment);
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored because every row is a payment cell.
        return PaymentCell.PaymentViewHolder.create(context, listener);
    }
}
