// Stand-in for StarIO's StarIOPort (com.starmicronics:stario): opens only the printers standin.ReceiptPrinters lists and sends the bytes written to their port.
package com.starmicronics.stario;

import android.content.Context;

import java.io.IOException;
import java.net.Socket;

import standin.ReceiptPrinters;

public class StarIOPort {

    private final Socket socket;

    private StarIOPort(Socket socket) {
        this.socket = socket;
    }

    /**
     * The port name is "TCP:" and the printer's address, e.g. "TCP:192.168.1.108".
     */
    public static synchronized StarIOPort getPort(String portName, String portSettings, int timeoutMillis,
                                                  Context context) throws StarIOPortException {
        // The port settings and the context are not used here.
        String host = portName.regionMatches(true, 0, "TCP:", 0, 4) ? portName.substring(4) : portName;
        try {
            return new StarIOPort(ReceiptPrinters.connect(host, ReceiptPrinters.PORT, timeoutMillis));
        } catch (IOException e) {
            throw new StarIOPortException("Failed to open port " + portName);
        }
    }

    public static synchronized void releasePort(StarIOPort port) throws StarIOPortException {
        try {
            port.socket.close();
        } catch (IOException e) {
            throw new StarIOPortException(e.getMessage());
        }
    }

    /**
     * A listed printer is online and ready: no flag is set.
     */
    public StarPrinterStatus retreiveStatus() throws StarIOPortException {
        // Never asks the printer, unlike the library, which reads the live status.
        StarPrinterStatus status = new StarPrinterStatus();
        status.raw = new byte[7];
        status.rawLength = status.raw.length;
        return status;
    }

    public StarPrinterStatus beginCheckedBlock() throws StarIOPortException {
        return retreiveStatus();
    }

    public void writePort(byte[] writeBuffer, int offset, int size) throws StarIOPortException {
        try {
            socket.getOutputStream().write(writeBuffer, offset, size);
            socket.getOutputStream().flush();
        } catch (IOException e) {
            throw new StarIOPortException(e.getMessage());
        }
    }

    /**
     * Ignored here; the library waits up to this long in endCheckedBlock.
     */
    public void setEndCheckedBlockTimeoutMillis(int timeoutMillis) {
    }

    public StarPrinterStatus endCheckedBlock() throws StarIOPortException {
        return retreiveStatus();
    }
}
