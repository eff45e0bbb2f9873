// Stand-in for the POS printer SDK's bitmap conversion options as the Xprinter test screen names them (net.posprinter, not served).
package printcommands;

public class BitmapOptions {

    public enum ConversionType {
        Threshold
    }

    public enum Alignment {
        Center
    }
}
