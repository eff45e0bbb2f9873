package app.printer;

import android.content.Context;
import android.os.Build;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * One job through the Android print framework: the page or image is loaded into an off-screen
 * WebView and, once loaded, handed to the system print dialog. The result is reported once.
 */
public class AndroidPrintJob {

    public interface ResultCallback {
        void onResult(boolean success, String message);
    }

    private Context uiContext;
    private Context context;
    private ResultCallback callback;
    // Kept so the WebView is not collected while it loads.
    private WebView webView;
    private boolean finished = false;

    /**
     * uiContext must be an activity, because the print dialog can only be started from one.
     */
    public AndroidPrintJob(Context uiContext, Context context, ResultCallback callback) {
        this.uiContext = uiContext;
        this.context = context;
        this.callback = callback;
    }

    /**
     * The print framework exists since Android 4.4 (KitKat).
     */
    public static boolean isAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public void printUrl(String url) {
        try {
            createWebView().loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
            notifyResult(false, "Print Error: " + e.getMessage());
        }
    }

    /**
     * The image is scaled to the page width.
     */
    public void printImageUrl(String url) {
        try {
            String html = "<html><body style=\"margin:0\"><img src=\"" + TextUtils.htmlEncode(url) + "\" style=\"width:100%\"/></body></html>";
            createWebView().loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
            notifyResult(false, "Print Error: " + e.getMessage());
        }
    }

    private WebView createWebView() {
        webView = new WebView(uiContext);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failure of the page itself ends the job, not one of its resources.
                if (request == null || request.isForMainFrame()) {
                    notifyResult(false, "Print Error: " + (error != null ? error.getDescription() : "page could not be loaded"));
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                startPrint(view);
            }
        });
        return webView;
    }

    private void startPrint(WebView view) {
        if (finished) {
            return;
        }
        try {
            String jobName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            PrintManager printManager = (PrintManager) uiContext.getSystemService(Context.PRINT_SERVICE);
            PrintDocumentAdapter adapter = view.createPrintDocumentAdapter(jobName);
            printManager.print(jobName, adapter, new PrintAttributes.Builder().build());
            notifyResult(true, null);
        } catch (Exception e) {
            e.printStackTrace();
            notifyResult(false, "Print Error: " + e.getMessage());
        }
    }

    private void notifyResult(boolean success, String message) {
        if (finished) {
            return;
        }
        finished = true;
        webView = null;
        if (callback != null) {
            callback.onResult(success, message);
        }
    }
}
