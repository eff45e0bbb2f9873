/*
 * Serializable pair of a printer IP string and an integer printer type, both fixed at construction
 * with no setters.
 */
package app.marketing;

import java.io.Serializable;

public class Printer implements Serializable {

    private String ip;

    private int printerType;

    public Printer(String ip, int printerType) {
        super();
        this.ip = ip;
        this.printerType = printerType;
    }

    public String getIp() {
        return ip;
    }

    public int getPrinterType() {
        return printerType;
    }

}
