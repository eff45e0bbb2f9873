/*
 * Sends a prepared command byte array to a Star printer port on a background thread and posts the
 * outcome to the main thread. run holds the caller's lock for the whole open, check, write, check
 * and release sequence, so threads sharing one lock object print one at a time. Status is checked
 * before writing for offline, and after writing for cover open, empty paper and offline; each
 * problem is raised as a StarIOPortException whose message becomes the reported error.
 */
package app.printer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PrinterSendThread extends Thread
{
    /**
     * Any object works as the monitor; threads only serialize if they are given the same one.
     */
    private final Object lock;
    private byte[] data;
    private String portName;
    private String portSettings;
    private int timeoutMillis;
    private int sendTimeout;
    private Context context;
    private StarPrinterHelper.ResultCallback callback;
    /**
     * Opened in run and set back to null after release, so each run opens its own port.
     */
    private com.starmicronics.stario.StarIOPort port;

    public PrinterSendThread(final Object lock,
                      final byte[] data, final String portName, final String portSettings,
                      final int timeoutMillis, final int sendTimeout, final Context context,
                      final StarPrinterHelper.ResultCallback callback) {
        this.data = data;
        this.portName = portName;
        this.portSettings = portSettings;
        this.timeoutMillis = timeoutMillis;
        this.sendTimeout = sendTimeout;
        this.context = context;
        this.callback = callback;
        this.lock = lock;
    }

    private static void notifyResult(final boolean success, final String message,
                                     final StarPrinterHelper.ResultCallback callback) {
        if (callback != null) {
            // Posting to the main looper means the callback never runs on this worker thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(success, message);
                }
            });
        }
    }

    public void run() {
        synchronized (lock) {
            boolean success = false;
            String error = null;
            try {
                if (port == null) {
                    // These early returns report failure and release the lock without opening or
                    // releasing a port.
                    if (portName == null) {
                        notifyResult(false, "Port Name is null", callback);
                        return;
                    }
                    port = com.starmicronics.stario.StarIOPort.getPort(portName, portSettings, timeoutMillis, context);
                }
                if (port == null) {
                    notifyResult(false, "Failed to open port", callback);
                    return;
                }

                // Check status before Starting Communication

                com.starmicronics.stario.StarPrinterStatus status = port.beginCheckedBlock();

                if (status.offline == true) { // Offline
                    throw new com.starmicronics.stario.StarIOPortException("Printer is offline");
                }

                // Print sending.

                port.writePort(data, 0, data.length);
                // sendTimeout bounds how long endCheckedBlock waits for the printer after the
                // write.
                port.setEndCheckedBlockTimeoutMillis(sendTimeout);
                status = port.endCheckedBlock();

                if (status.coverOpen == true) { // Cover Open
                    throw new com.starmicronics.stario.StarIOPortException("Printer cover is open");
                }

                if (status.receiptPaperEmpty == true) { // Empty
                    throw new com.starmicronics.stario.StarIOPortException("Receipt paper is empty");
                }

                if (status.offline == true) { // Offline
                    throw new com.starmicronics.stario.StarIOPortException("Printer is offline");
                }

                success = true;
            }
            catch (com.starmicronics.stario.StarIOPortException e) {
                // The port name is appended in brackets so the message shows which printer failed.
                error = e.getMessage();
                if (portName != null) {
                    error += " [" + portName + "]";
                }
            }
            // Release errors are swallowed so the result below is still reported.
            if ((port != null) && (portName != null)) {
                try {
                    com.starmicronics.stario.StarIOPort.releasePort(port);
                }
                catch (com.starmicronics.stario.StarIOPortException e) {}
                port = null;
            }
            // Either success is true with a null message, or false with the collected error.
            notifyResult(success, error, callback);
        }
    }
}
