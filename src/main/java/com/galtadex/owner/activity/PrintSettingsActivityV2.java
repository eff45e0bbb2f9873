/*
 * Lets the user configure a receipt printer: IP address, type, print template, receipt width,
 * number of copies and auto-print. Every value is stored in PrintHelper. Listeners write to it,
 * and refreshSettings reads it back to fill the rows and show or hide sections by printer type and
 * template. An address arrives either from manual entry (request 511), after which its type is
 * detected, or from a printer search (request 512), which returns the type with the printer. Both
 * paths end in onActivityResult, and each added printer is logged to analytics.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import screens.Analytics;
import app.style2.PrintHelper;
import app.style2.Theme;
import app.marketing.Printer;
import printer.PrinterDetector;
import app.util.DialogUtils;
import app.util.StringUtils;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.model.row.TitleRow;
import com.galtadex.owner.view.QuantityPickerView;
import com.galtadex.owner.view.SettingRowView3;
import com.galtadex.owner.view.SwitchView;
import com.galtadex.owner.view.row.HeaderRowCell;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class PrintSettingsActivityV2 extends BaseActivity {
    /**
     * The seek bar's progress is an index into this list: progress 0 is 150, 1 is 155 and 70 is
     * 500.
     */
    private static final ArrayList<Integer> receiptWidthOptions = new ArrayList<>();
    private HeaderRowCell ipAddressHeader;
    private SettingRowView3 ipAddressRow;
    private LinearLayout afterIpAddressLayout;
    private HeaderRowCell printerTypeHeader;
    private SettingRowView3 printerTypeRow;
    private TextView printerTypeDescription;
    private LinearLayout afterPrinterTypeLayout;
    private LinearLayout printTemplateLayout;
    private HeaderRowCell printTemplateHeader;
    private SettingRowView3 printTemplateRow;
    private LinearLayout receiptWidthLayout;
    private HeaderRowCell receiptWidthHeader;
    private SeekBar receiptWidthSeekBar;
    private TextView receiptWidthText;
    private LinearLayout customSdkSettingsLayout;
    private HeaderRowCell copiesHeader;
    private QuantityPickerView copiesPicker;
    private HeaderRowCell autoPrintHeader;
    private SwitchView autoPrintSwitch;

    static {
        // Pre-generate 71 values: 150, 155, 160, ..., 500
        for (int width = 150; width <= 500; width += 5) {
            receiptWidthOptions.add(width);
        }
    }

    /**
     * Maps a type code to an analytics label: 1, 2 and 3 get their own labels, and any other code,
     * 0 included, is logged as "unknown".
     */
    private static void logPrinterAdded(int printerType) {
        String source;

        if (printerType == 1) {
            source = "default_android_print";
        } else if (printerType == 2) {
            source = "xprinter";
        } else if (printerType == 3) {
            source = "star";
        } else {
            source = "unknown";
        }

        Analytics.logEvent(
                "print_setup",
                "printer_added",
                source
        );
    }

    /**
     * Keeps the template in step with the type: types 2 and 3 force template 2 and type 1 forces
     * template 1. Any other type, such as 0, leaves the current template as it was.
     */
    private void applyPrinterType(int type) {
        PrintHelper.setPrinterType(type);
        if (type == 2 || type == 3) {
            PrintHelper.setPrintTemplate(2);
        } else if (type == 1) {
            PrintHelper.setPrintTemplate(1);
        }
    }

    /**
     * Saves the chosen template, then refreshes, which shows the width section only for template
     * 2.
     */
    private void showPrintTemplatePicker() {
        DialogUtils.showPrintTemplateChooser(PrintSettingsActivityV2.this, new DialogUtils.TemplateListener() {
            @Override
            public void onTemplateSelected(int type) {
                PrintHelper.setPrintTemplate(type);
                refreshSettings();
            }
        });
    }

    /**
     * Manual entry opens the text editor in IP mode, prefilled with the stored address, and
     * returns under 511; search returns under 512. Each choice is logged when its screen opens,
     * before any printer is saved.
     */
    private void showAddPrinterOptions() {
        DialogUtils.showPrinterSourceChooser(PrintSettingsActivityV2.this, new DialogUtils.PrinterSourceListener() {
            @Override
            public void onManualEntrySelected() {
                EditTextActivity.EditTextConfig config = new EditTextActivity.EditTextConfig(getLocalizedString(R.string.printer_ip_address), EditTextActivity.EditTextMode.IP_ADDRESS, PrintHelper.getPrinterIpAddress());
                EditTextActivity.start(PrintSettingsActivityV2.this, config, 511);
                Analytics.logEvent("print_setup", "add_printer", "manual");
            }

            @Override
            public void onSearchSelected() {
                SearchForPrintersActivity.launch(PrintSettingsActivityV2.this, 512);
                Analytics.logEvent("print_setup", "add_printer", "discovery");
            }
        });
    }

    /**
     * Picking a type also resets the template through applyPrinterType before the refresh, which
     * replaces any template chosen earlier.
     */
    private void showPrinterTypePicker() {
        DialogUtils.showPrinterTypeChooser(PrintSettingsActivityV2.this, new DialogUtils.PrinterTypeListener() {
            @Override
            public void onPrinterTypeSelected(int type) {
                applyPrinterType(type);
                refreshSettings();
            }
        });
    }

    /**
     * Rebuilds every row value and visibility from PrintHelper, so any change only needs to save
     * the value and then call this.
     */
    private void refreshSettings() {
        //ip address
        String ipAddress = PrintHelper.getPrinterIpAddress();
        // The address counts as set only when it is non-blank and valid; otherwise the placeholder
        // shows and all sections after the address are hidden.
        if (ipAddress != null && ipAddress.trim().length() > 0 && StringUtils.isValidIpAddress(ipAddress)) {
            ipAddressRow.setValueNormal(ipAddress);
            afterIpAddressLayout.setVisibility(View.VISIBLE);
        } else {
            ipAddressRow.setValuePlaceholder(getLocalizedString(R.string.tap_here_to_setup_printer_ip_address));
            afterIpAddressLayout.setVisibility(View.GONE);
        }
        //printer type
        int printerType = PrintHelper.getPrinterType();
        // Type 0 is treated as unset: the row shows a placeholder and the sections after the type
        // row are hidden.
        if (printerType == 0) {
            printerTypeRow.setValuePlaceholder(getLocalizedString(R.string.tap_here_to_setup_printer_type));
            afterPrinterTypeLayout.setVisibility(View.GONE);
        } else {
            String name = PrintHelper.getPrinterTypeName(this, printerType);
            printerTypeRow.setValueNormal(name);
            afterPrinterTypeLayout.setVisibility(View.VISIBLE);
        }
        //printer type description
        if (printerType == 2) {
            printerTypeDescription.setVisibility(View.VISIBLE);
            printerTypeDescription.setText(getLocalizedString(R.string.xprinter_description));
        } else if (printerType == 3) {
            printerTypeDescription.setVisibility(View.VISIBLE);
            printerTypeDescription.setText(getLocalizedString(R.string.star_micronics_description));
        } else {
            printerTypeDescription.setVisibility(View.GONE);
            printerTypeDescription.setText("");
        }
        //visibility
        if (printerType == 2 || printerType == 3) {
            printTemplateLayout.setVisibility(View.GONE);
            customSdkSettingsLayout.setVisibility(View.VISIBLE);
        } else {
            printTemplateLayout.setVisibility(View.VISIBLE);
            customSdkSettingsLayout.setVisibility(View.GONE);
        }
        //print template
        int printTemplate = PrintHelper.getPrintTemplate();
        String name = PrintHelper.getTemplateName(this, printTemplate);
        printTemplateRow.setValueNormal(name);
        // Width applies only to template 2. For example, picking type 1 sets template 1 in
        // applyPrinterType, so the width section hides.
        receiptWidthLayout.setVisibility(printTemplate == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search result carries both the address and the type, so no detection step is needed
        // here.
        if (requestCode == 512) {
            if (resultCode == RESULT_OK && data != null && data.hasExtra("SearchForPrintersActivity_LocalPrinter")) {
                Serializable serializable = data.getSerializableExtra("SearchForPrintersActivity_LocalPrinter");
                // instanceof is also false for null, so a missing or differently typed extra is
                // ignored.
                if (serializable instanceof Printer) {
                    Printer printer = (Printer) serializable;
                    PrintHelper.setPrinterIpAddress(printer.getIp());
                    applyPrinterType(printer.getPrinterType());
                    refreshSettings();
                    logPrinterAdded(printer.getPrinterType());
                }
            }
        } else if (requestCode == 511) {
            if (resultCode == RESULT_OK && data != null) {
                String outText = data.getStringExtra("OutText");
                // A valid typed address starts type detection behind a progress indicator. The
                // address and type are saved only when detection calls back.
                if (outText != null && outText.trim().length() > 0 && StringUtils.isValidIpAddress(outText)) {
                    showProgress("");
                    PrinterDetector.detectPrinterType(this, outText, new PrinterDetector.Callback() {
                        @Override
                        public void onPrinterTypeDetected(int printerType) {
                            try {
                                dismissProgress();
                                PrintHelper.setPrinterIpAddress(outText);
                                applyPrinterType(printerType);
                                refreshSettings();
                                logPrinterAdded(printerType);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // A blank or invalid entry is still handed to PrintHelper without detection;
                    // refreshSettings then treats it as unset and shows the placeholder.
                    PrintHelper.setPrinterIpAddress(outText);
                    refreshSettings();
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_settings_v2);
        //ip address
        ipAddressHeader = findViewById(R.id.printerIPAddressHeader);
        ipAddressRow = findViewById(R.id.printerIPAddressRow);
        afterIpAddressLayout = findViewById(R.id.afterPrinterIPAddressSelectedLL);
        //printer type
        printerTypeHeader = findViewById(R.id.printerTypeHeader);
        printerTypeRow = findViewById(R.id.printerTypeRow);
        printerTypeDescription = findViewById(R.id.printerTypeDescriptionTV);
        afterPrinterTypeLayout = findViewById(R.id.afterPrinterTypeSelectedLL);
        //print template
        printTemplateLayout = findViewById(R.id.printTemplateLL);
        printTemplateHeader = findViewById(R.id.printTemplateHeader);
        printTemplateRow = findViewById(R.id.printTemplateRow);
        //receipt width
        receiptWidthLayout = findViewById(R.id.receiptTemplateWidthLL);
        receiptWidthHeader = findViewById(R.id.receiptTemplateWidthHeader);
        receiptWidthSeekBar = findViewById(R.id.receiptTemplateWidthSeekBar);
        receiptWidthText = findViewById(R.id.receiptTemplateWidthTV);
        //others
        customSdkSettingsLayout = findViewById(R.id.customSdkSettingsLayout);
        copiesHeader = findViewById(R.id.copiesHeader);
        copiesPicker = findViewById(R.id.copiesQPV);
        autoPrintHeader = findViewById(R.id.enableAutoPrintHeader);
        autoPrintSwitch = findViewById(R.id.enableAutoPrintSwitchView);
        //refresh screen
        setActionBarTitle(getLocalizedString(R.string.print_setup));
        //set values
        //ip address
        ipAddressHeader.setHeaderRow(new TitleRow(getLocalizedString(R.string.printer_ip_address)));
        ipAddressRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddPrinterOptions();
            }
        });
        //printer type
        printerTypeHeader.setHeaderRow(new TitleRow(getLocalizedString(R.string.printer_type)));
        printerTypeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrinterTypePicker();
            }
        });
        printerTypeDescription.setTextColor(Theme.getTaupeColor());
        Theme.applyRegularTypeface(printerTypeDescription);
        //print template
        printTemplateHeader.setHeaderRow(new TitleRow(getLocalizedString(R.string.print_template)));
        printTemplateRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrintTemplatePicker();
            }
        });
        //receipt width
        receiptWidthHeader.setHeaderRow(new TitleRow(getLocalizedString(R.string.receipt_template_width)));
        receiptWidthSeekBar.setProgressTintList(ColorStateList.valueOf(Theme.getRedColor()));
        receiptWidthSeekBar.setThumbTintList(ColorStateList.valueOf(Theme.getRedColor()));
        // The maximum is the last index, 70, so each progress value maps to exactly one list
        // entry.
        receiptWidthSeekBar.setMax(receiptWidthOptions.size() - 1);
        receiptWidthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    int value = receiptWidthOptions.get(progress);
                    PrintHelper.setReceiptTemplateWidth(value);
                    receiptWidthText.setText(String.format(Locale.US, "%d", value));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        receiptWidthText.setTextColor(Theme.getStrokeColor());
        Theme.applyRegularTypeface(receiptWidthText);
        int width = PrintHelper.getReceiptTemplateWidth();
        receiptWidthText.setText(String.format(Locale.US, "%d", width));
        // Restores the bar from the stored width. A width off the 5-step grid, such as 152,
        // matches no entry, so the bar keeps its default position while the label still shows 152.
        for (int i = 0; i < receiptWidthOptions.size(); i++) {
            if (width == receiptWidthOptions.get(i)) {
                receiptWidthSeekBar.setProgress(i);
                break;
            }
        }
        //copies
        copiesHeader.setHeaderRow(new TitleRow(getLocalizedString(R.string.number_of_copies)));
        // The picker limits copies to the range 1 to 10.
        copiesPicker.setMinMax(1, 10);
        copiesPicker.setQuantity(PrintHelper.getNumberOfCopies());
        copiesPicker.setListener(new QuantityPickerView.QuantityChangeListener() {
            @Override
            public void onQuantityChanged(int quantity) {
                PrintHelper.setNumberOfCopies(quantity);
            }
        });
        //auto print
        autoPrintHeader.setHeaderRow(new TitleRow(getLocalizedString(R.string.auto_print_on_order_confirmation)));
        autoPrintSwitch.setTitle(getLocalizedString(R.string.enable_auto_print));
        autoPrintSwitch.setChecked(PrintHelper.isAutoPrintEnabled());
        autoPrintSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag, then sets the switch from what was stored, so the switch
                // shows PrintHelper's value, not its own toggle.
                PrintHelper.setAutoPrintEnabled(!PrintHelper.isAutoPrintEnabled());
                autoPrintSwitch.setChecked(PrintHelper.isAutoPrintEnabled());
            }
        });
        //refresh values
        refreshSettings();
    }
}
