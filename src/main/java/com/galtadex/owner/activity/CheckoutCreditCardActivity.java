/*
 * Hosts a tabbed pager of payment-method pages for paying by credit card, and holds the card
 * selection that those pages can read through getCardSelection. onCreate closes the screen when
 * App has no account, and otherwise sets up the pager with fixed tabs. Each onResume checks the
 * stored cards. If there are any, the tabs are shown and swiping is allowed; if there are none,
 * the tabs are hidden and the pager is locked on page 1.
 */
package com.galtadex.owner.activity;

import android.os.Bundle;
import android.view.View;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.model.UserCreditCard;
import com.galtadex.owner.view.BMTabLayout;
import com.galtadex.owner.view.BMViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import app.adapter.PaymentMethodPagerAdapter;
import app.marketing.PaymentCard;
import app.style2.CreditCardRepository;
import app.util.StringUtils;

public class CheckoutCreditCardActivity extends BaseActivity {

    private BMTabLayout tabLayout;
    private BMViewPager viewPager;

    private PaymentMethodPagerAdapter pagerAdapter;

    /**
     * Created empty in onCreate and null before that, so getCardSelection returns null if called
     * earlier.
     */
    private PaymentCard cardSelection;

    public PaymentCard getCardSelection() {
        return cardSelection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_credit_card);

        this.tabLayout = (BMTabLayout) findViewById(R.id.tabLayout);
        this.viewPager = (BMViewPager) findViewById(R.id.viewPager);

        // No account means there is nothing to pay with, so the screen closes before the pager is
        // built.
        if (App.getInstance().account == null) {
            showToast(StringUtils.getStringResource(CheckoutCreditCardActivity.this, R.string.error_toast));
            finish();
            return;
        }

        setActionBarTitle(StringUtils.getStringResource(CheckoutCreditCardActivity.this, R.string.screen_pay_by_credit_card));

        cardSelection = PaymentCard.createEmpty();

        pagerAdapter = new PaymentMethodPagerAdapter(CheckoutCreditCardActivity.this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            List<UserCreditCard> cards = CreditCardRepository.getAllCards();
            if (cards != null && cards.size() > 0) {
                tabLayout.setVisibility(View.VISIBLE);
                viewPager.setSwipeable(true);
                // If a card was selected but is no longer stored, for example because it was
                // deleted elsewhere, page 1 is shown without animation. An empty selection leaves
                // the current page as it is.
                if (!cardSelection.isEmpty()  &&  !CreditCardRepository.existsCard(cardSelection))
                    viewPager.setCurrentItem(1, false);
            } else {
                tabLayout.setVisibility(View.GONE);
                viewPager.setSwipeable(false);
                // With no saved cards, the tabs are hidden and swiping is disabled, so page 1 is
                // the only page the user can reach.
                viewPager.setCurrentItem(1, false);
            }
        } catch (Exception ex) {
            // A failure while reading the cards shows the error toast and closes the screen.
            ex.printStackTrace();
            showToast(StringUtils.getStringResource(CheckoutCreditCardActivity.this, R.string.error_toast));
            finish();
        }
    }
}
