// Stand-in for the POS printer SDK's port failure reasons as the Xprinter test screen names them (net.posprinter, not served).
package printcommands;

public class PrinterPort {

    public enum FailureReason {
        CONNECT,
        NOT_CONNECTED,
        NO_DATA
    }
}
