/*
 * Drives a manual printer test screen where the user enters a port name, picks port settings and
 * an emulation, sets a paper width and an image URL, then either queries printer status or prints
 * the image. Printing is a chain: the Print button downloads the image with Picasso, the load
 * callback passes the bitmap to printBitmap, and printBitmap encodes it through a CommandBuilder
 * and sends the bytes on a PrinterSendThread. Status queries run on a PortConnectThread and their
 * result is logged as JSON. The portSettings and emulation fields hold the picker choices, and
 * both paths read them at the moment they run. Each outcome is appended to the on-screen log.
 */
package com.galtadex.owner.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMDropDownPicker;
import com.galtadex.owner.view.BMDropDownPickerWithHeader;
import com.galtadex.owner.view.BMEditText;
import com.galtadex.owner.view.BMEditTextWithHeader;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.starmicronics.stario.StarPrinterStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.adapter.SimpleCheckableAdapter;

import app.marketing.SelectableItem;
import app.printer.PrinterSendThread;
import app.printer.StarPrinterHelper;

import starprint.CommandBuilder;
import starprint.CommandFactory;

public class TestStarActivity extends BaseActivity {
    private BMEditText portNameInput;
    private BMDropDownPicker portSettingsPicker;
    private BMDropDownPicker emulationPicker;
    private BMEditText paperWidthInput;
    private BMEditText imageUrlInput;
    private BMButton getStatusButton;
    private BMButton printButton;
    private TextView logsView;
    private BMButton clearLogsButton;

    /**
     * These hold the current picker choices. The empty string is the first entry of the port
     * settings menu and is the starting value, and StarGraphic is one of the labels parseEmulation
     * recognises, so a print with no picker change still gets a real emulation.
     */
    private String portSettings = "";
    private String emulation = "StarGraphic";
    /**
     * Kept in a field because Picasso holds a Target only weakly. A Target referenced by nothing
     * else could be collected before the download finishes, and then no callback would ever
     * arrive.
     */
    private Target imageTarget;

    private void clearLogs() {
        logsView.setText("");
    }

    /**
     * Starts an asynchronous Picasso load of the URL typed in the input. Only onBitmapLoaded
     * continues to printing, so a failed load ends the chain with a log line. The progress
     * indicator shown here is dismissed in each callback, or in the catch block if the request
     * cannot be built.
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
                            // The pixel size is logged before printing so it can be compared with
                            // the paper width entry that printBitmap reads.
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

    /**
     * Maps a picker label to the emulation enum, ignoring case and surrounding spaces: " starprnt
     * " becomes "starprnt" and matches StarPRNT. Null, the label "None" and any unknown text all
     * fall through to Emulation.None. The checks are exact matches, so "StarPRNTL" is never taken
     * for StarPRNT.
     */
    private static CommandFactory.Emulation parseEmulation(String emulation) {

        if (emulation != null) {
            String lower = emulation.toLowerCase().trim();

            if (lower.equals("StarPRNT".toLowerCase())) return CommandFactory.Emulation.StarPRNT;
            if (lower.equals("StarPRNTL".toLowerCase())) return CommandFactory.Emulation.StarPRNTL;
            if (lower.equals("StarLine".toLowerCase())) return CommandFactory.Emulation.StarLine;
            if (lower.equals("StarGraphic".toLowerCase())) return CommandFactory.Emulation.StarGraphic;
            if (lower.equals("EscPos".toLowerCase())) return CommandFactory.Emulation.EscPos;
            if (lower.equals("EscPosMobile".toLowerCase())) return CommandFactory.Emulation.EscPosMobile;
            if (lower.equals("StarDotImpact".toLowerCase())) return CommandFactory.Emulation.StarDotImpact;
        }

        return CommandFactory.Emulation.None;
    }

    /**
     * Reads the port name at click time and starts a background PortConnectThread with the
     * selected port settings and the number 10000. The result arrives in onPortResult, which
     * dismisses the progress indicator on every path.
     */
    private void getStatus() {
        String address = portNameInput.getText().toString();
        showProgress("Getting status...");
        log("start get status " + address + ", " + portSettings);

        PortConnectThread thread = new PortConnectThread(
                TestStarActivity.class,
                address,
                portSettings,
                10000,
                TestStarActivity.this,
                new PortResultCallback() {
                    @Override
                    public void onPortResult(StarPrinterStatus status, String message) {
                        dismissProgress();

                        // a status with an empty raw response counts as a failure
                        if (status != null && status.rawLength != 0) {
                            // Each field of the returned status is copied into the local
                            // PrinterStatus so that Gson can write the whole set as one JSON
                            // object in the log. The raw response bytes and their length are
                            // copied as well.
                            PrinterStatus info = new PrinterStatus();
                            info.coverOpen = status.coverOpen;
                            info.offline = status.offline;
                            info.compulsionSwitch = status.compulsionSwitch;
                            info.overTemp = status.overTemp;
                            info.unrecoverableError = status.unrecoverableError;
                            info.cutterError = status.cutterError;
                            info.mechError = status.mechError;
                            info.headThermistorError = status.headThermistorError;
                            info.receiveBufferOverflow = status.receiveBufferOverflow;
                            info.pageModeCmdError = status.pageModeCmdError;
                            info.paperDetectionError = status.paperDetectionError;
                            info.blackMarkError = status.blackMarkError;
                            info.jamError = status.jamError;
                            info.presenterPaperJamError = status.presenterPaperJamError;
                            info.headUpError = status.headUpError;
                            info.voltageError = status.voltageError;
                            info.receiptBlackMarkDetection = status.receiptBlackMarkDetection;
                            info.receiptPaperEmpty = status.receiptPaperEmpty;
                            info.receiptPaperNearEmptyInner = status.receiptPaperNearEmptyInner;
                            info.receiptPaperNearEmptyOuter = status.receiptPaperNearEmptyOuter;
                            info.paperPresent = status.paperPresent;
                            info.presenterPaperPresent = status.presenterPaperPresent;
                            info.peelerPaperPresent = status.peelerPaperPresent;
                            info.stackerFull = status.stackerFull;
                            info.slipTOF = status.slipTOF;
                            info.slipCOF = status.slipCOF;
                            info.slipBOF = status.slipBOF;
                            info.validationPaperPresent = status.validationPaperPresent;
                            info.slipPaperPresent = status.slipPaperPresent;
                            info.etbAvailable = status.etbAvailable;
                            info.etbCounter = status.etbCounter;
                            info.presenterState = status.presenterState;
                            info.connectedInterface = status.connectedInterface;

                            info.rawLength = status.rawLength;
                            info.raw = status.raw;

                            Gson gson = new Gson();
                            String strStatus = gson.toJson(info);
                            log("get status response: " + strStatus);
                            log("----------");
                        } else {
                            // The callback's message is added after a colon only when it is
                            // non-empty, so a null or empty message gives just "failed to get
                            // status".
                            String str;
                            if (!TextUtils.isEmpty(message)) {
                                str = "failed to get status" + ": " + message;
                            } else {
                                str = "failed to get status";
                            }
                            log(str);
                        }
                    }
                }
        );

        thread.start();
    }

    /**
     * Appends one timestamped line to the log view, for example "[14:05:09.031] print success"
     * followed by a newline. The view's whole text is rebuilt on each call, and only clearLogs
     * resets it.
     */
    private void log(String line) {
        String timeStamp = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date());
        String log = String.format(Locale.US, "[%s] %s", timeStamp, line);
        logsView.setText(logsView.getText() + log + '\n');
    }

    /**
     * Builds the whole print job in memory for the chosen emulation, then hands the bytes to a
     * PrinterSendThread. The width is read from the input at print time, so editing it needs no restart.
     */
    private void printBitmap(Bitmap bitmap) {
        String address = portNameInput.getText().toString();

        // A blank or non-numeric width, such as "" or "58mm", fails to parse and falls back to
        // 576, the same value the field is prefilled with.
        int width;
        try {
            width = Integer.parseInt(paperWidthInput.getText().toString());
        }
        catch (Exception e) {
            width = 576;
        }

        // The emulation is parsed again on each print, so a new picker choice applies to the next
        // job. An unrecognised label yields Emulation.None, which is passed to the factory
        // unchanged.
        CommandFactory.Emulation e = parseEmulation(emulation);

        CommandBuilder builder = CommandFactory.createCommandBuilder(e);
        // The bitmap and the partial cut with feed must be appended between beginDocument and
        // endDocument, and only after that does getCommands collect the finished bytes.
        builder.beginDocument();
        builder.appendBitmap(bitmap, true, width, true);
        builder.appendCutPaper(CommandBuilder.CutPaperAction.PartialCutWithFeed);
        builder.endDocument();
        byte[] data = builder.getCommands();

        showProgress("Printing...");
        // The log line records the exact port, settings, emulation and width used for this job, so
        // a failure can be matched to its inputs.
        log("start print " + address + ", " + portSettings + ", " + e + ", " + width);

        // Sends the prepared bytes in the background to the same port name and settings, passing
        // the numbers 10000 and 30000 unchanged. onResult dismisses the progress indicator whether
        // the print succeeds or fails.
        PrinterSendThread task = new PrinterSendThread(
                TestStarActivity.class,
                data,
                address,
                portSettings,
                10000,
                30000,
                TestStarActivity.this,
                new StarPrinterHelper.ResultCallback() {
                    @Override
                    public void onResult(boolean success, String message) {
                        dismissProgress();

                        if (success) {
                            log("print success");
                        } else {
                            // Uses the same message rule as the status path, adding the detail
                            // only when it is non-empty.
                            String str;
                            if (!TextUtils.isEmpty(message)) {
                                str = "failed to print" + ": " + message;
                            } else {
                                str = "failed to print";
                            }
                            log(str);
                        }
                    }
                }
        );

        task.start();
    }

    /**
     * Builds a single-choice list dialog from fixed labels. The labels match the names in
     * parseEmulation, plus "None", which parses to Emulation.None. Every item is created
     * unselected, so the dialog does not mark the current choice.
     */
    private void showEmulationMenu() {
        try {
            // Declared final so the click listener can index it. The adapter is built in the same
            // order, so a click position maps straight to a label.
            final List<String> list = Arrays.asList(
                    "None",
                    "StarPRNT",
                    "StarPRNTL",
                    "StarLine",
                    "StarGraphic",
                    "EscPos",
                    "EscPosMobile",
                    "StarDotImpact"
            );

            ArrayList<SelectableItem> items = new ArrayList<>();

            for (String str : list) {
                boolean selected = false;
                items.add(new SelectableItem(str, selected));
            }

            SimpleCheckableAdapter adapter = new SimpleCheckableAdapter(this, items);

            AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Dismissal has its own try block, so a failure here still lets the choice
                        // below be stored.
                        currentDialog.dismiss();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Updates both the field read at print time and the picker's shown text,
                        // keeping the two in step.
                        emulation = list.get(position);
                        emulationPicker.setValue(emulation);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            showListDialog(
                    "Emulation",
                    adapter,
                    onItemClickListener
            );
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same dialog pattern as the emulation menu. The chosen string is stored verbatim
     * and passed as is to both port threads, so choosing the first entry sends an empty settings
     * string.
     */
    private void showPortSettingsMenu() {
        try {
            final List<String> list = Arrays.asList("", "Portable", "escpos", "Portable;escpos", "mini");

            ArrayList<SelectableItem> items = new ArrayList<>();

            for (String str : list) {
                boolean selected = false;
                items.add(new SelectableItem(str, selected));
            }

            SimpleCheckableAdapter adapter = new SimpleCheckableAdapter(this, items);

            AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        currentDialog.dismiss();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        portSettings = list.get(position);
                        portSettingsPicker.setValue(portSettings);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            showListDialog(
                    "Port Settings",
                    adapter,
                    onItemClickListener
            );
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds each header-wrapped widget, keeps its inner editor or picker, and fills in defaults.
     * Each picker is given the current field value so its text matches the state before any choice
     * is made.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_star);

        BMEditTextWithHeader portNameETH = findViewById(R.id.portNameETH);
        portNameInput = portNameETH.getEditText();

        BMDropDownPickerWithHeader portSettingsDDH = findViewById(R.id.portSettingsDDH);
        portSettingsPicker = portSettingsDDH.getDropDownPicker();

        BMDropDownPickerWithHeader emulationDDH = findViewById(R.id.emulationDDH);
        emulationPicker = emulationDDH.getDropDownPicker();

        BMEditTextWithHeader paperWidthETH = findViewById(R.id.paperWidthETH);
        paperWidthInput = paperWidthETH.getEditText();

        BMEditTextWithHeader imageUrlETH = findViewById(R.id.imageUrlETH);
        imageUrlInput = imageUrlETH.getEditText();

        getStatusButton = findViewById(R.id.getStatusBTN);
        printButton = findViewById(R.id.printBTN);
        logsView = findViewById(R.id.logsTV);
        clearLogsButton = findViewById(R.id.clearLogsBTN);

        setActionBarTitle("Test STAR");

        portNameETH.setHeader("Port Name");
        portNameInput.setHint("TCP:xxx.xxx.xxx.xxx");
        portNameInput.setText("TCP:192.168.1.108");

        portSettingsDDH.setHeader("Port Settings");
        portSettingsPicker.setValue(portSettings);
        portSettingsPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPortSettingsMenu();
            }
        });

        emulationDDH.setHeader("Emulation");
        emulationPicker.setValue(emulation);
        emulationPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmulationMenu();
            }
        });

        paperWidthETH.setHeader("Paper Width");
        paperWidthInput.setHint("576");
        paperWidthInput.setText("576");

        imageUrlETH.setHeader("Image URL");
        imageUrlInput.setText("https://apitest.example/WebService/10001/Receipt2.ashx?Email=YOUR_ACCOUNT&Password=YOUR_PASSWORD&ReceiptWidth=285&ReceiptScaleFactor=2&OrderGUID=YOUR_ORDER_GUID&OrderID=YOUR_ORDER_ID&vt=3");

        getStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStatus();
            }
        });

        // Print starts with the download. The print job itself only begins once onBitmapLoaded
        // receives the bitmap.
        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadImage();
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
}
