/*
 * Keeps a separate list of the cards returned by CreditCardRepository and shows each in a
 * UserCreditCardCell view holder built with the shared listener. The constructor calls refresh
 * once. Call refresh again after the saved cards change so the list is read anew and the whole
 * view is redrawn.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.model.UserCreditCard;
import com.galtadex.owner.view.UserCreditCardCell;

import java.util.ArrayList;
import java.util.List;

import app.style2.CreditCardRepository;

/**
 * Shows the credit cards saved on the device, one UserCreditCardCell each. The cards are read in
 * the constructor and again on every refresh.
 */
public class UserCreditCardAdapter extends RecyclerView.Adapter<UserCreditCardCell.UserCreditCardViewHolder> {

    private Context context;
    private UserCreditCardCell.UserCreditCardListener listener;
    private ArrayList<UserCreditCard> cards;

    public UserCreditCardAdapter(Context context, UserCreditCardCell.UserCreditCardListener listener) {
        this.context = context;
        this.listener = listener;
        refresh();
    }

    /**
     * A failed read gives an empty list.
     */
    public void refresh() {
        ArrayList<UserCreditCard> list = new ArrayList<UserCreditCard>();
        try {
            List<UserCreditCard> saved = CreditCardRepository.getAllCards();
            if (saved != null) {
                list.addAll(saved);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The gathered list replaces the old one even after a failure, so cards is never null once
        // the adapter is constructed.
        this.cards = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cards != null ? cards.size() : 0;
    }

    @Override
    public UserCreditCardCell.UserCreditCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return UserCreditCardCell.UserCreditCardViewHolder.create(context, listener);
    }

    @Override
    public void onBindViewHolder(UserCreditCardCell.UserCreditCardViewHolder holder, int position) {
        try {
            // An out-of-range position or a failing bind is logged, and the holder is left
            // unbound.
            holder.bind(cards.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
