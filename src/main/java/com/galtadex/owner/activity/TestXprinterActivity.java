/*
 * Runs a network print test through a bound printer service. Pressing Print rebinds the service,
 * the connection callback stores the binder and opens port 9100 at the entered address, a
 * successful connect downloads the image, and the loaded bitmap is written as initialise, raster
 * image and cut commands. Each step starts only from the previous step's success callback, so a
 * failure anywhere ends the chain with a log line. After a successful write, disconnect runs 5000
 * ms later on the main looper, closing the port and unbinding, and onDestroy runs the same
 * disconnect.
 */
package com.galtadex.owner.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMEditText;
import com.galtadex.owner.view.BMEditTextWithHeader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.posprinter.service.PosprinterService;

import printcommands.BitmapOptions;
import printcommands.PrinterCommands;
import printcommands.PrinterPort;

import xprinter.DataProcessor;
import xprinter.PrinterBinder;
import xprinter.TaskCallback;

public class TestXprinterActivity extends BaseActivity {
    private BMEditText ipAddressInput;
    private BMEditText imageUrlInput;
    private BMButton printButton;
    private TextView logsView;
    private BMButton clearLogsButton;

    /**
     * Set only in onServiceConnected, while connect, write and disconnect all call through it.
     * Before the first connection it is null, and those calls end in their catch blocks.
     */
    private PrinterBinder printerBinder;

    // Strong reference so the image loader's weakly held target is not collected mid-download.
    private Target imageTarget;

    private void clearLogs() {
        logsView.setText("");
    }

    /**
     * Connects using the address typed at call time. Only onSucceed continues to the download, so
     * a failed connect stops the print.
     */
    private void connectPrinter() {
        try {
            String ipAddress = ipAddressInput.getText().toString();
            showProgress("Connecting...");
            // 9100 is the raw printing port
            printerBinder.connectNetPort(ipAddress, 9100, new TaskCallback() {
                @Override
                public void onSucceed() {
                    dismissProgress();
                    log("connectNetPort success");
                    downloadImage();
                }

                @Override
                public void onFailed(PrinterPort.FailureReason connectResult) {
                    dismissProgress();
                    log("connectNetPort failure");
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
            dismissProgress();
            log("connect error: " + e.getMessage());
        }
    }

    /**
     * Disconnects the port and then unbinds. The two steps have separate try blocks, so a failed
     * disconnect still lets the unbind run. unbindService throws when the connection is not
     * currently bound, for example on a second call, and that exception is caught here.
     */
    private void disconnectPrinter() {
        try {
            printerBinder.disconnectCurrentPort(new TaskCallback() {
                @Override
                public void onSucceed() {
                    log("disconnectCurrentPort success");
                }

                @Override
                public void onFailed(PrinterPort.FailureReason disconnectResult) {
                    log("disconnectCurrentPort failure");
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
            log("disconnect error: " + e.getMessage());
        }

        try {
            unbindService(serviceConnection);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the URL asynchronously. Only onBitmapLoaded continues to printBitmap, which relies on
     * the port that connectPrinter has already opened.
     */
    private void downloadImage() {
        try {
            showProgress("Downloading bitmap...");
            Picasso.with(App.getInstance())
                    .load(imageUrlInput.getText().toString())
                    .into(imageTarget = new Target() {
                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            dismissProgress();
                            log("onBitmapFailed");
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            dismissProgress();
                            log("onBitmapLoaded [" + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
                            printBitmap(bitmap);
                        }
                    });
        }
        catch (Exception e) {
            e.printStackTrace();
            dismissProgress();
            log("downloadBitmap error: " + e.getMessage());
        }
    }

    private void log(String line) {
        String timeStamp = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date());
        String log = String.format(Locale.US, "[%s] %s", timeStamp, line);
        logsView.setText(logsView.getText() + log + '\n');
    }

    /**
     * Passes writeData a DataProcessor that builds the command list when the binder asks for it,
     * rather than bytes prepared up front. The bitmap is captured by that processor.
     */
    private void printBitmap(Bitmap bitmap) {
        try {
            showProgress("Printing...");
            printerBinder.writeData(new TaskCallback() {
                @Override
                public void onSucceed() {
                    dismissProgress();
                    log("printBitmap command sent");

                    // postDelayed takes milliseconds, so 5 seconds becomes a delay of 5000.
                    int seconds = 5;
                    log("disconnecting in " + seconds + " seconds...");
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            disconnectPrinter();
                        }
                    }, seconds * 1000);
                }

                @Override
                public void onFailed(PrinterPort.FailureReason result) {
                    dismissProgress();
                    log("printBitmap failure");
                }
            }, new DataProcessor() {
                @Override
                public List<byte[]> processDataBeforeSend() {
                    try {
                        // The commands must stay in this order: initialise first, then the bitmap
                        // centred with threshold conversion at a fixed width of 576, then the cut.
                        List<byte[]> list = new ArrayList();
                        list.add(PrinterCommands.initializePrinter());
                        list.add(PrinterCommands.printRasterBitmap(0, bitmap, BitmapOptions.ConversionType.Threshold, BitmapOptions.Alignment.Center, 576));
                        // feed and cut the paper
                        list.add(PrinterCommands.cutPaper(66, 1));
                        return list;
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        log("processDataBeforeSend error: " + e.getMessage());
                        // If building the commands fails, the processor returns null instead of a
                        // list, and the exception is only logged.
                        return null;
                    }
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
            dismissProgress();
            log("printBitmap error: " + e.getMessage());
        }
    }

    /**
     * Unbinds first and ignores the exception when nothing is bound, so each Print press starts
     * from a fresh bind. BIND_AUTO_CREATE creates the service if it is not running, and
     * onServiceConnected then continues the chain.
     */
    private void rebindPrinterService() {
        try {
            unbindService(serviceConnection);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        Intent service = new Intent(TestXprinterActivity.this, PosprinterService.class);
        int flag = BIND_AUTO_CREATE;
        bindService(service, serviceConnection, flag);
    }

    /**
     * Only onServiceConnected moves the flow forward; the other callbacks just log.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onBindingDied(ComponentName name) {
            log("onBindingDied");
        }

        @Override
        public void onNullBinding(ComponentName name) {
            log("onNullBinding");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            log("onServiceConnected");
            // The cast expects the service to return a PrinterBinder.
            printerBinder = (PrinterBinder) binder;
            connectPrinter();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            log("onServiceDisconnected");
        }
    };

    /**
     * Only fills defaults and wires the buttons; nothing connects until Print is pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_xprinter);

        BMEditTextWithHeader ipAddressETH = findViewById(R.id.ipAddressETH);
        ipAddressInput = ipAddressETH.getEditText();

        BMEditTextWithHeader imageUrlETH = findViewById(R.id.imageUrlETH);
        imageUrlInput = imageUrlETH.getEditText();

        printButton = findViewById(R.id.printBTN);
        logsView = findViewById(R.id.logsTV);
        clearLogsButton = findViewById(R.id.clearLogsBTN);

        setActionBarTitle("Test Xprinter");

        ipAddressETH.setHeader("IP Address");
        imageUrlETH.setHeader("Image URL");

        ipAddressInput.setText("192.168.1.204");
        imageUrlInput.setText("https://apitest.example/WebService/10001/Receipt2.ashx?Email=YOUR_ACCOUNT&Password=YOUR_PASSWORD&ReceiptWidth=285&ReceiptScaleFactor=2&OrderGUID=YOUR_ORDER_GUID&OrderID=YOUR_ORDER_ID&vt=3");

        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rebindPrinterService();
            }
        });

        clearLogsButton.setNegative();
        clearLogsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearLogs();
            }
        });
    }

    /**
     * Runs the same disconnect and unbind used after a print. Each step catches its own exception,
     * so calling it after an earlier disconnect, or with no binding, does not crash.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        disconnectPrinter();
    }
}
