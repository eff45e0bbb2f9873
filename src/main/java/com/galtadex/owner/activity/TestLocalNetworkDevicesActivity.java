/*
 * Scans the local network for hosts and probes each one for a printer, listing results as they
 * arrive. The user picks a per-probe timeout on a seek bar, and the scan button then runs
 * startScan. A host-listing task reports the hosts, and one probe per host is queued on a static
 * thread pool. Each probe result advances a progress bar and updates the device list.
 */
package com.galtadex.owner.activity;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.adapter.LocalNetworkDeviceAdapter;

import app.network.NetworkUtils;

import app.style2.Theme;

public class TestLocalNetworkDevicesActivity extends BaseActivity
{
    /**
     * Timeout choices indexed by seek bar position: 1000 to 10000 ms in steps of 1000, which gives
     * ten entries, so position 0 is 1000 ms and position 9 is 10000 ms.
     */
    private static final ArrayList<Integer> timeoutsMs;
    private static final Integer maxTimeoutMs = 10000; // ms
    private static final int cpuCount;
    private static final int corePoolSize;
    private static final int maxPoolSize;
    private static final ThreadFactory threadFactory;
    private static final BlockingQueue<Runnable> workQueue;
    private static final Executor executor;

    private ProgressBar progressBar;
    private LinearLayout initialLayout;
    private TextView timeoutText;
    private SeekBar timeoutSeekBar;
    private BMButton scanButton;
    private RecyclerView deviceList;

    private LocalNetworkDeviceAdapter deviceAdapter;

    static
    {
        timeoutsMs = new ArrayList<>();
        for (int i = 1000; i <= maxTimeoutMs; i+= 1000)
        {
            timeoutsMs.add(i);
        }

        // Pool on which the per-host probes run in parallel
        cpuCount = Runtime.getRuntime().availableProcessors();
        // With 4 processors, the pool gets 5 core threads and at most 9 threads.
        corePoolSize = cpuCount + 1;
        maxPoolSize = cpuCount * 2 + 1;
        threadFactory = new ThreadFactory()
        {
            private final AtomicInteger threadCounter = new AtomicInteger(1);
            public Thread newThread(Runnable runnable)
            {
                // Threads are numbered from 1, in creation order, across the whole pool.
                return new Thread(runnable, "AsyncTask #" + threadCounter.getAndIncrement());
            }
        };
        // The queue is effectively unbounded, and ThreadPoolExecutor only grows past corePoolSize
        // when the queue is full, so at most cpuCount + 1 probes run at once.
        workQueue = new LinkedBlockingQueue<Runnable>(Integer.MAX_VALUE);
        // The pool is static, so every instance of this screen shares it and its threads; idle
        // threads above the core count end after one second.
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1, TimeUnit.SECONDS, workQueue, threadFactory);
    }

    private void startScan(int timeoutMs)
    {
        try
        {
            // A one-element array, so the anonymous listeners can advance a count shared by all
            // probes of this scan; each scan starts its own count at zero.
            final int[] counter = new int[]{ 0 };
            Log.d(NetworkUtils.tag, "----- GetListIPTask -----");
            NetworkUtils.WifiHostsTask task = new NetworkUtils.WifiHostsTask(new NetworkUtils.WifiHostsTask.Listener()
            {
                @Override
                public void onHostsFound(ArrayList<String> hosts)
                {
                    // An empty host list starts no probes, so onResult never runs and the progress
                    // bar is hidden here instead.
                    if (hosts.isEmpty())
                        progressBar.setVisibility(View.GONE);
                    for (final String host : hosts)
                    {
                        NetworkUtils.PrinterProbeTask task = new NetworkUtils.PrinterProbeTask(TestLocalNetworkDevicesActivity.this, host, timeoutMs, new NetworkUtils.PrinterProbeTask.Listener()
                        {
                            @Override
                            public void onResult(NetworkUtils.ProbeResult result)
                            {
                                counter[0] += 1;
                                String tag = NetworkUtils.tag;

                                Log.d(tag, "Progress: " + counter[0] + "/" + hosts.size());

                                // Percent done, truncated: 3 of 8 hosts gives 0.375 times 100,
                                // which becomes 37.
                                int progress = (int) (((double) counter[0] / hosts.size()) * 100);
                                progressBar.setProgress(progress);
                                // Hides the bar once every host has reported, whether or not its
                                // probe returned a result.
                                if (counter[0] >= hosts.size())
                                    progressBar.setVisibility(View.GONE);

                                // A null result still counts toward progress but adds nothing to
                                // the list.
                                if (result != null)
                                {
                                    Log.d(tag, "UPDATE WITH LOCAL NETWORK DEVICE: " + result.host + ", " + result.printerType + ", reachable: " + result.reachable);
                                    if (deviceAdapter != null)
                                        deviceAdapter.addOrUpdateDevice(result);
                                }
                            }
                        });

                        // Queues each probe on the shared pool, so up to the pool's core size of
                        // hosts are probed at the same time.
                        task.executeOnExecutor(executor);
                    }
                }
            });
            // Starts the host lookup; probes are only queued once onHostsFound delivers the list.
            task.execute();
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
        setContentView(R.layout.activity_test_local_network_devices);

        progressBar = findViewById(R.id.progressBar);
        initialLayout = findViewById(R.id.initialLL);
        timeoutText = findViewById(R.id.timeoutTV);
        timeoutSeekBar = findViewById(R.id.timeoutSeekBar);
        scanButton = findViewById(R.id.scanBTN);
        deviceList = findViewById(R.id.recyclerView);

        setActionBarTitle("Test Local Network Devices");

        deviceAdapter = new LocalNetworkDeviceAdapter(this);
        deviceList.setLayoutManager(new LinearLayoutManager(this));
        deviceList.setAdapter(deviceAdapter);

        progressBar.getProgressDrawable().setColorFilter(Theme.getRedColor(), PorterDuff.Mode.SRC_IN);
        progressBar.setProgress(0);

        timeoutSeekBar.setProgressTintList(ColorStateList.valueOf(Theme.getRedColor()));
        timeoutSeekBar.setThumbTintList(ColorStateList.valueOf(Theme.getRedColor()));
        // The maximum is the last index, 9, so every seek bar position maps to an entry of
        // timeoutsMs.
        timeoutSeekBar.setMax(timeoutsMs.size() - 1);
        timeoutSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            public void onProgressChanged(SeekBar seek, int value, boolean fromUser)
            {
                timeoutText.setText(timeoutsMs.get(value) + " ms");
            }

            public void onStartTrackingTouch(SeekBar seek)
            {
            }

            public void onStopTrackingTouch(SeekBar seek)
            {
            }
        });
        // Position 1 selects 2000 ms as the default, and because it differs from the starting
        // position 0, the listener fills in the label.
        timeoutSeekBar.setProgress(1);

        scanButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                initialLayout.setVisibility(View.GONE);
                deviceList.setVisibility(View.VISIBLE);
                // The timeout is read when the button is pressed, so moving the seek bar later
                // does not change a scan already running.
                int timeoutMs = timeoutsMs.get(timeoutSeekBar.getProgress());
                startScan(timeoutMs);
            }
        });

        // Before the first scan only the timeout controls are shown; the click handler swaps in
        // the device list.
        initialLayout.setVisibility(View.VISIBLE);
        deviceList.setVisibility(View.GONE);
    }
}
