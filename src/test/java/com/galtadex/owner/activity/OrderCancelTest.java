/*
 * Tests an order cancellation request on order 5001. The owner sends a request, changes its note,
 * deletes it and sends it again. The backend's copy is then edited directly to the rejected state
 * with a support note. The order is reopened, so the screens read the change, and the owner
 * repeats the request. At each step the test checks the backend's "CancelRequest" entry and the
 * status shown in cell 16.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.galtadex.owner.R;

import org.json.JSONObject;
import org.junit.Test;

public class OrderCancelTest extends OrdersTestBase {

    @Test
    public void ownerSendsChangesDeletesAndRepeatsACancellation() throws Exception {
        HomeDrawerBaseActivity home = openLiveOrders();
        OrderDetailsActivity details = openOrder(home, 5001);

        // Send a request with a note.
        click(cell(details, 16).findViewById(R.id.cancelOrderBTN));
        OrderCancelSendActivity send = follow(details, OrderCancelSendActivity.class);
        note(send).setText("Customer asked to cancel");
        click(send.findViewById(R.id.sendBTN));
        ok();
        // The request is stored asynchronously, so the test waits for the key before going back.
        waitUntil("the request stored", () -> order(5001).has("CancelRequest"));
        backWithResult(send, details);
        assertEquals("Pending", text(cell(details, 16), R.id.statusValueTV));

        // See it and change the note.
        click(cell(details, 16).findViewById(R.id.viewBTN));
        OrderCancelDetailsActivity request = follow(details, OrderCancelDetailsActivity.class);
        assertEquals("Customer asked to cancel", text(request, R.id.ownerNoteValueTV));
        click(request.findViewById(R.id.changeNoteBTN));
        send = follow(request, OrderCancelSendActivity.class);
        assertEquals("Customer asked to cancel", note(send).getText().toString());
        note(send).setText("Customer asked twice to cancel");
        click(send.findViewById(R.id.sendBTN));
        ok();
        waitUntil("the note changed", () -> cancelRequest().optString("OwnerNote").equals("Customer asked twice to cancel"));
        backWithResult(send, request);
        assertEquals("Customer asked twice to cancel", text(request, R.id.ownerNoteValueTV));

        // Delete it: the order offers the cancellation again.
        click(request.findViewById(R.id.deleteBTN));
        ok();
        waitUntil("the request deleted", () -> !order(5001).has("CancelRequest"));
        back(request, details);
        // After the deletion, the cancel button is offered again.
        assertEquals(View.VISIBLE, cell(details, 16).findViewById(R.id.cancelOrderBTN).getVisibility());

        // Send again; support rejects it; the owner reopens the order, reads why and repeats it.
        click(cell(details, 16).findViewById(R.id.cancelOrderBTN));
        send = follow(details, OrderCancelSendActivity.class);
        note(send).setText("Kitchen closed early");
        click(send.findViewById(R.id.sendBTN));
        ok();
        waitUntil("the request stored", () -> order(5001).has("CancelRequest"));
        backWithResult(send, details);
        // Edits the backend's store under its lock. The test then expects the screen to show
        // "Rejected" with this note.
        synchronized (backend) {
            cancelRequest().put("RequestApprovalStatusID", 3).put("Note", "The order is out for delivery");
        }
        // The open details screen is not told about the edit, so the order is opened again to load
        // the changed request.
        details = openOrder(home, 5001);
        assertEquals("Rejected", text(cell(details, 16), R.id.statusValueTV));
        click(cell(details, 16).findViewById(R.id.viewBTN));
        request = follow(details, OrderCancelDetailsActivity.class);
        assertEquals("The order is out for delivery", text(request, R.id.supportNoteValueTV));
        click(request.findViewById(R.id.repeatCancellationRequestBTN));
        send = follow(request, OrderCancelSendActivity.class);
        note(send).setText("Kitchen closed early, please call the customer");
        click(send.findViewById(R.id.sendBTN));
        ok();
        // The repeated request resets the status id to 1, and the request screen then shows
        // "Pending".
        waitUntil("the request repeated", () -> cancelRequest().optInt("RequestApprovalStatusID") == 1);
        assertEquals("Kitchen closed early, please call the customer", cancelRequest().optString("OwnerNote"));
        backWithResult(send, request);
        assertEquals("Pending", text(request, R.id.statusValueTV));
    }

    /**
     * Returns null once the request is deleted, so callers use it only while a request exists.
     */
    JSONObject cancelRequest() {
        return order(5001).optJSONObject("CancelRequest");
    }

}
