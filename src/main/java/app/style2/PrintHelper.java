/*
 * Keeps the print settings in preferences and prints an order through one of three paths. With no
 * valid printer IP, or with printer type 1, the Android print UI prints either the letter page URL
 * or the scaled receipt image URL chosen by the template. With a valid IP and printer type 2 or 3,
 * the scaled receipt image is first downloaded as a bitmap and then sent to the network printer
 * the chosen number of times. Errors go to PrintListener.onError, while a finished print job
 * reports to the separate PrintSuccessListener.
 */
package app.style2;

import android.content.Context;
import android.graphics.Bitmap;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;

import app.order.OrderDetails;
import app.printer.AndroidPrintJob;
import app.printer.PosPrinterJob;
import app.printer.StarPrinterHelper;
import app.util.ProgressDialogUtils;
import app.util.ImageUtils;
import app.util.StringUtils;

public class PrintHelper {

    /**
     * Defaults to one copy when nothing has been saved; the setter stores the value without range
     * checks.
     */
    public static int getNumberOfCopies() {
        return PrefsStore.getInt("BMPrintHelper_NumberOfCopies", 1);
    }

    public static int getPrintTemplate() {
        // 1 = A4 letter page template, 2 = Receipt template
        return PrefsStore.getInt("BMPrintHelper_PrintTemplate", 1);
    }

    /**
     * Template codes other than 1 and 2 get the name "?".
     */
    public static String getTemplateName(Context ctx, int template) {
        switch (template) {
            case 1:
                return StringUtils.getStringResource(ctx, R.string.a4_letter_page_template);

            case 2:
                return StringUtils.getStringResource(ctx, R.string.receipt_template);
        }
        return "?";
    }

    public static String getPrinterIpAddress() {
        return PrefsStore.getString("BMPrintHelper_PrinterIPAddress");
    }

    public static int getPrinterType() {
        // 0 = Unknown, 1 = Default Android print, 2 = Xprinter, 3 = Star Micronics
        return PrefsStore.getInt("BMPrintHelper_PrinterType", 0);
    }

    /**
     * Known codes 0 to 3 map to a name, the two network printer brands by their fixed names;
     * anything else gives "?".
     */
    public static String getPrinterTypeName(Context ctx, int printerType) {
        switch (printerType) {
            case 0:
                return StringUtils.getStringResource(ctx, R.string.unknown_printer);

            case 1:
                return StringUtils.getStringResource(ctx, R.string.default_android_print);

            case 2:
                return "Xprinter";

            case 3:
                return "Star Micronics";
        }
        return "?";
    }

    /**
     * Width in pixels used to request the scaled receipt image, 285 by default; the "_V2" key
     * keeps it apart from any value saved under another key.
     */
    public static int getReceiptTemplateWidth() {
        return PrefsStore.getInt("BMPrintHelper_ReceiptTemplateWidth_V2", 285);
    }

    public static boolean isAutoPrintEnabled() {
        return PrefsStore.getBoolean("BMPrintHelper_EnableAutoPrint", false);
    }

    /**
     * Both notify helpers do nothing when no listener was given.
     */
    private static void notifyError(String message, PrintListener listener) {
        if (listener != null) {
            listener.onError(message);
        }
    }

    private static void notifySuccess(PrintListener listener) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public static void setAutoPrintEnabled(boolean enabled) {
        PrefsStore.putBoolean("BMPrintHelper_EnableAutoPrint", enabled);
    }

    public static void setNumberOfCopies(int copies) {
        PrefsStore.putInt("BMPrintHelper_NumberOfCopies", copies);
    }

    public static void setPrintTemplate(int template) {
        PrefsStore.putInt("BMPrintHelper_PrintTemplate", template);
    }

    public static void setPrinterIpAddress(String ipAddress) {
        PrefsStore.putString("BMPrintHelper_PrinterIPAddress", ipAddress);
    }

    public static void setPrinterType(int printerType) {
        PrefsStore.putInt("BMPrintHelper_PrinterType", printerType);
    }

    public static void setReceiptTemplateWidth(int width) {
        PrefsStore.putInt("BMPrintHelper_ReceiptTemplateWidth_V2", width);
    }

    /**
     * True only when auto print is on, the type is a network printer (2 or 3) and the saved IP is
     * valid. For example, type 1 with a valid IP gives false, as does type 3 with auto print off.
     */
    public static boolean isAutoPrintReady() {
        boolean enableAutoPrint = PrintHelper.isAutoPrintEnabled();
        int printerType = PrintHelper.getPrinterType();
        String ipAddress = PrintHelper.getPrinterIpAddress();
        return enableAutoPrint && (printerType == 2 || printerType == 3) && StringUtils.isValidIpAddress(ipAddress);
    }

    public interface PrintListener {

        void onError(String message);

        void onSuccess();
    }

    public interface PrintSuccessListener {

        void onSuccess();
    }

    /**
     * Either context may be null; baseActivity, when given, is preferred for the print job and is
     * also the only context that shows and dismisses the loading dialog.
     */
    public static void printOrder(final BaseActivity baseActivity, final Context context, final OrderDetails o, final PrintListener listener, final PrintSuccessListener successListener) {
        // An order without printer info cannot yield either URL, so it fails before any setting is
        // read.
        if (o == null || o.getPrinterInfo() == null) {
            notifyError("Print Error: Invalid Data", listener);
            return;
        }
        String ipAddress = getPrinterIpAddress();
        // Without a usable IP the Android print UI is used whatever printer type is saved. For
        // example, type 3 with an empty IP prints the letter page through Android, not on the
        // network printer.
        if (ipAddress == null || ipAddress.trim().length() <= 0 || !StringUtils.isValidIpAddress(ipAddress)) {
            // Use the default Android Print UI
            String url = o.getPrinterInfo().getLetterPageUrl();
            if (url == null || url.trim().length() <= 0) {
                notifyError("Print Error: Invalid LetterPageUrl", listener);
                return;
            }
            // The Android print path needs the platform print framework; when it is missing the
            // error is reported before any dialog is shown.
            if (!AndroidPrintJob.isAvailable()) {
                notifyError("Print Error: Android Print UI available since Android 4.4 (KitKat)", listener);
                return;
            }
            if (baseActivity != null) {
                // The loading dialog shown here is dismissed in the job callback on both success
                // and failure.
                ProgressDialogUtils.showCancelableLoading(baseActivity);
            }
            AndroidPrintJob androidPrintJob = new AndroidPrintJob((baseActivity != null ? baseActivity : context), context, new AndroidPrintJob.ResultCallback() {

                @Override
                public void onResult(boolean success, String message) {
                    if (baseActivity != null) {
                        ProgressDialogUtils.dismissDialog(baseActivity);
                    }
                    if (!success) {
                        notifyError(message, listener);
                        return;
                    }
                    if (successListener != null) {
                        successListener.onSuccess();
                    }
                }
            });
            androidPrintJob.printUrl(url);
            return;
        }
        final int printerType = getPrinterType();
        // With a valid IP, type 1 still prints through Android, and the saved template chooses
        // between the letter page URL and the receipt image URL.
        if (printerType == 1) {
            int template = getPrintTemplate();
            if (template == 1) {
                // Use the default Android Print UI
                final String url = o.getPrinterInfo().getLetterPageUrl();
                if (url == null || url.trim().length() <= 0) {
                    notifyError("Print Error: Invalid LetterPageUrl", listener);
                    return;
                }
                if (!AndroidPrintJob.isAvailable()) {
                    notifyError("Print Error: Android Print UI available since Android 4.4 (KitKat)", listener);
                    return;
                }
                if (baseActivity != null) {
                    ProgressDialogUtils.showCancelableLoading(baseActivity);
                }
                AndroidPrintJob androidPrintJob = new AndroidPrintJob((baseActivity != null ? baseActivity : context), context, new AndroidPrintJob.ResultCallback() {

                    @Override
                    public void onResult(boolean success, String message) {
                        if (baseActivity != null) {
                            ProgressDialogUtils.dismissDialog(baseActivity);
                        }
                        if (!success) {
                            notifyError(message, listener);
                            return;
                        }
                        if (successListener != null) {
                            successListener.onSuccess();
                        }
                    }
                });
                androidPrintJob.printUrl(url);
                return;
            } else if (template == 2) {
                // The receipt image is requested at the saved receipt width, 285 pixels by
                // default.
                final String url = o.getPrinterInfo().getScaledReceiptImageUrl(getReceiptTemplateWidth());
                if (url == null || url.trim().length() <= 0) {
                    notifyError("Print Error: Invalid ReceiptImageUrl", listener);
                    return;
                }
                if (!AndroidPrintJob.isAvailable()) {
                    notifyError("Print Error: Android Print UI available since Android 4.4 (KitKat)", listener);
                    return;
                }
                if (baseActivity != null) {
                    ProgressDialogUtils.showCancelableLoading(baseActivity);
                }
                AndroidPrintJob androidPrintJob = new AndroidPrintJob((baseActivity != null ? baseActivity : context), context, new AndroidPrintJob.ResultCallback() {

                    @Override
                    public void onResult(boolean success, String message) {
                        if (baseActivity != null) {
                            ProgressDialogUtils.dismissDialog(baseActivity);
                        }
                        if (!success) {
                            notifyError(message, listener);
                            return;
                        }
                        if (successListener != null) {
                            successListener.onSuccess();
                        }
                    }
                });
                androidPrintJob.printImageUrl(url);
                return;
            }
            // A template code other than 1 or 2 prints nothing and reports an error.
            notifyError("Print Error: Invalid Print Template", listener);
            return;
        } else if (printerType == 2 || printerType == 3) {
            // First convert the image url to bitmap and then print the final bitmap.
            final String url = o.getPrinterInfo().getScaledReceiptImageUrl(getReceiptTemplateWidth());
            // The order's printer info holds only the receipt image URL, so types 2 and 3 fetch
            // the same scaled image as template 2.
            if (url == null || url.trim().length() <= 0) {
                notifyError("Print Error: Invalid ReceiptImageUrl", listener);
                return;
            }
            if (baseActivity != null) {
                ProgressDialogUtils.showCancelableLoading(baseActivity);
            }
            // The bitmap arrives asynchronously; printerType is final so the callback can read it,
            // and the loading dialog stays up until the printer answers.
            ImageUtils.loadBitmapFromUrl(url, new ImageUtils.BitmapCallback() {

                @Override
                public void onBitmapReady(Bitmap imageBitmap) {
                    if (imageBitmap != null) {
                        if (printerType == 2) {
                            Context tempCtx = (baseActivity != null ? baseActivity : context);
                            // The printer job gets the IP, the bitmap and the copy count; binding
                            // to the printer service below is what starts it.
                            PosPrinterJob posPrinterJob = new PosPrinterJob(tempCtx, ipAddress, imageBitmap, getNumberOfCopies(), new PosPrinterJob.JobCallback() {

                                @Override
                                public void onResult(boolean success, String message) {
                                    if (baseActivity != null) {
                                        ProgressDialogUtils.dismissDialog(baseActivity);
                                    }
                                    if (!success) {
                                        notifyError(message, listener);
                                        return;
                                    }
                                    if (successListener != null) {
                                        successListener.onSuccess();
                                    }
                                }
                            });
                            posPrinterJob.bindPrinterService();
                        } else if (printerType == 3) {
                            Context tempCtx = (baseActivity != null ? baseActivity : context);
                            // For Star printers the bitmap, IP and copy count go straight to the
                            // helper, and its callback ends the dialog and reports the outcome.
                            StarPrinterHelper.printBitmap(tempCtx, ipAddress, imageBitmap, getNumberOfCopies(), new StarPrinterHelper.ResultCallback() {

                                @Override
                                public void onResult(boolean success, String message) {
                                    if (baseActivity != null) {
                                        ProgressDialogUtils.dismissDialog(baseActivity);
                                    }
                                    if (!success) {
                                        notifyError(message, listener);
                                        return;
                                    }
                                    if (successListener != null) {
                                        successListener.onSuccess();
                                    }
                                }
                            });
                        } else {
                            if (baseActivity != null) {
                                ProgressDialogUtils.dismissDialog(baseActivity);
                            }
                            notifyError("Print Error: Invalid Printer Type", listener);
                        }
                    } else {
                        // A failed download dismisses the dialog and reports an error without
                        // trying to print.
                        if (baseActivity != null) {
                            ProgressDialogUtils.dismissDialog(baseActivity);
                        }
                        notifyError("Print Error: Failed to download receipt image", listener);
                    }
                }
            });
            // Returns at once; the outcome is delivered later through the callbacks.
            return;
        }
        // With a valid IP and any other printer type, such as 0, nothing is printed and
        // PrintListener.onSuccess is called, while the PrintSuccessListener is not.
        notifySuccess(listener);
    }
}
