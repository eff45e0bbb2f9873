/*
 * Runs one SSDP discovery as soon as the screen is created and writes each device response or
 * error into a log view between dashed separators. The progress layout stays visible until the
 * task reports onFinished. onDestroy cancels the task if it is still held.
 */
package com.galtadex.owner.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;

import app.network.NetworkUtils;

public class TestSSDPDiscoveryActivity extends BaseActivity
{
    private LinearLayout progressLayout;
    private TextView logsView;
    private NetworkUtils.SsdpDiscoveryTask discoveryTask;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_ssdp_discovery);

        progressLayout = findViewById(R.id.progressLL);
        logsView = findViewById(R.id.logsTV);

        setActionBarTitle("Test SSDP Discovery");

        progressLayout.setVisibility(View.VISIBLE);

        logsView.append("--------------------\r\n");
        logsView.append("START SSDP Discover");
        logsView.append("\r\n\r\n");

        // Each callback adds a dashed separator, its text and a blank line, using CRLF line
        // endings throughout.
        discoveryTask = new NetworkUtils.SsdpDiscoveryTask(new NetworkUtils.SsdpDiscoveryTask.Listener()
        {
            @Override
            public void onError(String error)
            {
                logsView.append("--------------------\r\n");
                logsView.append("Error: " + error);
                logsView.append("\r\n\r\n");
            }

            @Override
            public void onDeviceFound(String response)
            {
                logsView.append("--------------------\r\n");
                logsView.append(response);
                logsView.append("\r\n\r\n");
            }

            @Override
            public void onFinished()
            {
                logsView.append("--------------------\r\n");
                logsView.append("END SSDP Discover");
                logsView.append("\r\n\r\n");

                progressLayout.setVisibility(View.GONE);
            }
        });
        // The task is started once, here; nothing in this screen starts another.
        discoveryTask.execute();
    }

    @Override
    protected void onDestroy()
    {
        if (discoveryTask != null)
        {
            // cancel(true) lets the task's thread be interrupted if it is mid-run; the field is
            // cleared afterwards.
            discoveryTask.cancel(true);
            discoveryTask = null;
        }
        super.onDestroy();
    }
}
