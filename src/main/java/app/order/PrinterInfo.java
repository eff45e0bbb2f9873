/*
 * Holds printing data for an order, a letter page location and a receipt image location that
 * contains a width placeholder, and builds an HTML snippet showing the receipt scaled to a
 * requested pixel width. getReceiptImageHtml depends on getScaledReceiptImageUrl, so both return
 * null unless the image URL and the placeholder are non-blank.
 */
package app.order;

import java.io.Serializable;
import java.util.Locale;

import org.json.JSONObject;

import app.util.JsonUtils;

public class PrinterInfo implements Serializable
{
    private static final String TAG = PrinterInfo.class.getSimpleName();

    private String m_LetterPageUrl;
    private String m_ReceiptImageUrl;
    private String m_ReceiptWidthReplacementSlug;

    public String getLetterPageUrl() {
        return m_LetterPageUrl;
    }

    public String getReceiptImageHtml(int widthInPixels)
    {
        String html =  null;

        String url = this.getScaledReceiptImageUrl(widthInPixels);

        // A null or blank URL yields null rather than an empty page; the width goes into both the
        // URL and the img style, and the @page rule sets the printed page margins to zero.
        if (url != null && url.trim().length() > 0)
        {
            html = "<style type='text/css'>@page { margin: 0; }</style><div style='text-align: center;'><img src='" + url + "' style='margin: 0 auto; width: " + widthInPixels + "px;' /></div>";
        }

        return html;
    }

    public String getScaledReceiptImageUrl(int widthInPixels)
    {
        String retVal = null;

        if (null != m_ReceiptImageUrl && m_ReceiptImageUrl.trim().length() > 0)
        {
            if (null != m_ReceiptWidthReplacementSlug && m_ReceiptWidthReplacementSlug.trim().length() > 0)
            {
                // String.replace swaps every occurrence, and Locale.US keeps the digits ASCII:
                // with placeholder {W} and width 384, each {W} in the URL becomes 384.
                String value = m_ReceiptImageUrl.replace(m_ReceiptWidthReplacementSlug, String.format(Locale.US, "%d", widthInPixels));
                retVal = value;
            }
        }

        return retVal;
    }

    public static PrinterInfo parse(JSONObject j)
    {
        PrinterInfo retVal = null;

        if (j != null)
        {
            retVal = new PrinterInfo();

            retVal.m_LetterPageUrl = JsonUtils.optString(j, "LetterPageUrl");
            retVal.m_ReceiptImageUrl = JsonUtils.optString(j, "ReceiptImageUrl");
            retVal.m_ReceiptWidthReplacementSlug = JsonUtils.optString(j, "ReceiptWidthReplacementSlug");
        }

        return retVal;
    }
}
