package app.style2;

import com.galtadex.owner.model.UserCreditCard;
import com.j256.ormlite.dao.Dao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.marketing.PaymentCard;
import db.AppDatabaseHelper;

/**
 * <p>Data access for {@link UserCreditCard} records.
 * Provides CRUD and query operations for saved payment cards.</p>
 */
public class CreditCardRepository {

    /**
     * Delete a credit card record.
     *
     * @param cc The card to delete.
     */
    public static void deleteCard(UserCreditCard cc) {
        try {
            AppDatabaseHelper.getInstance().getUserCreditCardDao().delete(cc);
        } catch (Exception ex) { throw new RuntimeException(ex); }
    }

    /**
     * Check if a duplicate card exists (same card details, different ID).
     *
     * @param card The card to check for duplicates.
     * @return True if a duplicate exists, false otherwise.
     */
    public static boolean isDuplicate(UserCreditCard card) {
        if(card==null)
            return false;
        try {
            List<UserCreditCard> cards=getAllCards();
            // A failed read counts as no duplicate.
            if(cards==null)
                return false;
            for(UserCreditCard savedCard: cards){
                // A card is never its own duplicate. Skipping the same ID lets an edit to a saved
                // card pass.
                if(card.getId()==savedCard.getId())
                    continue;
                if(card.sameAs(savedCard))
                    return true;
            }
        } catch (Exception ex) { ex.printStackTrace(); }
        return false;
    }

    /**
     * Check if a PaymentCard already exists in the vault.
     *
     * @param card The payment card to check.
     * @return True if an identical card exists, false otherwise.
     */
    public static boolean existsCard(PaymentCard card) {
        if(card==null)
            return false;
        try {
            // All four values must match exactly. The map keys are column names and must match the
            // UserCreditCard fields.
            Map<String, Object> fields=new HashMap<>();
            fields.put("number", card.getNumber());
            fields.put("holder", card.getHolder());
            fields.put("addressNumber", card.getAddressNumber());
            fields.put("billingZipcode", card.getBillingZipcode());
            Dao<UserCreditCard, Long> dao=AppDatabaseHelper.getInstance().getUserCreditCardDao();
            List<UserCreditCard> matches=dao.queryForFieldValuesArgs(fields);
            // One or more matches counts as existing. Errors report false.
            return matches!=null && matches.size()>0;
        } catch (Exception ex) { ex.printStackTrace(); }
        return false;
    }

    /**
     * Get credit card by ID.
     *
     * @param id The card ID.
     * @return The card, or null if not found.
     */
    public static UserCreditCard getCardById(long id){
        try {
            return (UserCreditCard)AppDatabaseHelper.getInstance().getUserCreditCardDao().queryForId(id);
        } catch (Exception ex) { ex.printStackTrace(); }
        return null;
    }

    /**
     * Get all saved credit cards.
     *
     * @return List of cards, or null on error.
     */
    public static List<UserCreditCard> getAllCards(){
        try {
            // Returns null on error and an empty list when no cards are saved, so callers must
            // handle both.
            return AppDatabaseHelper.getInstance().getUserCreditCardDao().queryForAll();
        } catch (Exception ex) { ex.printStackTrace(); }
        return null;
    }

    /**
     * Get the first saved card.
     *
     * @return The first card, or null if none saved.
     */
    public static UserCreditCard getFirstCard() {
        try {
            List<UserCreditCard> cards=getAllCards();
            // "First" means whatever order queryForAll returns, since no ordering is requested.
            if(cards!=null && cards.size()>0)
                return cards.get(0);
        } catch (Exception ex) { ex.printStackTrace(); }
        return null;
    }

    /**
     * Save or update a credit card record.
     *
     * @param cc The card to save.
     */
    public static void saveCard(UserCreditCard cc) {
        try {
            // createOrUpdate inserts a new card or replaces the row with the same ID.
            AppDatabaseHelper.getInstance().getUserCreditCardDao().createOrUpdate(cc);
        } catch (Exception ex) { throw new RuntimeException(ex); }
    }
}
