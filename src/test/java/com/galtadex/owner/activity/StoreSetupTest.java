/*
 * Exercises the store setup screens against the fake backend. Each test opens a row by its id,
 * edits or deletes through the screen and answers any dialog. It then checks the backend's stored
 * lists or fields, and the summary the row shows once the list screen is resumed. New days are
 * counted from today, and the assertions expect them to sort before the seeded entries.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.storesetup.DollarPlusPercentageView;

import org.junit.Test;

import java.time.LocalDate;

import app.style.DashboardEntry;

/** Store setup: from the dashboard's "Store Setup" cell to each setting's screen and back to the list. */
public class StoreSetupTest extends StoreTestBase {

    @Test
    public void specialHoursAreAddedAndDeleted() throws Exception {
        HomeDrawerBaseActivity home = openStoreSetup();
        // The cast holds only if row 102 opens the store hours screen.
        StoreHoursActivity hours = (StoreHoursActivity) openRow(home, 102);
        View pager = hours.findViewById(R.id.viewPager);
        // The first tab lists the weekly hours, each day followed by its time ranges.
        assertTrue(texts(pager).contains("Monday\n11:00 AM - 2:30 PM\n5:00 PM - 10:00 PM"));
        selectTab(hours, 1);
        click(withText(pager, "Add Special Hours"));
        AddSpecialHoursActivity add = follow(hours, AddSpecialHoursActivity.class);
        click(add.findViewById(R.id.submitBTN));
        // Submitting before a date is picked is refused with a dialog instead of a save.
        assertTrue(answerDialog().contains("Date must not be empty."));

        // Three days from today, so the day stays in the future on any run.
        LocalDate day = LocalDate.now().plusDays(3);
        click(picker(add, R.id.dateDDPH));
        pickDate(day);
        click(picker(add, R.id.openTimeDDPH));
        pickTime(10, 30);
        click(picker(add, R.id.closeTimeDDPH));
        // Times 10:30 and 14:00 show as 10:30 AM and 2:00 PM below.
        pickTime(14, 0);
        click(add.findViewById(R.id.submitBTN));
        waitUntil("the special hours saved", add::isFinishing);
        // The backend now holds the seeded special hours and the new one.
        assertEquals(2, rest("SpecialHoursInfoList").length());
        // The add screen was built on its own, so its OK result is handed to the hours screen
        // here. The main looper is then idled so the work that result posts runs before the texts
        // are read.
        shadowOf(hours).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The new day is listed before the seeded entry.
        assertTrue(texts(pager).contains(date(day) + "\n10:30 AM - 2:00 PM\nDec 24, 2030\n11:00 AM - 3:00 PM"));

        // The delete button sits in the row that holds the date text, so the text's parent is
        // searched.
        View seeded = (View) withText(pager, "Dec 24, 2030").getParent();
        click(seeded.findViewById(R.id.deleteBTN));
        waitUntil("the special hours deleted", () -> !texts(pager).contains("Dec 24, 2030"));
        // Special hours also keep their day under ClosingDate, in LocalDate's year-month-day form.
        assertEquals(day.toString(), rest("SpecialHoursInfoList").getJSONObject(0).getString("ClosingDate"));
        assertEquals(1, rest("SpecialHoursInfoList").length());
    }

    @Test
    public void closingDaysAreAddedAndDeleted() throws Exception {
        HomeDrawerBaseActivity home = openStoreSetup();
        ClosingsActivity closings = (ClosingsActivity) openRow(home, 103);
        // Fragment 0 is the store closings tab and fragment 1 the delivery closings tab; both
        // views are kept for the checks below.
        View store = closings.getSupportFragmentManager().getFragments().get(0).getView();
        View delivery = closings.getSupportFragmentManager().getFragments().get(1).getView();
        LocalDate day = LocalDate.now().plusDays(5);
        click(store.findViewById(R.id.addBTN));
        pickDate(day);
        waitUntil("the closing day saved", () -> texts(store).contains(date(day)));
        assertEquals(day.toString(), rest("StoreClosingInfoList").getJSONObject(0).getString("ClosingDate"));
        // The backend keeps the new day first and the seeded store closing second.
        assertEquals("2030-12-25", rest("StoreClosingInfoList").getJSONObject(1).getString("ClosingDate"));
        click(store.findViewById(R.id.addBTN));
        pickDate(day);
        // Picking the same day again is refused as a duplicate.
        assertEquals("You have already set up this store closing day.", answerDialog());

        selectTab(closings, 1);
        click(((View) withText(delivery, "Jan 1, 2031").getParent()).findViewById(R.id.deleteBTN));
        // The delete asks for confirmation first; answering it lets the delete go through.
        answerDialog();
        waitUntil("the delivery closing deleted", () -> !texts(delivery).contains("Jan 1, 2031"));
        assertEquals(0, rest("DeliveryClosingInfoList").length());
        closings.finish();
        // Resuming the list screen makes it show the updated row summary checked next.
        resume(home);
        assertEquals("Closings\nStore closed on:\n" + date(day) + "\nNo delivery closings\n", row(home, 103));
    }

    @Test
    public void orderConfirmationsAreTurnedOff() throws Exception {
        HomeDrawerBaseActivity home = openStoreSetup();
        assertEquals("Order Confirmations\nENABLED\n", row(home, 110));
        OrderConfirmationsActivity confirmations = (OrderConfirmationsActivity) openRow(home, 110);
        TextView value = confirmations.findViewById(R.id.orderConfirmationsValueTV);
        assertEquals("ENABLED", value.getText().toString());
        click(confirmations.findViewById(R.id.actionBTN));
        assertEquals("Are you sure you want to turn off order confirmations?", answerDialog());
        // The label is polled because it changes after the confirmation, not on the click.
        waitUntil("turned off", () -> "DISABLED".equals(value.getText().toString()));
        assertEquals(false, info().getBoolean("EnableOrderConfirmations"));
        confirmations.finish();
        resume(home);
        assertEquals("Order Confirmations\nDISABLED\n", row(home, 110));
    }

    @Test
    public void deliveryZonesAreAddedEditedAndDeleted() throws Exception {
        HomeDrawerBaseActivity home = openStoreSetup();
        DeliveryZoneListActivity zones = (DeliveryZoneListActivity) openRow(home, 104);
        click(zones.findViewById(R.id.addBTN));
        EditDeliveryZoneActivity add = follow(zones, EditDeliveryZoneActivity.class);
        click(picker(add, R.id.deliveryFeeDDH));
        choose("$5.00");
        click(add.findViewById(R.id.saveBTN));
        // Saving with the fee at 5.00 is refused by a dialog that names the existing zone of 4.00
        // at 5.0 miles.
        assertTrue(answerDialog().contains("$4.00  . . .  5.0 mi"));
        ((SeekBar) add.findViewById(R.id.distanceSeekBar)).setProgress(78);
        // A seek bar progress of 78 reads as 8.0 miles.
        assertEquals("8.0 mi", ((TextView) add.findViewById(R.id.deliveryDistanceValueTV)).getText().toString());
        click(add.findViewById(R.id.saveBTN));
        waitUntil("the zone added", add::isFinishing);
        resume(zones);
        // The added zone is the third in the backend list, with its distance stored as the string
        // 8.0.
        assertEquals("8.0", rest("DeliveryZoneInfoList").getJSONObject(2).getString("Distance"));

        // Clicking the whole row that holds the 2.50 fee at 2.0 miles opens that zone for editing.
        click(rowOf(withText(zones.findViewById(R.id.recyclerView), "$2.50  . . .  2.0 mi")));
        EditDeliveryZoneActivity edit = follow(zones, EditDeliveryZoneActivity.class);
        click(picker(edit, R.id.deliveryFeeDDH));
        choose("$1.50");
        click(edit.findViewById(R.id.saveBTN));
        waitUntil("the zone saved", edit::isFinishing);
        resume(zones);

        click(((View) withText(zones.findViewById(R.id.recyclerView), "$4.00  . . .  5.0 mi").getParent()).findViewById(R.id.deleteBTN));
        answerDialog();
        // Waits on both the backend and the screen: two zones left, the edited one at 1.50 and the
        // added one at 5.00 and 8.0 miles.
        waitUntil("the zone deleted", () -> rest("DeliveryZoneInfoList").length() == 2
                && "$1.50  . . .  2.0 mi\n$5.00  . . .  8.0 mi\nAdd\n".equals(texts(zones.findViewById(android.R.id.content))));
        zones.finish();
        resume(home);
        assertEquals("Delivery Zones\n$1.50  . . .  2.0 mi\n$5.00  . . .  8.0 mi\n", row(home, 104));
    }

    @Test
    public void orderNotificationChannelsAreAddedAndDeleted() throws Exception {
        HomeDrawerBaseActivity home = openStoreSetup();
        OrderNotificationsActivity channels = (OrderNotificationsActivity) openRow(home, 105);
        View list = channels.findViewById(R.id.recyclerView);
        click(withText(list, "Add phone number"));
        AddEditOrderNotificationChannel add = follow(channels, AddEditOrderNotificationChannel.class);
        ((TextView) add.findViewById(R.id.editText)).setText("555");
        click(add.findViewById(R.id.saveBTN));
        // A three-digit number is rejected before anything is saved.
        assertEquals("Please enter a valid phone number.", answerDialog());
        ((TextView) add.findViewById(R.id.editText)).setText("4155550177");
        click(add.findViewById(R.id.saveBTN));
        waitUntil("the phone saved", add::isFinishing);
        resume(channels);
        // The backend keeps the seeded number and the new one as a single comma-separated string
        // without spaces, while the screens format each number with parentheses and a dash.
        assertEquals("4155550100,4155550177", info().optString("AfterOrderSendTextMessageToThisPhone"));

        click(((View) withText(list, "owner@example.com").getParent()).findViewById(R.id.deleteBTN));
        answerDialog();
        waitUntil("the email deleted", () -> !texts(list).contains("owner@example.com"));
        assertTrue(texts(list).startsWith("Text message to\n(415) 555-0100\n(415) 555-0177\nAdd phone number\nSend email to\nAdd email\n"));
        assertEquals("", info().optString("AfterOrderSendEmailToThisAddress"));
        channels.finish();
        resume(home);
        // The row summary lists only the text message numbers once no email is left.
        assertEquals("Order Notifications\nText message to (415) 555-0100, (415) 555-0177\n", row(home, 105));
    }

    @Test
    public void serviceSettingsFeesAndEstimateBuffersAreSaved() throws Exception {
        DashboardActivity dashboard = startAndLogin();
        openCell(dashboard, DashboardEntry.DashboardType.ORDER_ESTIMATE);
        ManageOrderEstimateTimeActivity estimate = follow(dashboard, ManageOrderEstimateTimeActivity.class);
        View pickup = estimate.findViewById(R.id.pickupPicker);
        click(pickup.findViewById(R.id.suggestion2BTN));
        // The 45-minute suggestion is polled until its label turns white, and only then is the
        // stored pickup buffer checked.
        waitUntil("the buffer shown", () -> ((TextView) withText(pickup, "45 min")).getCurrentTextColor() == Color.WHITE);
        assertEquals(45, info().optJSONObject("PickupOrderBufferInfo").optInt("BufferTimeAdjustment"));
        estimate.finish();

        openCell(dashboard, DashboardEntry.DashboardType.STORE_SETUP);
        HomeDrawerBaseActivity home = follow(dashboard, HomeDrawerBaseActivity.class);
        ServiceSettingsActivity service = (ServiceSettingsActivity) openRow(home, 106);
        click(picker(service, R.id.deliveryFoodPrepAndLeewayTimeMinDDH));
        choose("50 min");
        click(service.findViewById(R.id.saveBTN));
        // A minimum of 50 is refused while it exceeds the current maximum; raising the maximum to
        // 60 next makes the same minimum valid.
        assertEquals("Delivery cooking time minimum must not be greater than cooking time maximum.", answerDialog());
        click(picker(service, R.id.deliveryFoodPrepAndLeewayTimeMaxDDH));
        choose("60 min");
        click(picker(service, R.id.dineInCookingTimeBufferDDH));
        choose("25 min");
        click(service.findViewById(R.id.saveBTN));
        waitUntil("the service settings saved", service::isFinishing);
        assertEquals(60, info().optInt("DeliveryFoodPrepAndLeewayTimeMax"));
        assertEquals(25, info().optInt("DineInCookingTimeBuffer"));
        resume(home);
        assertTrue(row(home, 106).contains("Dine-in prep. time: 25 min\n"));
        // The row shows the 50-minute minimum, so it was saved along with the rest.
        assertTrue(row(home, 106).contains("Delivery prep. time min.: 50 min\nDelivery prep. time max.: 60 min\n"));

        OtherFeesActivity fees = (OtherFeesActivity) openRow(home, 107);
        DollarPlusPercentageView surcharge = fees.findViewById(R.id.surchargeFeeView);
        surcharge.getDollarEditText().setText("5.00");
        click(fees.findViewById(R.id.saveBTN));
        // A fixed surcharge of 5.00 is refused as too high.
        assertEquals("Surcharge is too high.", answerDialog());
        surcharge.getDollarEditText().setText("1.00");
        surcharge.getPercentageEditText().setText("2.0");
        click(fees.findViewById(R.id.saveBTN));
        waitUntil("the fees saved", fees::isFinishing);
        // The percentage typed as 2.0 comes back from the backend as 2.00, while the row below
        // shows it as 2.0%.
        assertEquals("1.00 2.00", info().opt("SurchargeFixedFeePerOrder") + " " + info().opt("SurchargePercentage"));
        resume(home);
        assertTrue(row(home, 107).contains("Service charge: $1.00 + 2.0%\n"));
    }

    @Test
    public void cuisinesAreChosenAndStoreInfoShown() throws Exception {
        HomeDrawerBaseActivity home = openStoreSetup();
        RestaurantInfoActivity info = (RestaurantInfoActivity) openRow(home, 101);
        // The info screen's list shows each field's label followed by its value.
        assertTrue(texts(info.findViewById(R.id.recyclerView)).contains("Restaurant Name\nGolden Noodle House\nStreet\n100 Market St\n"));
        info.finish();
        CuisinesActivity cuisines = (CuisinesActivity) openRow(home, 108);
        View list = cuisines.findViewById(R.id.recyclerView);
        click(rowOf(withText(list, "Chinese")));
        click(rowOf(withText(list, "Pizza")));
        click(cuisines.findViewById(R.id.saveBTN));
        // Clicking Chinese and Pizza toggles off the two choices already selected, leaving none,
        // which the save refuses.
        assertEquals("Please select at least one cuisine.", answerDialog());
        click(rowOf(withText(list, "Italian")));
        click(rowOf(withText(list, "Mexican")));
        assertEquals("Italian, Mexican\n", texts(cuisines.findViewById(R.id.selectedCuisinesTV)));
        click(cuisines.findViewById(R.id.saveBTN));
        waitUntil("the cuisines saved", cuisines::isFinishing);
        // Italian and Mexican are saved as cuisine ids 2 and 3.
        assertEquals("[2,3]", rest("CuisineIDList").toString());
        resume(home);
        assertEquals("Cuisines\nItalian, Mexican\n", row(home, 108));
    }
}
