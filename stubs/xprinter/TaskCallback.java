// Stand-in for the POS printer SDK's task callback as the Xprinter test screen names it (net.posprinter, not served).
package xprinter;

import printcommands.PrinterPort;

public interface TaskCallback {

    void onSucceed();

    void onFailed(PrinterPort.FailureReason reason);
}
