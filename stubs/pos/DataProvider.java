// Stand-in for the POS printer SDK's data source for a write (net.posprinter, not served).
package pos;

import java.util.List;

public interface DataProvider {

    List<byte[]> provideData();
}
