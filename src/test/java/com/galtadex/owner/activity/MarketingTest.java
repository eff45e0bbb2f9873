/*
 * Sends marketing material by email from the Marketing section. First goes a QR code, after an
 * invalid address has been refused. Then goes an online-order button template, chosen by paging
 * through previews. Each send is checked in the backend's Outbox and by the dialog shown on the
 * screen returned to.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.OnlineOrderTemplatePreview;

import org.junit.Test;

import app.style.DashboardEntry;

public class MarketingTest extends OwnerToolsTestBase {

    @Test
    public void sendQrCodeAndButtonTemplate() {
        HomeDrawerBaseActivity home = (HomeDrawerBaseActivity) openCell(startAndLogin(), DashboardEntry.DashboardType.MARKETING);

        // The QR code: a wrong address is refused before any call, then the email goes out.
        click(home.findViewById(R.id.qrCodeRow).findViewById(R.id.rootVG));
        QRCodeSendActivity qr = follow(home, QRCodeSendActivity.class);
        ((TextView) qr.findViewById(R.id.emailET)).setText("owner.example.com");
        click(qr.findViewById(R.id.sendBTN));
        assertTrue(dialog(qr, true).contains("Please enter a valid email address."));
        // No Outbox entry is written for an address without an @.
        assertEquals("[]", stored("Outbox"));
        ((TextView) qr.findViewById(R.id.emailET)).setText(" owner@example.com ");
        click(qr.findViewById(R.id.sendBTN));
        // The send screen closes before the result dialog is read on the marketing screen.
        returnTo(home, qr);
        assertTrue(stored("Outbox").contains("\"Kind\":\"marketing.sendqrcode\""));
        assertTrue(stored("Outbox").contains("\"To\":\"owner@example.com\""));
        assertTrue(dialog(home, true).contains("The email has been sent."));

        // The website button: the second of the listed templates goes to the address.
        click(home.findViewById(R.id.onlineOrderButtonRow).findViewById(R.id.rootVG));
        OnlineOrderTemplateSelectionActivity select = follow(home, OnlineOrderTemplateSelectionActivity.class);
        OnlineOrderTemplatePreview preview = select.findViewById(R.id.onlineOrderTemplatePreview);
        waitUntilShown("the templates", select, () -> preview.getCurrentTemplate() != null);
        // The first template shown has id 1; Next moves the preview to id 2.
        assertEquals(1, preview.getCurrentTemplate().getId());
        // The template's HTML reaches the page whole, past its '#'.
        assertEquals("<a href='#'>Order online</a>", shadowOf((WebView) preview.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
        click(preview.findViewById(R.id.nextBTN));
        assertEquals(2, preview.getCurrentTemplate().getId());
        click(select.findViewById(R.id.chooseBTN));
        OnlineOrderTemplateSendActivity send = follow(select, OnlineOrderTemplateSendActivity.class);
        ((TextView) send.findViewById(R.id.emailET)).setText("web@example.com");
        click(send.findViewById(R.id.sendBTN));
        returnTo(select, send);
        // Only the chosen template's HTML is sent, not the one shown first.
        assertTrue(stored("Outbox").contains("<button>Order now<") && stored("Outbox").contains("web@example.com"));
        assertFalse(stored("Outbox").contains("Order online"));
        assertTrue(dialog(select, true).contains("Email Sent"));
    }
}
