// Stand-in for the POS printer SDK's service binder as the Xprinter test screen names it (net.posprinter, not served).
package xprinter;

public interface PrinterBinder {

    void connectNetPort(String ip, int port, TaskCallback callback);

    void writeData(TaskCallback callback, DataProcessor processor);

    void disconnectCurrentPort(TaskCallback callback);
}
