/*
 * List cell showing one saved card's masked number with a delete button, plus a RecyclerView
 * holder and listener interface that route taps back to the caller. The holder factory builds the
 * cell and wires both click handlers once; bind stores the current card in the holder, so the
 * handlers report whichever card was bound most recently.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.model.UserCreditCard;

import app.style2.Theme;
import app.util.CardUtils;

public class UserCreditCardCell extends LinearLayout {
    private static final String TAG = UserCreditCardCell.class.getSimpleName();

    private ViewGroup rootView;
    private TextView numberView;
    private DeleteButton deleteButton;

    public UserCreditCardCell(Context context) {
        super(context);

        inflate(context, R.layout.user_credit_card_cell, this);

        rootView = (ViewGroup) findViewById(R.id.rootVG);
        numberView = (TextView) findViewById(R.id.redactedCCNumberTV);
        deleteButton = (DeleteButton) findViewById(R.id.deleteBTN);

        rootView.setBackgroundDrawable(Theme.createBackgroundDrawable());

        Theme.applyRegularTypeface(numberView);
        numberView.setTextColor(Theme.getStrokeColor());
    }


    public void setUserCreditCard(UserCreditCard card) {
        try {
            // The raw number passes through CardUtils.maskCardNumber before display; a null card
            // or a masking error is caught and printed, leaving the previous text in place.
            numberView.setText(CardUtils.maskCardNumber(getContext(), card.getNumber()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static class UserCreditCardViewHolder extends RecyclerView.ViewHolder {
        private UserCreditCardCell cellView;
        private UserCreditCard card;

        private UserCreditCardViewHolder(View itemView) {
            super(itemView);
            // The cast relies on create passing a UserCreditCardCell as the item view; the
            // constructor is private, so create is the only way to build a holder.
            cellView = (UserCreditCardCell) itemView;
        }

        public static UserCreditCardViewHolder create(Context context,
                                                      final UserCreditCardListener listener) {
            final UserCreditCardViewHolder holder = new UserCreditCardViewHolder(new UserCreditCardCell(context));

            holder.cellView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before the first bind, or after binding null, are ignored because no
                    // card is stored; a null listener also makes taps do nothing.
                    if (holder.card != null) {
                        if (listener != null) {
                            listener.onCardClicked(holder.card);
                        }
                    }
                }
            });

            // The nested holder class may read the cell's private deleteButton field directly.
            holder.cellView.deleteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.card != null) {
                        if (listener != null) {
                            listener.onDeleteClicked(holder.card);
                        }
                    }
                }
            });

            return holder;
        }


        public void bind(UserCreditCard card) {
            this.card = card;
            cellView.setUserCreditCard(card);
        }
    }


    public interface UserCreditCardListener {
        void onCardClicked(UserCreditCard card);

        void onDeleteClicked(UserCreditCard card);
    }

}
