/*
 * Previews a list of online-order HTML templates in a WebView and lets the user step through them
 * with previous and next buttons. setTemplates stores the list and selects its first entry.
 * setCurrentTemplate loads that template's HTML and recalculates the navigation bar. Both button
 * handlers call setCurrentTemplate with the neighbouring template, found by indexOf. The optional
 * PrevNextClickListener is told about every previous or next click after the move, even when no
 * move was possible.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.galtadex.owner.R;

import java.util.ArrayList;

import app.marketing.Template;
import app.style2.Theme;
import app.util.DeviceInfo;

public class OnlineOrderTemplatePreview extends LinearLayout
{
    private static final String TAG = OnlineOrderTemplatePreview.class.getSimpleName();
    private ArrayList<Template> templates;
    private WebView webView;
    private Template currentTemplate;
    private LinearLayout navLayout;
    private BMButton previousButton;
    private BMButton nextButton;
    private PrevNextClickListener listener;

    public OnlineOrderTemplatePreview(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        View.inflate(context, R.layout.online_order_template_preview, this);

        webView = findViewById(R.id.webView);
        navLayout = findViewById(R.id.prevNextButtonLayout);
        previousButton = findViewById(R.id.previousBTN);
        nextButton = findViewById(R.id.nextBTN);

        // Scripts inside the template HTML run only when JavaScript is enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);

        // The transparent fill with a rounded stroke one density pixel wide draws a border around
        // the page without covering what lies behind it.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT);
        drawable.setStroke(DeviceInfo.scaleByDensity(1), Theme.getTaupeColor());
        drawable.setCornerRadius(Theme.cornerRadius);
        webView.setBackgroundDrawable(drawable);

        previousButton.setIconWithAutoTint(R.drawable.category_previous, true);
        nextButton.setIconWithAutoTint(R.drawable.category_next, false);

        previousButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // indexOf compares with equals, so if templates are duplicated, the first match
                // decides the position. At index 0 nothing moves, but the listener below is still
                // notified.
                if (currentTemplate != null && templates != null) {
                    int index = templates.indexOf(currentTemplate);
                    if (index > 0)
                        setCurrentTemplate(templates.get(index - 1));
                }

                if (listener != null)
                    listener.onPrevious();
            }
        });

        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentTemplate != null && templates != null) {
                    int index = templates.indexOf(currentTemplate);
                    // Moves only when the current template is found and is not the last one. For
                    // example, with 3 templates, index 2 stays where it is.
                    if (index >= 0 && index < templates.size() - 1)
                        setCurrentTemplate(templates.get(index + 1));
                }

                if (listener != null)
                    listener.onNext();
            }
        });
    }

    public void setTemplates(ArrayList<Template> templates) {
        this.templates = templates;

        // A null or empty list clears the current template, and the else branch in
        // setCurrentTemplate then hides the navigation.
        if (templates != null && templates.size() > 0)
            setCurrentTemplate(templates.get(0));
        else
            setCurrentTemplate(null);
    }

    public Template getCurrentTemplate() {
        return this.currentTemplate;
    }

    public void setAnalytics_OnPrevNextClickListener(PrevNextClickListener listener) {
        this.listener = listener;
    }

    public void setCurrentTemplate(Template template)
    {
        this.currentTemplate = template;

        // Only non-blank HTML is loaded. A null template or blank HTML leaves the WebView showing
        // whatever page it loaded before.
        if (template != null
            && template.getHtml() != null
            && template.getHtml().trim().length() > 0)
        {
            // The trimmed HTML is loaded with a null base URL and decoded as UTF-8.
            webView.loadDataWithBaseURL(null, template.getHtml().trim(), "text/html", "utf-8", null);
        }

        // Navigation appears only for a template found in a list of at least two. For example,
        // with 3 templates, index 0 gives an inactive previous button and an active next button,
        // and index 2 gives the reverse.
        if (template != null && templates != null && templates.size() >= 2) {
            int index = templates.indexOf(template);

            // A template that is not in the list, such as one passed straight to this public
            // setter, hides the bar.
            if (index < 0) {
                navLayout.setVisibility(View.GONE);

                previousButton.setInactive();
                nextButton.setInactive();
            } else {
                navLayout.setVisibility(View.VISIBLE);

                if (index > 0)
                    previousButton.setPositiveSecondary();
                else
                    previousButton.setInactive();

                if (index < templates.size() - 1)
                    nextButton.setPositiveSecondary();
                else
                    nextButton.setInactive();
            }
        } else {
            navLayout.setVisibility(View.GONE);

            previousButton.setInactive();
            nextButton.setInactive();
        }
    }

    public interface PrevNextClickListener {
        void onPrevious();
        void onNext();
    }
}
