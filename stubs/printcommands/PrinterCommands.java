// Stand-in for the POS printer SDK's ESC/POS command data as the Xprinter test screen names it (net.posprinter, not served): same bytes as posutil.PosCommands.
package printcommands;

import android.graphics.Bitmap;

import posutil.BitmapConverter;
import posutil.PosCommands;

public class PrinterCommands {

    public static byte[] initializePrinter() {
        return PosCommands.initializePrinter();
    }

    public static byte[] printRasterBitmap(int m, Bitmap bitmap, BitmapOptions.ConversionType type,
                                           BitmapOptions.Alignment alignment, int pageWidth) {
        return PosCommands.rasterBitmap(m, bitmap, BitmapConverter.BitmapType.valueOf(type.name()),
                BitmapConverter.Alignment.valueOf(alignment.name()), pageWidth);
    }

    public static byte[] cutPaper(int m, int n) {
        return PosCommands.cutPaper(m, n);
    }
}
