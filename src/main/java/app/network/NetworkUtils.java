/*
 * Finds devices on the local network and classifies printers, running each job as an AsyncTask
 * whose listener is called on the UI thread. WifiHostsTask lists the addresses of the Wi-Fi subnet
 * through listSubnetHosts. PrinterProbeTask checks one host on TCP port 9100 with isReachable,
 * then tells printer kinds apart by a status query or by the page served on port 80, using the
 * shared OkHttpClient. SsdpDiscoveryTask sends one SSDP search and streams back replies for up to
 * ten seconds.
 */
package app.network;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.text.format.Formatter;
import android.util.Log;

import com.galtadex.owner.core.App;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.net.util.SubnetUtils;

import app.net.HttpClient;
import app.printer.StarPrinterHelper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class NetworkUtils {
    public static final String tag = "b";
    /**
     * Shared by every PrinterProbeTask, so all probes issue their port 80 requests through one
     * client.
     */
    private static final OkHttpClient client = HttpClient.defaultClient();
    private static final Pattern ipPattern = Pattern.compile("(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})");

    //region [Printer Probe]
    public static class ProbeResult {
        public boolean reachable;
        public String host;
        public String printerType;
    }

    public static class PrinterProbeTask extends AsyncTask<Void, Void, Void> {
        public interface Listener {
            void onResult(ProbeResult result);
        }
        private ProbeResult result = null;
        private Context context;
        private String host;
        private int timeout;
        private Listener listener;

        /**
         * timeout is the connect limit in milliseconds for port 9100; 0 waits without limit, as
         * Socket.connect treats it.
         */
        public PrinterProbeTask(Context context, String host, int timeout, Listener listener) {
            this.context = context;
            this.host = host;
            this.timeout = timeout;
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                if (isReachable(host, 9100, timeout)) {
                    // Stays empty if the port 80 page answers with a non-success status or no
                    // body, so a reachable host can carry an empty type.
                    String printerType = "";
                    // A non-null status from the Star query labels the host a Star printer and
                    // skips the HTTP check.
                    if (StarPrinterHelper.queryStatus(context, host).getStatus() != null) {
                        printerType = "Star Printer";
                    } else {
                        try {
                            Request request = new Request.Builder().url("http://" + host + ":80").get().build();
                            Response response = client.newCall(request).execute();
                            if (response.isSuccessful()) {
                                ResponseBody body = response.body();
                                if (body != null) {
                                    // The body is read whole; only the text "Ethernet port
                                    // configuration" separates the Xprinter label from the generic
                                    // one.
                                    printerType = body.string().contains("Ethernet port configuration") ? "Xprinter" : "A4 / Letter Paper Printer";
                                }
                            }
                            response.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // An HTTP failure still counts the host as reachable, with the message
                            // stored in printerType.
                            printerType = "Exception: " + ex.getMessage();
                        }
                    }

                    result = new ProbeResult();
                    result.host = host;
                    result.printerType = printerType;
                    result.reachable = true;
                }
            } catch (Exception ex) {
                // A failure here, such as from the status query, leaves result null, so the
                // listener gets null just as for an unreachable host.
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            if (listener != null) {
                listener.onResult(result);
            }
        }
    }
    //endregion

    //region [WIFI Hosts Scanner]
    public static class WifiHostsTask extends AsyncTask<Void, Void, Void> {
        public interface Listener {
            void onHostsFound(ArrayList<String> hosts);
        }

        private Listener listener;
        private ArrayList<String> hosts;
        
        public WifiHostsTask(Listener listener) {
            this.listener = listener;
        }
        
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                hosts = listSubnetHosts();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            if (listener != null) {
                // listSubnetHosts returns a list on every path, and this check keeps the
                // listener's argument non-null even if hosts was never set.
                if (hosts != null) {
                    listener.onHostsFound(hosts);
                } else {
                    listener.onHostsFound(new ArrayList<>());
                }
            }
        }
    }
    //endregion

    //region [WIFI SSDP Discovery]
    public static class SsdpDiscoveryTask extends AsyncTask<Void, String, Void> {
        public interface Listener {
            void onDeviceFound(String deviceIP);
            void onError(String error);
            void onFinished();
        }
        private Listener listener;
        private String error = "";

        public SsdpDiscoveryTask(Listener listener) {
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                byte[] discoveryData = new byte[1024];
                // MX 5 lets devices delay replies up to five seconds, inside the ten-second
                // window; ST ssdp:all asks every device and service type to answer.
                String discoveryString =
                        "M-SEARCH * HTTP/1.1\r\n" +
                                "HOST: 239.255.255.250:1900\r\n" +
                                "MAN: \"ssdp:discover\"\r\n" +
                                "MX: 5\r\n" +
                                "ST: ssdp:all\r\n\r\n";

                byte[] discoveryBytes = discoveryString.getBytes();
                // The setting owner.ssdp (an address of this machine, such as 127.0.0.1) gets the
                // search in place of the multicast group; without it the group stays.
                DatagramPacket packet = new DatagramPacket(discoveryBytes, discoveryBytes.length, InetAddress.getByName(System.getProperty("owner.ssdp", "239.255.255.250")), 1900);
                try (DatagramSocket socket = new DatagramSocket()) {

                // Each receive blocks up to 10 s; one with no reply in that time throws
                // SocketTimeoutException, which ends the loop through the catch and is reported
                // via onError.
                socket.setSoTimeout(10000);
                socket.setReuseAddress(true);
                // The window counts from before send, and endTime moves only after a reply, so the
                // limit is checked once per received packet.
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                socket.send(packet);

                while (endTime - startTime < 10000) {
                    DatagramPacket rPacket = new DatagramPacket(discoveryData, discoveryData.length);
                    socket.receive(rPacket);
                    String s = new String(rPacket.getData());
                    // A reply is published only if it holds a blank line; part 0, its header block
                    // rather than a bare address, is what reaches onDeviceFound.
                    String[] array = StringUtils.splitByWholeSeparator(s, "\r\n\r\n");
                    if (array.length > 1) {
                        publishProgress(array[0]);
                    }

                    endTime = System.currentTimeMillis();
                }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
                error = ex.getMessage();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            if (listener != null) {
                // A null or blank message, including the initial empty error, skips onError;
                // onFinished follows in every case.
                if (error != null && error.trim().length() > 0) {
                    listener.onError(error);
                }
                listener.onFinished();
            }
        }

        @Override
        protected void onProgressUpdate(String... strings) {
            if (listener != null) {
                listener.onDeviceFound(strings[0]);
            }
        }
    }
    //endregion

    private static ArrayList<String> listSubnetHosts() {
        try {
            // The setting owner.lan (a subnet of this machine, such as 127.0.0.0/29) is walked in
            // place of the Wi-Fi network's; without it the Wi-Fi interface's subnet stays.
            String lan = System.getProperty("owner.lan");
            if (lan != null) {
                return new ArrayList<>(Arrays.asList(new SubnetUtils(lan).getInfo().getAllAddresses()));
            }
            WifiManager wifiManager = (WifiManager) App.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // WifiManager gives the IPv4 address as an int; Formatter turns it into dotted form so
            // it compares with the subnet strings below.
            String ownHost = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
            String gateway = Formatter.formatIpAddress(wifiManager.getDhcpInfo().gateway);
            InterfaceAddress interfaceAddress = null;
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(InetAddress.getByName(ownHost));

            // Only the interface entry equal to ownHost supplies the prefix length.
            for (InterfaceAddress address : networkInterface.getInterfaceAddresses()) {
                if (address.getAddress().getHostAddress().equals(ownHost)) {
                    interfaceAddress = address;
                    break;
                }
            }

            ArrayList<String> ips = new ArrayList<>();
            if (interfaceAddress != null) {
                String cidr = interfaceAddress.getAddress().getHostAddress() + "/" + (int) interfaceAddress.getNetworkPrefixLength();
                SubnetUtils subnet = new SubnetUtils(cidr);
                for (String ip : subnet.getInfo().getAllAddresses()) {
                    if (!ip.equals(ownHost) && !ip.equals(gateway)) {
                        ips.add(ip);
                    }
                }
            }

            return ips;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Reachable means a TCP connect to the port succeeds within timeout ms; try-with-resources
     * closes the socket at once, and every failure, including the name lookup, returns false.
     */
    private static boolean isReachable(String host, int port, int timeout) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(InetAddress.getByName(host), port), timeout);
            return true;
        } catch (Exception ex) {
            Log.d(tag, "REACHABLE EXCEPTION: " + ex.getMessage());
            ex.printStackTrace();
        } return false;
    }

}
