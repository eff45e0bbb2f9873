// Stand-in for the POS printer SDK's task callback (net.posprinter, not served).
package pos;

import posutil.PosResults;

public interface TaskCallback {

    void onSucceed();

    void onFailed(PosResults.Failure failure);
}
