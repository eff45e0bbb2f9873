// Stand-in for the Star command builder (com.starmicronics StarIoExt ICommandBuilder, not served): every emulation is written as the ESC/POS raster commands of posutil.PosCommands.
package starprint;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import posutil.BitmapConverter;
import posutil.PosCommands;

public class CommandBuilder {

    public enum CutPaperAction {
        PartialCutWithFeed
    }

    private final ByteArrayOutputStream commands = new ByteArrayOutputStream();

    private void append(byte[] data) {
        commands.write(data, 0, data.length);
    }

    public void beginDocument() {
        append(PosCommands.initializePrinter());
    }

    /**
     * The bitmap is scaled down to width when wider, keeping its proportions.
     */
    public void appendBitmap(Bitmap bitmap, boolean diffusion, int width, boolean bothScale) {
        append(PosCommands.rasterBitmap(0, bitmap, BitmapConverter.BitmapType.Threshold, BitmapConverter.Alignment.Center, width));
    }

    /**
     * GS V 66 1: feed, then partial cut.
     */
    public void appendCutPaper(CutPaperAction action) {
        append(PosCommands.cutPaper(66, 1));
    }

    public void endDocument() {
    }

    public byte[] getCommands() {
        return commands.toByteArray();
    }
}
