package printer;

import android.app.Activity;

import app.network.NetworkUtils;

/**
 * Finds out which kind of printer answers at an IP address, using the raw-print port probe.
 * Printer types: 0 unknown, 1 default Android print, 2 Xprinter, 3 Star Micronics.
 */
public class PrinterDetector {

    private static final int TIMEOUT_MS = 5000;

    public interface Callback {
        void onPrinterTypeDetected(int printerType);
    }

    /**
     * The callback runs on the main thread, with 0 when the host can not be reached.
     */
    public static void detectPrinterType(Activity activity, String ip, final Callback callback) {
        new NetworkUtils.PrinterProbeTask(activity, ip, TIMEOUT_MS, new NetworkUtils.PrinterProbeTask.Listener() {
            @Override
            public void onResult(NetworkUtils.ProbeResult result) {
                if (callback != null) {
                    callback.onPrinterTypeDetected(printerTypeOf(result));
                }
            }
        }).execute();
    }

    /**
     * Maps the probe's label to the printer type; an unreachable host or an unknown label is 0.
     */
    static int printerTypeOf(NetworkUtils.ProbeResult result) {
        if (result == null || !result.reachable || result.printerType == null) {
            return 0;
        }
        switch (result.printerType) {
            case "Star Printer":
                return 3;
            case "Xprinter":
                return 2;
            case "A4 / Letter Paper Printer":
                return 1;
        }
        return 0;
    }
}
