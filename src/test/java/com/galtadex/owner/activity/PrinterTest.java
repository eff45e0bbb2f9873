package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.LocalPrinterCell;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.style.DashboardEntry;
import app.style2.PrintHelper;
import standin.ReceiptPrinters;

public class PrinterTest extends OwnerToolsTestBase {

    /** Two printers on this machine, the scan walking 127.0.0.0/29, the phone on Wi-Fi. */
    @Before
    public void startPrinters() throws Exception {
        System.setProperty("stubs.printers", "127.0.0.2,127.0.0.3");
        System.setProperty("owner.lan", "127.0.0.0/29");
        ReceiptPrinters.start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void stopPrinters() throws Exception {
        ReceiptPrinters.stop();
        System.clearProperty("owner.lan");
    }

    /** Picks the row of the shown list dialog. */
    static void pick(BaseActivity activity, int position) {
        waitUntil("a list", () -> activity.currentDialog != null && activity.currentDialog.isShowing());
        ListView list = activity.currentDialog.findViewById(R.id.listLV);
        list.performItemClick(null, position, position);
    }

    /** The print setup screen, from the dashboard's settings. */
    static PrintSettingsActivityV2 openPrintSetup(DashboardActivity dashboard) {
        HomeDrawerBaseActivity home = (HomeDrawerBaseActivity) openCell(dashboard, DashboardEntry.DashboardType.MORE);
        home.findViewById(R.id.printSettingsRow).findViewById(R.id.rootVG).performClick();
        return follow(home, PrintSettingsActivityV2.class);
    }

    @Test
    public void searchFindsThePrintersAndOneIsChosen() {
        PrintSettingsActivityV2 setup = openPrintSetup(startAndLogin());
        View address = setup.findViewById(R.id.printerIPAddressRow);

        // A typed address: a wrong one is refused, a printer's is detected as a Star printer.
        address.performClick();
        pick(setup, 1);
        EditTextActivity edit = follow(setup, EditTextActivity.class);
        ((TextView) edit.findViewById(R.id.editText)).setText("127.0.0");
        edit.findViewById(R.id.saveBTN).performClick();
        assertTrue(dialog(edit, true).contains("valid IP address"));
        ((TextView) edit.findViewById(R.id.editText)).setText("127.0.0.2");
        edit.findViewById(R.id.saveBTN).performClick();
        returnTo(setup, edit);
        waitUntil("the type detected", () -> PrintHelper.getPrinterType() == 3);
        assertTrue(texts(address).contains("127.0.0.2"));

        // The search lists both printers, found on their port and told apart as Star printers.
        address.performClick();
        pick(setup, 0);
        SearchForPrintersActivity search = follow(setup, SearchForPrintersActivity.class);
        ViewGroup list = search.findViewById(R.id.recyclerView);
        waitUntil("the scan", () -> search.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        String found = texts(list);
        assertTrue(found, found.contains("127.0.0.2 | Star Micronics") && found.contains("127.0.0.3 | Star Micronics"));
        assertFalse(found, found.contains("127.0.0.4"));

        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof LocalPrinterCell && texts(list.getChildAt(i)).startsWith("127.0.0.3")) {
                list.getChildAt(i).performClick();
            }
        }
        returnTo(setup, search);
        assertEquals("127.0.0.3", PrintHelper.getPrinterIpAddress());
        assertEquals(3, PrintHelper.getPrinterType());
        assertTrue(texts(address).contains("127.0.0.3"));
        assertTrue(texts(setup.findViewById(R.id.printerTypeRow)).contains("Star Micronics"));
    }
}
