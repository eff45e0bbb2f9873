// Stand-in for the POS printer SDK's service binder (net.posprinter, not served).
package pos;

public interface PrinterBinder {

    void connect(String ip, int port, TaskCallback callback);

    void write(TaskCallback callback, DataProvider provider);

    void disconnect(TaskCallback callback);
}
