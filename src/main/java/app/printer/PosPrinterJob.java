/*
 * Prints a bitmap on a network receipt printer through a bound printer service, as a chain of
 * asynchronous callbacks. bindPrinterService binds the service; onServiceConnected stores the
 * binder and connects to the address on port 9100; a successful connect writes an initialize
 * command, then the raster image and a paper cut per copy; a successful write schedules a delayed
 * disconnect on the main thread, which reports success. Failure paths report through JobCallback
 * and unbind the service. The printer field is set only when the service connects, so the private
 * steps depend on bindPrinterService running first.
 */
package app.printer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.posprinter.service.PosprinterService;

import pos.DataProvider;
import pos.PrinterBinder;
import pos.TaskCallback;
import posutil.BitmapConverter;
import posutil.PosCommands;
import posutil.PosResults;

public class PosPrinterJob {

    private PrinterBinder printer;
    private Context context;
    private String address;
    private Bitmap bitmap;
    private int copies;
    private JobCallback callback;

    public PosPrinterJob(final Context context, final String address, final Bitmap bitmap,
                         int copies, final JobCallback callback) {
        this.context = context;
        this.address = address;
        this.bitmap = bitmap;
        this.copies = copies;
        // Copies are clamped to 1..10, so 0 becomes 1 and 25 becomes 10.
        if (copies < 1) {
            this.copies = 1;
        } else if (copies > 10) {
            this.copies = 10;
        }
        this.callback = callback;
    }

    private void printCopies() {
        try {
            printer.write(new TaskCallback() {
                @Override
                public void onSucceed() {
                    // The disconnect waits 3 seconds plus 2 per extra copy, so 3 copies wait 3 + 4
                    // = 7 seconds.
                    scheduleDisconnect(
                            3 + Math.max(0, (copies - 1) * 2)
                    );
                }

                @Override
                public void onFailed(PosResults.Failure failure) {
                    notifyResult(false, (failure == null || TextUtils.isEmpty(failure.getMessage())) ? "Print failure!" : ("Print failure!\n" + failure.getMessage()), callback);
                    releasePrinter();
                }
            }, new DataProvider() {
                @Override
                public List<byte[]> provideData() {
                    try {
                        // The image is converted by threshold, centered, at a width of 576 dots,
                        // and the one command array is reused for every copy.
                        byte command[] = PosCommands.rasterBitmap(0, bitmap, BitmapConverter.BitmapType.Threshold, BitmapConverter.Alignment.Center, 576);
                        List<byte[]> ret = new ArrayList<byte[]>();
                        // Initialization is sent once, before all copies; each copy is followed by
                        // its own cut command.
                        ret.add(PosCommands.initializePrinter());
                        for (int i = 0; i < copies; i++) {
                            ret.add(command);
                            ret.add(PosCommands.cutPaper(0x42, 1));
                        }
                        return ret;
                    } catch (Exception e) {
                        e.printStackTrace();
                        notifyResult(false, "Failed to send command to the printer!", callback);
                        // The failure is reported here and null is handed back to the service as
                        // the data.
                        return null;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            notifyResult(false, "Error [3]", callback);
            releasePrinter();
        }
    }

    /**
     * Used after a failure has already been reported, so the disconnect outcome is ignored; the
     * service is then unbound.
     */
    private void releasePrinter() {
        try {
            printer.disconnect(new TaskCallback() {
                @Override
                public void onSucceed() {
                }

                @Override
                public void onFailed(PosResults.Failure failure) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        unbindQuietly();
    }

    private void unbindQuietly() {
        try {
            context.unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports success whether the disconnect succeeds, fails or throws, because the data was
     * already written; the unbind that follows does not wait for the disconnect callback.
     */
    private void disconnectPrinter() {
        try {
            printer.disconnect(new TaskCallback() {
                @Override
                public void onSucceed() {
                    notifySuccess();
                }

                @Override
                public void onFailed(PosResults.Failure failure) {
                    notifySuccess();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            notifySuccess();
        }
        try {
            context.unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scheduleDisconnect(final int seconds) {
        try {
            // Posting to the main looper lets this run from whatever thread delivers the write
            // callback; seconds are converted to milliseconds.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    disconnectPrinter();
                }
            }, seconds * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void notifyResult(boolean success, String errorMsg, JobCallback callback) {
        if (callback != null) {
            callback.onResult(success, errorMsg);
        }
    }

    private void notifySuccess() {
        notifyResult(true, null, callback);
    }

    private void connectPrinter() {
        try {
            printer.connect(address, 9100, new TaskCallback() {
                @Override
                public void onSucceed() {
                    printCopies();
                }

                @Override
                public void onFailed(PosResults.Failure failure) {
                    // No connection was made on this path, so the service is only unbound, not
                    // disconnected.
                    String msg = "Failed to connect to the printer at " + address;
                    if ((failure != null) && !TextUtils.isEmpty(failure.getMessage())) {
                        msg += "\n" + failure.getMessage();
                    }
                    notifyResult(false, msg, callback);
                    unbindQuietly();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            notifyResult(false, "Error [2]", callback);
            unbindQuietly();
        }
    }

    public void bindPrinterService() {
        try {
            // Unbinding first clears an earlier binding of the same connection; when none exists
            // the exception is printed and ignored.
            context.unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            context.bindService(new Intent(context, PosprinterService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
            notifyResult(false, "Error [1]", callback);
        }

    }

    public interface JobCallback {
        void onResult(boolean success, String errorMsg);
    }

    /**
     * Only onServiceConnected drives the job; a service disconnect is ignored.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            printer = (PrinterBinder) service;
            connectPrinter();
        }
    };
}
