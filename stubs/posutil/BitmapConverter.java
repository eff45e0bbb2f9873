// Stand-in for the POS printer SDK's bitmap conversion options (net.posprinter, not served).
package posutil;

public class BitmapConverter {

    public enum BitmapType {
        Threshold
    }

    public enum Alignment {
        Center
    }
}
