/*
 * Builds Star Graphic print commands for a bitmap and hands them to a background
 * PrinterSendThread, and separately reads a printer's status over TCP. printBitmap returns as soon
 * as the thread starts; the result arrives later on the main thread, or at once if building the
 * commands throws. queryStatus runs on the caller's thread and opens and releases its own port.
 */
package app.printer;

import android.content.Context;
import android.graphics.Bitmap;

import com.galtadex.owner.R;
import com.galtadex.owner.activity.TestStarActivity;

import starprint.CommandBuilder;
import starprint.CommandFactory;
import app.util.StringUtils;

public class StarPrinterHelper {

    public interface ResultCallback {
        void onResult(boolean success, String message);
    }

    public static void printBitmap(final Context context, final String address, final Bitmap bitmap, int copies, ResultCallback callback) {
        try {

            // Star port names use a "TCP:" prefix followed by the address.
            final String portName = "TCP:" + address;

            final String portSettings = "";
            // 10 seconds to open the port, 30 seconds for the printer to finish after the write.
            final int timeoutMillis = 10000;     // 10 Seconds
            final int sendTimeout = 30000;     // 30 Seconds

            CommandFactory.Emulation emulation = CommandFactory.Emulation.StarGraphic;

            // Copies are clamped to 1..10, so 0 becomes 1 and 25 becomes 10.
            if (copies < 1) {
                copies = 1;
            } else if (copies > 10) {
                copies = 10;
            }

            CommandBuilder builder = CommandFactory.createCommandBuilder(emulation);


            builder.beginDocument();
            for (int i = 0; i < copies; i++) {

                // Each copy is the bitmap at a 576-dot width followed by a partial cut with feed.
                int pageArea = 576;
                builder.appendBitmap(bitmap, true, pageArea, true);

                builder.appendCutPaper(CommandBuilder.CutPaperAction.PartialCutWithFeed);  // Cutter command.
            }

            builder.endDocument();


            // The TestStarActivity class object is the lock, so every job started here runs one at
            // a time.
            PrinterSendThread thread = new PrinterSendThread(TestStarActivity.class, builder.getCommands(), portName, portSettings, timeoutMillis, sendTimeout, context, new ResultCallback() {
                @Override
                public void onResult(boolean success, String message) {
                    notifyResult(success, message, callback);
                }
            });
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
            // The reported message comes from a string resource, not from the exception.
            notifyResult(false, StringUtils.getStringResource(context, R.string.error_toast), callback);
        }
    }

    private static void notifyResult(boolean success, String message, ResultCallback callback) {
        if (callback != null) {
            callback.onResult(success, message);
        }
    }

    /**
     * Represents printer status.
     */
    public static class PrinterStatus {
        // status
        private com.starmicronics.stario.StarPrinterStatus status;

        // error message
        private String errorMessage;

        /**
         * Constructor.
         *
         * @param status status.
         * @param errorMessage error message.
         */
        public PrinterStatus(com.starmicronics.stario.StarPrinterStatus status, String errorMessage) {
            this.status = status;
            this.errorMessage = errorMessage;
        }

        public com.starmicronics.stario.StarPrinterStatus getStatus() {
            return this.status;
        }
    }

    /**
     * Being a synchronized static method, it locks StarPrinterHelper.class, which differs from the
     * lock the print thread takes, so a status query can overlap a print.
     */
    public synchronized static PrinterStatus queryStatus(Context context, String ip) {
        com.starmicronics.stario.StarIOPort port = null;
        com.starmicronics.stario.StarPrinterStatus status = null;
        String errorMessage = null;
        try {
            port = com.starmicronics.stario.StarIOPort.getPort("TCP:" + ip, "", 10000, context);
            if (port != null) {
                status = port.retreiveStatus();
            } else {
                errorMessage = "Port is null!";
            }
        } catch (com.starmicronics.stario.StarIOPortException e) {
            errorMessage = "StarIOPortException: " + e.getMessage();
        }
        // The port is released whether or not reading the status threw.
        if (port != null) {
            try {
                com.starmicronics.stario.StarIOPort.releasePort(port);
            } catch (com.starmicronics.stario.StarIOPortException e) {
            }
        }
        // status is null whenever errorMessage is set.
        return new PrinterStatus(status, errorMessage);
    }
}
