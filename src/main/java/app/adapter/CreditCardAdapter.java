/*
 * Lists a business's saved credit cards in one of two modes, chosen by the constructor. The
 * two-argument constructor shows only the card rows. The four-argument one sets
 * offerNewCardOption, so setCards adds an automatic-payment row ahead of the cards when
 * findDefault returns a card, plus a blank card and a manage-cards row at the end. Each row's int
 * type drives getItemViewType, onCreateViewHolder and onBindViewHolder, and only card rows are
 * bound with data.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.view.AutomaticPaymentEnabledCell;
import com.galtadex.owner.view.CreditCardCell;
import com.galtadex.owner.view.ManageCreditCardsCell;

import java.util.ArrayList;

import app.marketing.BusinessEntityCreditCard;

public class CreditCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private CreditCardCell.CreditCardClickListener listener;
    private AutomaticPaymentEnabledCell.AutoPaymentListener autoPaymentListener;
    private ManageCreditCardsCell.OnManageCardsClickListener manageCardsListener;
    // Set by the payment constructor: the list then offers a new card and the card settings.
    private boolean offerNewCardOption = false;

    /**
     * Built only by setCards and null until then, which getItemCount treats as zero rows.
     */
    private ArrayList<Item> items;


    /**
     * Row wrapper keyed by an int view type: 1 a card (CardItem), 2 the automatic-payment row,
     * 3 the manage-cards row. Types 2 and 3 appear only in the payment list.
     */
    private static class Item {
        private int type;
        public Item(int type) {
            this.type = type;
        }
    }

    private static class CardItem extends Item {
        private BusinessEntityCreditCard card;
        public CardItem(BusinessEntityCreditCard card) {
            // Card rows, including the blank new-card entry, share type 1 and so share the card
            // cell.
            super(1);
            this.card = card;
        }
    }



    public CreditCardAdapter(Context ctx, CreditCardCell.CreditCardClickListener l) {

        super();

        this.context = ctx;
        this.listener = l;
    }

    /**
     * Payment list: an automatic-payment row on top when a card is charged automatically, the
     * cards, a new-card entry and a manage-cards row at the end.
     */
    public CreditCardAdapter(Context ctx, AutomaticPaymentEnabledCell.AutoPaymentListener autoPaymentListener,
                             CreditCardCell.CreditCardClickListener l,
                             ManageCreditCardsCell.OnManageCardsClickListener manageCardsListener) {
        // Delegates to the two-argument constructor, so context and card listener are set the same
        // way in both modes.
        this(ctx, l);

        this.autoPaymentListener = autoPaymentListener;
        this.manageCardsListener = manageCardsListener;
        this.offerNewCardOption = true;
    }


    /*
     * Populate.
     */

    public void setCards(ArrayList<BusinessEntityCreditCard> cards) {
        ArrayList<Item> newItems = new ArrayList<>();
        try {
            // Example in payment mode: two cards with a default give types 2, 1, 1, 1, 3, where
            // the third 1 is the blank card.
            if (offerNewCardOption && BusinessEntityCreditCard.findDefault(cards) != null) {
                newItems.add(new Item(2));
            }
            if (cards != null) {

                for (BusinessEntityCreditCard card : cards) {
                    newItems.add(new CardItem(card));
                }
            }
            if (offerNewCardOption) {
                // The new-card entry is an ordinary type 1 row wrapping createEmpty(), so it is
                // created and bound by the same card cell as the saved cards.
                newItems.add(new CardItem(BusinessEntityCreditCard.createEmpty()));
                newItems.add(new Item(3));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The assignment sits outside the try, so rows added before an exception are still shown.
        this.items = newItems;
        notifyDataSetChanged();
    }

    /*
     * RecyclerView.Adapter.
     */

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            Item item = items.get(position);
            // A position past the list end is caught and gives -1, and onCreateViewHolder answers
            // that with the empty holder.
            return item.type;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try{
            Item item = items.get(position);
            // Rows of types 2 and 3 carry no data of their own and are left as created.
            if (item.type == 1) {
                CardItem cardItem = (CardItem) item;
                CreditCardCell.CreditCardViewHolder cardHolder = (CreditCardCell.CreditCardViewHolder) holder;
                cardHolder.bindWithOption(cardItem.card, offerNewCardOption);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemHolder = null;



        if (viewType == 1) {
            itemHolder = CreditCardCell.CreditCardViewHolder.create(context, listener);
        }
        else if (viewType == 2) {
            itemHolder = AutomaticPaymentEnabledCell.AutoPaymentViewHolder.create(context, autoPaymentListener);
        }
        else if (viewType == 3) {
            itemHolder = ManageCreditCardsCell.ManageCreditCardsViewHolder.create(context, manageCardsListener);
        }

        else if (itemHolder == null) {
            itemHolder =
                    new RecyclerView.ViewHolder(new View(context)) {            // empty holder for any other view type
                    };
        }

        return itemHolder;
    }

}
