// Stand-in for the POS printer SDK's ESC/POS command data (net.posprinter, not served): builds the command bytes.
package posutil;

import android.graphics.Bitmap;
import android.graphics.Color;

public class PosCommands {

    /**
     * ESC @.
     */
    public static byte[] initializePrinter() {
        return new byte[]{0x1B, 0x40};
    }

    /**
     * GS V m n: cut with mode m, feeding n.
     */
    public static byte[] cutPaper(int m, int n) {
        return new byte[]{0x1D, 0x56, (byte) m, (byte) n};
    }

    /**
     * GS v 0 m: the bitmap as one raster image pageWidth dots wide, scaled down to fit and
     * centered. A dot is black where the pixel's luminance is below half.
     */
    public static byte[] rasterBitmap(int m, Bitmap bitmap, BitmapConverter.BitmapType type,
                                      BitmapConverter.Alignment alignment, int pageWidth) {
        Bitmap image = bitmap.getWidth() > pageWidth
                ? Bitmap.createScaledBitmap(bitmap, pageWidth, Math.max(1, bitmap.getHeight() * pageWidth / bitmap.getWidth()), true)
                : bitmap;
        int bytesPerRow = (pageWidth + 7) / 8;
        int height = image.getHeight();
        int left = (pageWidth - image.getWidth()) / 2;
        byte[] out = new byte[8 + bytesPerRow * height];
        out[0] = 0x1D;
        out[1] = 0x76;
        out[2] = 0x30;
        out[3] = (byte) m;
        out[4] = (byte) (bytesPerRow & 0xFF);
        out[5] = (byte) (bytesPerRow >> 8);
        out[6] = (byte) (height & 0xFF);
        out[7] = (byte) (height >> 8);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int pixel = image.getPixel(x, y);
                int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                if (Color.alpha(pixel) > 127 && luminance < 128) {
                    int dot = left + x;
                    out[8 + y * bytesPerRow + dot / 8] |= (byte) (0x80 >> (dot % 8));
                }
            }
        }
        return out;
    }
}
