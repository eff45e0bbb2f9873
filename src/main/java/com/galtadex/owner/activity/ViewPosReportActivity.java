/*
 * Shows a list of POS report pages passed in the launching intent, one at a time in a WebView,
 * with previous and next buttons and a page counter, and lets the user download the current page's
 * image to the public Pictures folder. start packs the list into the intent; onCreate unpacks it,
 * finishing with an error toast if it is missing or empty, then wires the buttons and renders the
 * first page. currentIndex is the shared state: the button handlers move it within 0 to size-1 and
 * showCurrentReport redraws every view from it. A download first checks storage permission, and
 * when it has to be requested the download resumes from onRequestPermissionsResult once granted.
 */
package com.galtadex.owner.activity;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import app.report.ReportDetail;

import app.style2.Theme;

import app.util.DialogUtils;
import app.util.PermissionUtils;
import app.util.StringUtils;

public class ViewPosReportActivity extends BaseActivity
{
    /**
     * Lets onRequestPermissionsResult tell this storage request apart from others.
     */
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 114;

    private TextView reportTitleTV;
    private TextView pageNumberTV;
    private TextView reportSubtitleTV;
    private WebView webView;

    private FloatingActionButton downloadImageFAB;

    private LinearLayout prevNextLayout;
    private BMButton previousButton;
    private BMButton nextButton;

    // Shown when a report has no HTML content of its own
    private static final String DEFAULT_GRAVITY_CENTER = "<div style='text-align: center;'><img src='%s' style='margin: 0 auto; width: 320px;' /></div>";

    private ArrayList<ReportDetail> reportDetailList;
    /**
     * Index of the shown report; the button handlers keep it between 0 and size-1, so
     * get(currentIndex) stays in range.
     */
    private int currentIndex = 0;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pos_report);

        reportTitleTV = (TextView) findViewById(R.id.reportTitleTV);
        pageNumberTV = (TextView) findViewById(R.id.pageNumberTV);
        reportSubtitleTV = (TextView) findViewById(R.id.reportSubtitleTV);
        webView = (WebView) findViewById(R.id.webView);

        downloadImageFAB = (FloatingActionButton) findViewById(R.id.downloadImageFAB);

        prevNextLayout = (LinearLayout) findViewById(R.id.prevNextLL);
        previousButton = (BMButton) findViewById(R.id.previousBTN);
        nextButton = (BMButton) findViewById(R.id.nextBTN);

        setActionBarTitle(getLocalizedString(R.string.view_report));

        try
        {
            // The cast is unchecked; if reading the extra throws, the list stays null and the
            // check below ends the activity.
            reportDetailList = (ArrayList<ReportDetail>) getIntent().getSerializableExtra("ViewPosReportActivity_ReportDetailList");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The return is needed because finish does not stop onCreate, and the setup below would
        // otherwise run on a null or empty list.
        if (reportDetailList == null || reportDetailList.size() == 0)
        {
            showToast(getLocalizedString(R.string.error_toast));
            finish();
            return;
        }

        Theme.applyMediumTypeface(reportTitleTV);
        reportTitleTV.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(reportSubtitleTV);
        reportSubtitleTV.setTextColor(Theme.getTaupeColor());

        Theme.applyRegularTypeface(pageNumberTV);
        pageNumberTV.setTextColor(Theme.getStrokeColor());

        webView.setBackgroundColor(Color.TRANSPARENT);
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        downloadImageFAB.setBackgroundTintList(ColorStateList.valueOf(Theme.getRedColor()));

        downloadImageFAB.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                checkPermissionAndDownload();
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // At the first page the click does nothing, matching the inactive look set in
                // showCurrentReport.
                if (currentIndex > 0)
                {
                    currentIndex--;
                    showCurrentReport();
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With three reports, next only advances while the index is 0 or 1, stopping at
                // the last page, index 2.
                if (reportDetailList != null && currentIndex < reportDetailList.size() - 1)
                {
                    currentIndex++;
                    showCurrentReport();
                }
            }
        });

        showCurrentReport();
    }

    private void checkPermissionAndDownload()
    {
        if (PermissionUtils.hasStoragePermission(this))
        {
            downloadCurrentImage();
        }
        else
        {
            // The outcome arrives in onRequestPermissionsResult, which starts the download if
            // granted.
            ActivityCompat.requestPermissions(this, new String[]{PermissionUtils.getStoragePermission()}, STORAGE_PERMISSION_REQUEST_CODE);
        }
    }

    private void downloadCurrentImage()
    {
        try
        {
            ReportDetail currentReport = reportDetailList.get(currentIndex);
            // An identifier of 42 gives the file name POS-Report-42.png.
            String fileName = "POS-Report" + "-" + currentReport.getIdentifier() + ".png";

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(currentReport.getImageUrl()));
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, File.separator + fileName);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            // The system download service takes over from here; progress and completion show as a
            // notification rather than in this screen.
            downloadManager.enqueue(request);
        }
        catch (Exception e)
        {
            // Any failure building or enqueuing the request is reported to the user as a generic
            // error toast.
            e.printStackTrace();
            showToast(getLocalizedString(R.string.error_toast));
        }
    }

    public static void start(BaseActivity activity, ArrayList<ReportDetail> reportDetailList)
    {
        try
        {
            Intent intent = new Intent(activity, ViewPosReportActivity.class);
            intent.putExtra("ViewPosReportActivity_ReportDetailList", reportDetailList);

            // If this activity already exists in the task, the activities above it are cleared and
            // the existing instance receives the intent instead of a new one being created.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void showCurrentReport()
    {
        try
        {
            ReportDetail report = reportDetailList.get(currentIndex);
            reportTitleTV.setText(report.getTitle());

            String subtitle = report.getSubtitle();

            // A blank or whitespace-only subtitle is hidden with GONE so it takes no space in the
            // layout.
            if (subtitle != null && subtitle.trim().length() > 0)
            {
                reportSubtitleTV.setText(subtitle.trim());
                reportSubtitleTV.setVisibility(View.VISIBLE);
            }
            else
            {
                reportSubtitleTV.setText("");
                reportSubtitleTV.setVisibility(View.GONE);
            }

            // Shows a one-based position, so index 1 of three reports reads 2/3; Locale.US keeps
            // the digits ASCII whatever the device language.
            pageNumberTV.setText(String.format(Locale.US, "%d/%d", currentIndex + 1, reportDetailList.size()));

            String html = report.getHtml();

            if (html == null || html.trim().length() == 0)
            {
                // Reports without their own HTML fall back to a centered image of their image URL.
                html = String.format(DEFAULT_GRAVITY_CENTER, report.getImageUrl());
            }

            // The HTML string is loaded directly with no base URL.
            webView.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "UTF-8", null);

            // The navigation row is only useful, and only shown, when there is more than one
            // report.
            prevNextLayout.setVisibility(reportDetailList.size() > 1 ? View.VISIBLE : View.GONE);
            if (currentIndex > 0)
            {
                previousButton.setPositiveSecondary();
            }
            else
            {
                previousButton.setInactive();
            }

            if (currentIndex < reportDetailList.size() - 1)
            {
                nextButton.setPositiveSecondary();
            }
            else
            {
                nextButton.setInactive();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * permissions and grantResults are parallel arrays, so the loop finds the storage permission's
     * position and reads its result at the same index, stopping at the first match.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE)
        {
            for (int i = 0; i < permissions.length; i++)
            {
                if (PermissionUtils.getStoragePermission().equals(permissions[i]))
                {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                    {
                        // A denial shows an explanatory dialog instead of starting the download.
                        DialogUtils.showPermissionDeniedDialog(this, StringUtils.getStringResource(this, R.string.storage_permission_header), StringUtils.getStringResource(this, R.string.storage_permission_message));
                    }
                    else
                    {
                        downloadCurrentImage();
                    }
                    break;
                }
            }
        }
    }
}
