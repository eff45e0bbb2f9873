// Stand-in for the POS printer SDK's data source for a write as the Xprinter test screen names it (net.posprinter, not served).
package xprinter;

import java.util.List;

public interface DataProcessor {

    List<byte[]> processDataBeforeSend();
}
