// Stand-in for the POS printer SDK's PosprinterService (net.posprinter, not served): connects only to the printers standin.ReceiptPrinters lists and sends the bytes written to their port.
package net.posprinter.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.io.IOException;
import java.net.Socket;
import java.util.List;

import posutil.PosResults;
import printcommands.PrinterPort;
import standin.ReceiptPrinters;

/**
 * Serves one binder under both SDK binder interfaces over one shared socket: connect opens it,
 * write sends each byte array then flushes, disconnect closes and clears it, and each result
 * reaches the callback.
 */
public class PosprinterService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new PrinterBinder();
    }

    /**
     * One binder answers to both names the app gives the SDK's binder. Each call reports through
     * its callback before it returns.
     */
    private static class PrinterBinder extends Binder implements pos.PrinterBinder, xprinter.PrinterBinder {

        private Socket socket;

        /**
         * Null on success, else the failure.
         */
        private PosResults.Failure open(String ip, int port) {
            try {
                // In this stub, hosts not listed for standin.ReceiptPrinters fail as CONNECT,
                // unlike the SDK, which dials any given address.
                socket = ReceiptPrinters.connect(ip, port, 5000);
                return null;
            } catch (IOException e) {
                return PosResults.Failure.CONNECT;
            }
        }

        private PosResults.Failure send(List<byte[]> data) {
            if (socket == null) {
                return PosResults.Failure.NOT_CONNECTED;
            }
            if (data == null) {
                return PosResults.Failure.NO_DATA;
            }
            try {
                for (byte[] bytes : data) {
                    socket.getOutputStream().write(bytes);
                }
                socket.getOutputStream().flush();
                return null;
            } catch (IOException e) {
                return PosResults.Failure.NOT_CONNECTED;
            }
        }

        private PosResults.Failure close() {
            if (socket == null) {
                return PosResults.Failure.NOT_CONNECTED;
            }
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed by the printer
            }
            socket = null;
            return null;
        }

        private static void report(PosResults.Failure failure, pos.TaskCallback callback) {
            if (failure == null) {
                callback.onSucceed();
            } else {
                callback.onFailed(failure);
            }
        }

        private static void report(PosResults.Failure failure, xprinter.TaskCallback callback) {
            if (failure == null) {
                callback.onSucceed();
            } else {
                callback.onFailed(PrinterPort.FailureReason.valueOf(failure.name()));
            }
        }

        @Override
        public void connect(String ip, int port, pos.TaskCallback callback) {
            report(open(ip, port), callback);
        }

        @Override
        public void write(pos.TaskCallback callback, pos.DataProvider provider) {
            report(send(provider.provideData()), callback);
        }

        @Override
        public void disconnect(pos.TaskCallback callback) {
            report(close(), callback);
        }

        @Override
        public void connectNetPort(String ip, int port, xprinter.TaskCallback callback) {
            report(open(ip, port), callback);
        }

        @Override
        public void writeData(xprinter.TaskCallback callback, xprinter.DataProcessor processor) {
            report(send(processor.processDataBeforeSend()), callback);
        }

        @Override
        public void disconnectCurrentPort(xprinter.TaskCallback callback) {
            report(close(), callback);
        }
    }
}
