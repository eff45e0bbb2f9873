/*
 * Holds a saved payment card as an ORMLite row: the number, the holder, and the billing address
 * number and zip code. Rows are made by copy, createEmpty or fromCheckoutCreditCard, since the
 * constructor is private. The last two leave id at 0, which isEmpty treats as not yet stored until
 * the database assigns an id. sameAs compares card content without regard to id, and
 * validationMessage turns missing or invalid fields into a localized message for the user.
 */
package com.galtadex.owner.model;

import android.content.Context;

import com.galtadex.owner.R;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import app.marketing.PaymentCard;
import app.style2.LogUtil;
import app.util.AddressFormatter;
import app.util.CardUtils;
import app.util.StringUtils;

@DatabaseTable(tableName = "user_credit_cards")
public class UserCreditCard implements Serializable {
    private static final String TAG = UserCreditCard.class.getSimpleName();
    
    /**
     * Copies every persisted field including id, so the copy still refers to the same stored row;
     * a null argument gives null.
     */
    public static UserCreditCard copy(UserCreditCard toBeCopied) {
        if (toBeCopied != null) {
            UserCreditCard newUserCreditCard = new UserCreditCard();
            
            newUserCreditCard.id = toBeCopied.id;
            newUserCreditCard.number = toBeCopied.number;
            newUserCreditCard.holder = toBeCopied.holder;
            newUserCreditCard.addressNumber = toBeCopied.addressNumber;
            newUserCreditCard.billingZipcode = toBeCopied.billingZipcode;
            
            return newUserCreditCard;
        } else {
            return null;
        }
    }
    
    /**
     * Builds a placeholder with id 0 and blank strings, so isEmpty reports true and
     * validationMessage reports each of the four fields as missing.
     */
    public static UserCreditCard createEmpty() {
        UserCreditCard emptyUserCreditCard = new UserCreditCard();
        
        emptyUserCreditCard.id = 0;
        emptyUserCreditCard.number = "";
        emptyUserCreditCard.holder = "";
        emptyUserCreditCard.addressNumber = "";
        emptyUserCreditCard.billingZipcode = "";
        
        return emptyUserCreditCard;
    }
    
    /**
     * Converts a checkout card into an unsaved row, with id 0 until the database assigns one; a
     * null card is logged and returns null.
     */
    public static UserCreditCard fromCheckoutCreditCard(PaymentCard creditCard) {
        if (creditCard != null) {
            UserCreditCard userCreditCard = new UserCreditCard();
            
            userCreditCard.id = 0;
            userCreditCard.number = creditCard.getNumber();
            userCreditCard.holder = creditCard.getHolder();
            userCreditCard.addressNumber = creditCard.getAddressNumber();
            userCreditCard.billingZipcode = creditCard.getBillingZipcode();
            
            return userCreditCard;
        } else {
            LogUtil.log(TAG, "fromCheckoutCreditCard(): creditCard is null; returning null!");
            
            return null;
        }
    }
    
    /**
     * Assigned by the database on insert; 0 or less means the card has not been stored.
     */
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private String number;
    @DatabaseField
    private String holder;
    /**
     * Used for billing purposes.
     * Holds the credit card billing address number.
     */
    @DatabaseField
    private String addressNumber;
    /**
     * Used for billing purposes.
     * Holds the credit card billing zip code.
     */
    @DatabaseField
    private String billingZipcode;
    
    private UserCreditCard() {
    }
    
    public String getAddressNumber() {
        return addressNumber;
    }
    
    public String getBillingZipcode() {
        return billingZipcode;
    }
    
    public String getHolder() {
        return holder;
    }
    
    public long getId() {
        return id;
    }
    
    public String getNumber() {
        return number;
    }
    
    /**
     * Judged by id only, so a filled-in card that was never saved still counts as empty.
     */
    public boolean isEmpty() {
        return id <= 0;
    }
    
    /**
     * Compares the four card details and ignores id, so a stored card and an unsaved copy of it
     * match. Any null field on this card gives false, even when the other card's field is null
     * too.
     */
    public boolean sameAs(UserCreditCard card) {
        if (card == null) {
            return false;
        }
        
        return number != null
               && number.equals(card.number)
               && holder != null
               && holder.equals(card.holder)
               && addressNumber != null
               && addressNumber.equals(card.addressNumber)
               && billingZipcode != null
               && billingZipcode.equals(card.billingZipcode);
    }
    
    public void setAddressNumber(String addressNumber) {
        this.addressNumber = addressNumber;
    }
    
    public void setBillingZipcode(String billingZipcode) {
        this.billingZipcode = billingZipcode;
    }
    
    public void setHolder(String holder) {
        this.holder = holder;
    }
    
    public void setId(long id) {
        this.id = id;
    }
    
    public void setNumber(String number) {
        this.number = number;
    }
    
    /**
     * Adds one localized line per problem, each preceded by a line break, checking number, holder,
     * zip code and address number in that order. Returns an empty string when every check passes.
     */
    public String validationMessage(Context context) {
        final StringBuilder message = new StringBuilder();
        
        // The emptiness check comes first, so a blank number yields only the must-not-be-empty
        // line and never also the not-valid one.
        if (number == null || number.trim().length() == 0) {
            message.append("\n");
            message.append(StringUtils.getStringResource(context, R.string.validation_card_number_must_not_be_empty));

        } else if (!CardUtils.isValidCardNumber(number)) {
            message.append("\n");
            message.append(StringUtils.getStringResource(context, R.string.validation_card_number_is_not_valid));
        }
        
        if (holder == null || holder.trim().length() == 0) {
            message.append("\n");
            message.append(StringUtils.getStringResource(context, R.string.validation_card_holder_must_not_be_empty));
        }
        
        if (billingZipcode == null || billingZipcode.trim().length() == 0) {
            message.append("\n");
            message.append(StringUtils.getStringResource(context, R.string.validation_billing_zip_code_must_not_be_empty));

        } else if (!(AddressFormatter.isValidZipCode(billingZipcode) || AddressFormatter.isValidCanadianPostalCode(billingZipcode))) {
            message.append("\n");
            message.append(StringUtils.getStringResource(context, R.string.validation_billing_zip_code_is_not_valid));
        }
        
        if (addressNumber == null || addressNumber.trim().length() == 0) {
            message.append("\n");
            message.append(StringUtils.getStringResource(context, R.string.validation_billing_address_no_must_not_be_empty));
        }
        
        String errorMessage = message.toString();
        
        // Example: with only the holder blank, the result is the please-fix header, then ":\n",
        // then "\n" and the holder line, so the header is followed by an empty line.
        if (errorMessage.trim().length() == 0) {
            return errorMessage;
        } else {
            return StringUtils.getStringResource(context, R.string.validation_please_fix_the_following) + ":\n" + errorMessage;
        }
    }
}
