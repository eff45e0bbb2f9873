package com.galtadex.owner.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.LocalPrinterCell;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Random;

import javax.imageio.ImageIO;

import app.style.DashboardEntry;
import app.style2.PrintHelper;
import net.posprinter.service.PosprinterService;
import standin.ReceiptPrinters;

public class PrinterTest extends OwnerToolsTestBase {

    /** A /29 of this machine's own addresses, picked at random, so that printers of a suite running beside this one stay apart. */
    static final String NET = "127." + (1 + new Random().nextInt(254)) + "." + new Random().nextInt(256) + ".";
    static final String FIRST = NET + "2";
    static final String SECOND = NET + "3";

    /** Two printers on this machine, the scan walking NET's /29, the phone on Wi-Fi. */
    @Before
    public void startPrinters() throws Exception {
        System.setProperty("stubs.printers", FIRST + "," + SECOND);
        System.setProperty("owner.lan", NET + "0/29");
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
        click(list, position);
    }

    /** The print setup screen, from the dashboard's settings. */
    static PrintSettingsActivityV2 openPrintSetup(DashboardActivity dashboard) {
        HomeDrawerBaseActivity home = (HomeDrawerBaseActivity) openCell(dashboard, DashboardEntry.DashboardType.MORE);
        click(home.findViewById(R.id.printSettingsRow).findViewById(R.id.rootVG));
        return follow(home, PrintSettingsActivityV2.class);
    }

    @Test
    public void searchFindsThePrintersAndOneIsChosen() {
        PrintSettingsActivityV2 setup = openPrintSetup(startAndLogin());
        View address = setup.findViewById(R.id.printerIPAddressRow);

        // A typed address: a wrong one is refused, a printer's is detected as a Star printer.
        click(address);
        pick(setup, 1);
        EditTextActivity edit = follow(setup, EditTextActivity.class);
        ((TextView) edit.findViewById(R.id.editText)).setText("127.0.0");
        click(edit.findViewById(R.id.saveBTN));
        assertTrue(dialog(edit, true).contains("valid IP address"));
        ((TextView) edit.findViewById(R.id.editText)).setText(FIRST);
        click(edit.findViewById(R.id.saveBTN));
        returnTo(setup, edit);
        waitUntil("the type detected", () -> PrintHelper.getPrinterType() == 3);
        assertTrue(texts(address).contains(FIRST));

        // The search lists both printers, found on their port and told apart as Star printers.
        click(address);
        pick(setup, 0);
        SearchForPrintersActivity search = follow(setup, SearchForPrintersActivity.class);
        ViewGroup list = search.findViewById(R.id.recyclerView);
        waitUntil("the scan", () -> search.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        String found = texts(list);
        assertTrue(found, found.contains(FIRST + " | Star Micronics") && found.contains(SECOND + " | Star Micronics"));
        assertFalse(found, found.contains(NET + "4"));

        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof LocalPrinterCell && texts(list.getChildAt(i)).startsWith(SECOND)) {
                click(list.getChildAt(i));
            }
        }
        returnTo(setup, search);
        assertEquals(SECOND, PrintHelper.getPrinterIpAddress());
        assertEquals(3, PrintHelper.getPrinterType());
        assertTrue(texts(address).contains(SECOND));
        assertTrue(texts(setup.findViewById(R.id.printerTypeRow)).contains("Star Micronics"));
    }

    /**
     * The bytes at the printer, a whole job ending in a cut, once the screen's print is done: the
     * looper runs and the clock moves on (Picasso hands the downloaded receipt back after a delay,
     * the POS job disconnects after one), and memory is collected meanwhile, so a download held
     * only weakly is lost.
     */
    static byte[] printed(OrderDetailsActivity details, String printer) {
        waitUntil("the print at " + printer, () -> {
            System.gc();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            byte[] got = ReceiptPrinters.received(printer);
            return got.length > 4 && got[got.length - 4] == 0x1D && got[got.length - 3] == 0x56 && !details.progressDialog.isShowing();
        });
        assertFalse("no print failure", details.currentDialog != null && details.currentDialog.isShowing());
        return ReceiptPrinters.received(printer);
    }

    /** Initialise, one raster image 576 dots wide holding the order's receipt image, cut. */
    void assertReceipt(byte[] got, long order) throws Exception {
        BufferedImage receipt = ImageIO.read(new URL(backend.getBaseUrl() + "/print/receipt?OrderID=" + order + "&Width=285"));
        int height = receipt.getHeight();
        assertArrayEquals(new byte[]{0x1B, 0x40, 0x1D, 0x76, 0x30, 0, 72, 0, (byte) height, 0}, Arrays.copyOf(got, 10));
        assertEquals(10 + 72 * height + 4, got.length);
        int dots = 0;
        int black = 0;
        for (int i = 10; i < got.length - 4; i++) {
            dots += Integer.bitCount(got[i] & 0xFF);
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < receipt.getWidth(); x++) {
                black += (receipt.getRGB(x, y) & 0xFFFFFF) == 0 ? 1 : 0;
            }
        }
        assertTrue("the receipt's text is printed", black > 200);
        assertEquals(black, dots);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anOrderPrintsFromItsMenuAndWhenConfirmed() throws Exception {
        DashboardActivity dashboard = startAndLogin();
        PrintSettingsActivityV2 setup = openPrintSetup(dashboard);
        click(setup.findViewById(R.id.printerIPAddressRow));
        pick(setup, 1);
        editText(setup, FIRST);
        waitUntil("the type detected", () -> PrintHelper.getPrinterType() == 3);
        click(setup.findViewById(R.id.enableAutoPrintSwitchView));

        click(cell(dashboard, DashboardEntry.DashboardType.ORDERS).findViewById(R.id.leftBTN));
        HomeDrawerBaseActivity home = follow(dashboard, HomeDrawerBaseActivity.class);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        waitUntil("orders", () -> texts(list).contains("Ana Diaz"));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("Ana Diaz")) {
                click(list.getChildAt(i));
            }
        }
        OrderDetailsActivity details = follow(home, OrderDetailsActivity.class);

        // Confirming the order prints it on the Star printer.
        waitUntil("the confirm button", () -> details.findViewById(R.id.confirmBTN).isShown());
        click(details.findViewById(R.id.confirmBTN));
        assertReceipt(printed(details, FIRST), 5001);
        synchronized (backend) {
            assertEquals(2, backend.store.getJSONArray("Orders").getJSONObject(0).getInt("ConfirmStatusTypeID"));
        }

        // With an Xprinter set up instead, printing from the confirmed order's menu sends its receipt
        // through the POS printer service.
        click(setup.findViewById(R.id.printerIPAddressRow));
        pick(setup, 1);
        editText(setup, SECOND);
        waitUntil("the type detected", () -> SECOND.equals(PrintHelper.getPrinterIpAddress()));
        click(setup.findViewById(R.id.printerTypeRow));
        pick(setup, 1);
        assertTrue(texts(setup.findViewById(R.id.printerTypeRow)).contains("Xprinter"));
        // The host binds the POS printer service the Xprinter job asks for.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(setup, PosprinterService.class), Robolectric.buildService(PosprinterService.class).create().get().onBind(null));
        click(details.findViewById(R.id.moreActionsFAB));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.printOrderDetailsRow).findViewById(R.id.rootVG));
        assertReceipt(printed(details, SECOND), 5001);
        assertReceipt(ReceiptPrinters.received(FIRST), 5001); // the Star printer got nothing more
    }
}
