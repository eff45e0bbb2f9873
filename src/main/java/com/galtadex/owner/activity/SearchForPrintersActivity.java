/*
 * Scans for printers while the device is on Wi-Fi and lets the user pick one, which is returned to
 * the caller as the activity result. Callers start the screen with launch and a request code.
 * Picking a printer sets RESULT_OK, puts the printer under the extra key
 * SearchForPrintersActivity_LocalPrinter, and finishes. startScan runs on creation and again from
 * the Wi-Fi retry message or the list header's try-again action, clearing the list each time.
 * PrinterScanner reports found printers, progress and completion through a listener, which updates
 * the adapter and the progress bar.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.LocalPrinterCell;
import com.galtadex.owner.view.LocalPrinterHeaderCell;
import com.galtadex.owner.view.PermanentMessageView;

import app.adapter.LocalPrinterAdapter;

import app.marketing.Printer;

import printer.PrinterScanner;

import app.style2.NetworkState;
import app.style2.Theme;

public class SearchForPrintersActivity extends BaseActivity {
    private RecyclerView printerList;
    private LocalPrinterAdapter printerAdapter;
    private ProgressBar progressBar;
    private PermanentMessageView messageView;

    /**
     * The header's try-again action restarts the scan, which first clears the printers already
     * found.
     */
    private LocalPrinterHeaderCell.OnHeaderTryAgainListener headerListener = new LocalPrinterHeaderCell.OnHeaderTryAgainListener() {
        @Override
        public void onTryAgainClick() {
            startScan();
        }
    };

    /**
     * The Printer goes into the intent as an extra, so the class must be Parcelable or
     * Serializable to travel back to the caller.
     */
    private LocalPrinterCell.OnLocalPrinterClickListener printerSelectListener = new LocalPrinterCell.OnLocalPrinterClickListener() {
        @Override
        public void onLocalPrinterClick(Printer printer) {
            Intent data = new Intent();
            data.putExtra("SearchForPrintersActivity_LocalPrinter", printer);
            setResult(RESULT_OK, data);
            finish();
        }
    };

    public static void launch(BaseActivity activity, int requestCode) {
        try {
            Intent intent = new Intent(activity, SearchForPrintersActivity.class);
            // CLEAR_TOP together with SINGLE_TOP reuses an existing instance of this screen in the
            // task instead of stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startScan() {
        // The list starts empty on every run, and the message view stays hidden unless the Wi-Fi
        // check below fails.
        printerAdapter.clearPrinters();
        messageView.setVisibility(View.GONE);

        // Without Wi-Fi no scan starts and the progress bar is not shown. The message's retry
        // button calls startScan again, which repeats this check.
        if (!NetworkState.isWifi()) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setMessage(
                    getLocalizedString(R.string.please_connect_to_your_wifi_network_first_then_try_again),
                    getLocalizedString(R.string.button_retry),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startScan();
                        }
                    }
            );

            return;
        }

        // The header and its try-again action stay hidden while the scan runs, and onComplete
        // shows them again.
        printerAdapter.setHeaderVisible(false);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);

        PrinterScanner.startSearch(this, new PrinterScanner.ScanListener() {
            @Override
            public void onPrinterFound(Printer printer) {
                try {
                    printerAdapter.addOrUpdatePrinter(printer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(int count, int total) {
                // The progress percentage uses floating-point division: a count of 3 out of a
                // total of 8 gives 37.5, which is truncated to 37. Integer division would give 0
                // until the final step.
                int progress = (int)(((double)count / total) * 100);
                try {
                    progressBar.setProgress(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(String errorMessage) {
                try {
                    progressBar.setVisibility(View.INVISIBLE);
                    printerAdapter.setHeaderVisible(true);

                    // A dialog opens only for a non-blank error message. A null, empty or
                    // whitespace-only message ends the scan silently.
                    if (errorMessage != null && errorMessage.trim().length() > 0) {
                        showErrorDialog(errorMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_search_for_printers);
        printerList = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        messageView = findViewById(R.id.permanentMessageView);

        this.setActionBarTitle(this.getLocalizedString(R.string.search_for_printers));
        printerAdapter = new LocalPrinterAdapter(this, headerListener, printerSelectListener);
        printerList.setLayoutManager(new LinearLayoutManager(this));
        printerList.setAdapter(printerAdapter);

        // Tints the progress drawable with the theme red. SRC_IN keeps the drawable's shape and
        // replaces its color.
        progressBar.getProgressDrawable().setColorFilter(
                Theme.getRedColor(), android.graphics.PorterDuff.Mode.SRC_IN);

        startScan();
    }
}
