/*
 * Puts one card into CreditCardRepository, then goes from the pay-by-card checkout's saved-card
 * picker to the manage screen. It tries adding that card again, which is refused, adds a second
 * card, and deletes the first. The final check reads the repository itself, not the screen.
 * PayByCardTest supplies the steps that reach checkout.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.galtadex.owner.AppTestBase;
import com.galtadex.owner.R;
import com.galtadex.owner.model.UserCreditCard;
import com.galtadex.owner.view.BMDropDownPickerWithHeader;
import com.galtadex.owner.view.CreditCardFormView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.style2.CreditCardRepository;

/** Cards kept on the device: from the pay-by-card screen's saved-card picker, add one (a duplicate first), delete one. */
@Config(qualifiers = "h2000dp") // the card form and its button fit on the screen
public class DeviceCardsTest extends AppTestBase {

    /**
     * Sets the number plus fixed holder, billing zip and address number, so only the number
     * differs between attempts.
     */
    static void fill(CreditCardFormView form, String number) {
        form.setCCNumber(number);
        form.setHolder("Golden Noodle House");
        form.setBillingZipcode("94105");
        form.setAddressNumber("100");
    }

    @Test
    public void ownerManagesTheCardsKeptOnTheDevice() throws Exception {
        HomeDrawerBaseActivity payment = PayByCardTest.openPayment();
        // The card is saved straight into the repository before checkout opens, so the picker
        // lists it.
        UserCreditCard kept = UserCreditCard.createEmpty(); // kept by an earlier payment
        kept.setNumber("4242 4242 4242 4242");
        kept.setHolder("Golden Noodle House");
        kept.setBillingZipcode("94105");
        kept.setAddressNumber("100");
        CreditCardRepository.saveCard(kept);

        CheckoutCreditCardActivity checkout = PayByCardTest.openCheckout(payment);
        click(((BMDropDownPickerWithHeader) checkout.findViewById(R.id.creditCardPickerWithHeader)).getDropDownPicker());
        ListView picker = ShadowDialog.getLatestDialog().findViewById(R.id.listLV);
        assertEquals(2, picker.getAdapter().getCount()); // the card and "manage"
        // Index 1 is the "manage" entry that follows the one saved card.
        click(picker, 1);
        ManageCreditCardsActivity manage = follow(checkout, ManageCreditCardsActivity.class);
        RecyclerView list = manage.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());

        click(manage.findViewById(R.id.addCreditCardBTN));
        UserCreditCardActivity add = follow(manage, UserCreditCardActivity.class);
        CreditCardFormView form = add.findViewById(R.id.creditCardFormView);
        fill(form, "4242 4242 4242 4242");
        click(add.findViewById(R.id.actionBTN));
        // A number already in the repository is refused.
        assertEquals("This credit card already exists.", answerDialog());
        form.setCCNumber("5555 5555 5555 4444");
        click(add.findViewById(R.id.actionBTN));
        // The second save finishes the screen right away, so no wait is needed.
        assertEquals(true, add.isFinishing());

        // The manage screen is resumed by hand to reload its list.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(manage);
        waitUntil("both cards", () -> list.getChildCount() == 2);
        // The first row holds the 4242 card, as the remaining card in the final check shows.
        click(list.getChildAt(0).findViewById(R.id.deleteBTN));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveTV));
        waitUntil("one card", () -> list.getChildCount() == 1);
        List<UserCreditCard> cards = CreditCardRepository.getAllCards();
        assertEquals(1, cards.size());
        assertEquals("5555 5555 5555 4444", cards.get(0).getNumber());
    }
}
