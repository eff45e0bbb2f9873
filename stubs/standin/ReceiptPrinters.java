// Stand-in for the receipt printers on the local network, shared by the printer SDK stand-ins: nothing goes over any network.
package standin;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The printers that answer are the hosts listed, comma separated, in the system property
 * "stubs.printers" (a test may set it). Bytes sent to a printer are kept in memory per host.
 */
public final class ReceiptPrinters {

    private static final Map<String, ByteArrayOutputStream> RECEIVED = new HashMap<>();

    public static boolean isListed(String host) {
        for (String listed : System.getProperty("stubs.printers", "").split(",")) {
            if (host != null && listed.trim().length() > 0 && listed.trim().equalsIgnoreCase(host.trim())) {
                return true;
            }
        }
        return false;
    }

    public static synchronized void write(String host, byte[] data, int offset, int length) {
        ByteArrayOutputStream out = RECEIVED.get(host);
        if (out == null) {
            out = new ByteArrayOutputStream();
            RECEIVED.put(host, out);
        }
        out.write(data, offset, length);
    }

    /**
     * Everything sent to the host so far, or an empty array.
     */
    public static synchronized byte[] received(String host) {
        ByteArrayOutputStream out = RECEIVED.get(host);
        return out == null ? new byte[0] : out.toByteArray();
    }
}
