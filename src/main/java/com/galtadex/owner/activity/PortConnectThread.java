/*
 * Opens a StarIO printer port on a background thread, reads the printer status once, releases the
 * port, and posts the status or an error message to the callback on the main thread. The whole of
 * run holds the lock object passed in, so threads built with the same lock do their port work one
 * at a time. The port field starts null and is set back to null after release, so a run opens its
 * own port rather than reusing one.
 */
package com.galtadex.owner.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;

class PortConnectThread extends Thread
{
    private StarIOPort port;
    private String portName;
    private String portSettings;
    private int timeout;
    private Context context;
    private PortResultCallback callback;
    /**
     * Shared between threads by the caller; synchronizing on it keeps two port sessions from
     * overlapping.
     */
    private final Object lock;

    PortConnectThread(Object lock, String portName, String portSettings, int timeout, Context context, PortResultCallback callback)
    {
        this.portName = portName;
        this.portSettings = portSettings;
        this.timeout = timeout;
        this.context = context;
        this.callback = callback;
        this.lock = lock;
    }

    // Delivers the result on the main thread
    private static void notifyResult(final StarPrinterStatus result, final String errorMessage, final PortResultCallback callback)
    {
        if (callback != null)
        {
            // run executes on this worker thread, so posting to the main looper lets the callback
            // touch UI safely.
            new Handler(Looper.getMainLooper()).post(new Runnable()
            {
                public void run()
                {
                    callback.onPortResult(result, errorMessage);
                }
            });
        }
    }

    public void run()
    {
        synchronized(lock)
        {
            String errorMessage = null;
            StarPrinterStatus result = null;

            try
            {
                if (port == null)
                {
                    if (portName == null)
                    {
                        // This early return happens before any port exists, so there is nothing to
                        // release.
                        notifyResult(null, "Port Name is null", callback);
                        return;
                    }

                    port = StarIOPort.getPort(portName, portSettings, timeout, context);
                }

                if (port == null)
                {
                    notifyResult(null, "Port is null", callback);
                    return;
                }

                result = port.retreiveStatus();
            }
            catch (StarIOPortException e)
            {
                // On failure the status stays null and only the message is reported.
                errorMessage = e.getMessage();
            }

            // Reached after success and after a caught exception, so the port is released either
            // way before the result is sent.
            if (port != null && portName != null)
            {
                try
                {
                    StarIOPort.releasePort(port);
                }
                catch (StarIOPortException e) {}

                port = null;
            }

            notifyResult(result, errorMessage, callback);
        }
    }
}
