// Stand-in for StarIO's StarIOPort (com.starmicronics:stario): opens only the printers standin.ReceiptPrinters lists and keeps the bytes written in memory.
package com.starmicronics.stario;

import android.content.Context;

import standin.ReceiptPrinters;

public class StarIOPort {

    private final String host;

    private StarIOPort(String host) {
        this.host = host;
    }

    /**
     * The port name is "TCP:" and the printer's address, e.g. "TCP:192.168.1.108".
     */
    public static synchronized StarIOPort getPort(String portName, String portSettings, int timeoutMillis,
                                                  Context context) throws StarIOPortException {
        String host = portName.regionMatches(true, 0, "TCP:", 0, 4) ? portName.substring(4) : portName;
        if (!ReceiptPrinters.isListed(host)) {
            throw new StarIOPortException("Failed to open port " + portName);
        }
        return new StarIOPort(host);
    }

    public static synchronized void releasePort(StarIOPort port) throws StarIOPortException {
    }

    /**
     * A listed printer is online and ready: no flag is set.
     */
    public StarPrinterStatus retreiveStatus() throws StarIOPortException {
        StarPrinterStatus status = new StarPrinterStatus();
        status.raw = new byte[7];
        status.rawLength = status.raw.length;
        return status;
    }

    public StarPrinterStatus beginCheckedBlock() throws StarIOPortException {
        return retreiveStatus();
    }

    public void writePort(byte[] writeBuffer, int offset, int size) throws StarIOPortException {
        ReceiptPrinters.write(host, writeBuffer, offset, size);
    }

    public void setEndCheckedBlockTimeoutMillis(int timeoutMillis) {
    }

    public StarPrinterStatus endCheckedBlock() throws StarIOPortException {
        return retreiveStatus();
    }
}
