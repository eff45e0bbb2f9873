package printer;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.marketing.Printer;
import app.network.NetworkUtils;

/**
 * Looks for printers on the Wi-Fi subnet: every host is probed in parallel on the raw-print
 * port, and each one that answers is reported with its detected type.
 */
public class PrinterScanner {

    private static final int TIMEOUT_MS = 2000;

    public interface ScanListener {
        void onPrinterFound(Printer printer);

        void onProgress(int count, int total);

        /**
         * errorMessage is null when the scan ran.
         */
        void onComplete(String errorMessage);
    }

    /**
     * All listener calls arrive on the main thread. onComplete follows the last probe.
     */
    public static void startSearch(final Activity activity, final ScanListener listener) {
        new NetworkUtils.WifiHostsTask(new NetworkUtils.WifiHostsTask.Listener() {
            @Override
            public void onHostsFound(final ArrayList<String> hosts) {
                if (hosts.isEmpty()) {
                    listener.onComplete("No devices were found on the Wi-Fi network.");
                    return;
                }
                final int[] counter = {0};
                final ExecutorService probeExecutor = Executors.newCachedThreadPool();
                for (String host : hosts) {
                    new NetworkUtils.PrinterProbeTask(activity, host, TIMEOUT_MS, new NetworkUtils.PrinterProbeTask.Listener() {
                        @Override
                        public void onResult(NetworkUtils.ProbeResult result) {
                            counter[0] += 1;
                            if (result != null && result.reachable) {
                                listener.onPrinterFound(new Printer(result.host, PrinterDetector.printerTypeOf(result)));
                            }
                            listener.onProgress(counter[0], hosts.size());
                            if (counter[0] >= hosts.size()) {
                                listener.onComplete(null);
                            }
                        }
                    }).executeOnExecutor(probeExecutor);
                }
                probeExecutor.shutdown();
            }
        }).execute();
    }
}
