// Stand-in for the receipt printers on the local network, shared by the printer SDK stand-ins: each listed printer listens on this machine only.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The printers that answer are the hosts listed, comma separated, in the system property
 * "stubs.printers" (a test may set it), addresses of this machine such as 127.0.0.2. Once started,
 * each listens on the raw-print port; the bytes sent to a printer are kept in memory per host.
 */
public final class ReceiptPrinters {

    public static final int PORT = 9100;

    private static final Map<String, ByteArrayOutputStream> RECEIVED = new HashMap<>();
    private static final List<ServerSocket> LISTENING = new ArrayList<>();

    public static boolean isListed(String host) {
        for (String listed : System.getProperty("stubs.printers", "").split(",")) {
            if (host != null && listed.trim().length() > 0 && listed.trim().equalsIgnoreCase(host.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the port of every listed printer; each connection's bytes are kept for its host.
     */
    public static synchronized void start() throws IOException {
        for (String listed : System.getProperty("stubs.printers", "").split(",")) {
            final String host = listed.trim();
            if (host.length() == 0) {
                continue;
            }
            final ServerSocket server = new ServerSocket(PORT, 50, InetAddress.getByName(host));
            LISTENING.add(server);
            Thread accept = new Thread(() -> {
                try {
                    while (true) {
                        Socket client = server.accept();
                        Thread read = new Thread(() -> receive(host, client));
                        read.setDaemon(true);
                        read.start();
                    }
                } catch (IOException closed) {
                    // stop() closed the port
                }
            });
            accept.setDaemon(true);
            accept.start();
        }
    }

    public static synchronized void stop() throws IOException {
        for (ServerSocket server : LISTENING) {
            server.close();
        }
        LISTENING.clear();
        RECEIVED.clear();
    }

    private static void receive(String host, Socket client) {
        try (Socket s = client; InputStream in = s.getInputStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                write(host, buf, 0, n);
            }
        } catch (IOException e) {
            // the sender went away
        }
    }

    /**
     * A connection to a listed printer's port; any other host is refused without connecting.
     */
    public static Socket connect(String host, int port, int timeoutMillis) throws IOException {
        if (!isListed(host)) {
            throw new IOException("No printer at " + host);
        }
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(InetAddress.getByName(host.trim()), port), timeoutMillis);
        return socket;
    }

    private static synchronized void write(String host, byte[] data, int offset, int length) {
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
