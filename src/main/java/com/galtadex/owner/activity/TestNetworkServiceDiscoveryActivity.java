/*
 * Tests DNS-SD discovery of "_ipp._tcp" services and appends every discovery event to an on-screen
 * log with a timestamp. Discovery starts in onResume and stops in onPause, so it only runs while
 * the screen is in the foreground. Each found service is resolved. Resolved services are added to
 * the list and lost ones are removed, with both changes posted to the UI thread.
 */
package com.galtadex.owner.activity;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.adapter.NsdServiceAdapter;

public class TestNetworkServiceDiscoveryActivity extends BaseActivity
{
    private static final String LOG_TAG = "TestNetworkServiceDiscoveryActivity";

    private TextView logsView;
    private RecyclerView servicesList;

    /**
     * Used by both onResume and onPause; stopServiceDiscovery must get the same listener object
     * that started discovery.
     */
    private NsdManager.DiscoveryListener discoveryListener = new NsdManager.DiscoveryListener()
    {
        @Override
        public void onStartDiscoveryFailed(String serviceType, int errorCode)
        {
            String log = String.format(Locale.US, "Start Discovery Failed [%d] for service type = %s", errorCode, serviceType);
            appendLog(log);
            // Start and stop failures also raise an alert, with the log line as its first argument
            // and an empty second one.
            showAlert(log, "");
        }

        @Override
        public void onDiscoveryStarted(String serviceType)
        {
            String log = "Discovery Started for service type = " + serviceType;
            appendLog(log);
            Log.d(LOG_TAG, log);
        }

        @Override
        public void onDiscoveryStopped(String serviceType)
        {
            String log = "Discovery Stopped for service type = " + serviceType;
            appendLog(log);
            Log.d(LOG_TAG, log);
        }

        @Override
        public void onStopDiscoveryFailed(String serviceType, int errorCode)
        {
            String log = String.format(Locale.US, "Stop Discovery Failed [%d] for service type = %s", errorCode, serviceType);
            appendLog(log);
            showAlert(log, "");
        }

        @Override
        public void onServiceFound(NsdServiceInfo service)
        {
            String log = String.format(Locale.US, "Service Found: name = %s, type = %s", service.getServiceName(), service.getServiceType());
            appendLog(log);
            Log.d(LOG_TAG, log);

            try
            {
                // A new ResolveListener is made for each found service because NsdManager rejects
                // a listener object still busy with another request; it only forwards both
                // outcomes to the shared resolveListener.
                nsdManager.resolveService(service, new NsdManager.ResolveListener()
                {
                    @Override
                    public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode)
                    {
                        // resolveListener is declared below this field, but callbacks only arrive
                        // after discovery begins in onResume, by which time every field is
                        // initialized.
                        resolveListener.onResolveFailed(serviceInfo, errorCode);
                    }

                    @Override
                    public void onServiceResolved(NsdServiceInfo serviceInfo)
                    {
                        resolveListener.onServiceResolved(serviceInfo);
                    }
                });
            }
            catch (Exception e)
            {
                // An exception thrown by the resolve call is only printed, so that service never
                // reaches the list.
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceLost(final NsdServiceInfo service)
        {
            String log = String.format(Locale.US, "Service Lost: name = %s, type = %s", service.getServiceName(), service.getServiceType());
            appendLog(log);
            Log.d(LOG_TAG, log);

            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (servicesAdapter != null)
                        servicesAdapter.removeService(service);
                }
            });
        }
    };

    private NsdServiceAdapter servicesAdapter;

    private NsdManager.ResolveListener resolveListener = new NsdManager.ResolveListener()
    {
        @Override
        public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode)
        {
            String log = String.format(Locale.US, "Resolve Failed [%d] for service name = %s", errorCode, serviceInfo.getServiceName());
            appendLog(log);
            Log.d(LOG_TAG, log);
        }

        @Override
        public void onServiceResolved(final NsdServiceInfo service)
        {
            // getHost().getHostAddress() gives the resolved IP address as text, and it is logged
            // together with the port.
            String log = String.format(Locale.US, "Service Resolved: name = %s, type = %s, ip = %s, port = %d",
                                       service.getServiceName(),
                                       service.getServiceType(),
                                       service.getHost().getHostAddress(),
                                       service.getPort());
            appendLog(log);
            Log.d(LOG_TAG, log);

            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (servicesAdapter != null)
                        servicesAdapter.addService(service);
                }
            });
        }
    };

    private NsdManager nsdManager;

    /**
     * Builds the timestamped line on the calling thread and posts only the TextView append to the
     * UI thread, so any callback can call it; a line reads like "[14:03:07.125] Service Lost: name
     * = ..., type = ...".
     */
    private void appendLog(String log)
    {
        try
        {
            // A new formatter per call avoids sharing a SimpleDateFormat, which is not
            // thread-safe, across callback threads.
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
            final String line = String.format(Locale.US, "[%s] %s", dateFormat.format(new Date()), log);
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    logsView.append(line + "\n");
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_network_service_discovery);

        servicesList = findViewById(R.id.recyclerView);
        logsView = findViewById(R.id.logsTV);

        setActionBarTitle("Test Network Service Discovery");

        servicesAdapter = new NsdServiceAdapter(this);
        servicesList.setLayoutManager(new LinearLayoutManager(this));
        servicesList.setAdapter(servicesAdapter);

        // nsdManager is set here, before onResume first uses it.
        nsdManager = (NsdManager) getSystemService(Context.NSD_SERVICE);
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        try
        {
            // If discovery never started, this call throws; the exception is caught and its
            // message is logged instead.
            nsdManager.stopServiceDiscovery(discoveryListener);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // e.getMessage() can be null, and appendLog then logs the text "null".
            appendLog(e.getMessage());
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        try
        {
            // Discovery restarts on every resume with the same listener, after onPause has stopped
            // it.
            nsdManager.discoverServices("_ipp._tcp", NsdManager.PROTOCOL_DNS_SD, discoveryListener);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            appendLog(e.getMessage());
        }
    }
}
