package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.model.UserCreditCard;
import com.galtadex.owner.view.CreditCardDialogCell;

import java.util.ArrayList;
import java.util.List;

import app.style2.CreditCardRepository;

/**
 * Cards saved on the device for the card picker dialog, then one trailing empty card that stands
 * for the "manage your credit cards" row. The list is loaded once, in the constructor.
 */
public class CardPickerAdapter extends BaseAdapter {

    private BaseActivity activity;
    private ArrayList<UserCreditCard> cards;

    public CardPickerAdapter(BaseActivity activity) {
        this.activity = activity;

        ArrayList<UserCreditCard> list = new ArrayList<UserCreditCard>();
        try {
            List<UserCreditCard> saved = CreditCardRepository.getAllCards();
            if (saved != null) {
                list.addAll(saved);
            }
            // isEmpty() is true for this card, which the picker turns into card management.
            list.add(UserCreditCard.createEmpty());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.cards = list;
    }

    @Override
    public int getCount() {
        return cards != null ? cards.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        try {
            return cards.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CreditCardDialogCell cell = (convertView == null) ? new CreditCardDialogCell(activity) : (CreditCardDialogCell) convertView;

        try {
            UserCreditCard card = cards.get(position);
            if (card.isEmpty()) {
                cell.setManageCreditCardsCell(activity);
            } else {
                cell.setUserCreditCard(activity, card);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cell;
    }
}
