/*
 * Turns web, email and phone text in a TextView into links and, when asked, intercepts taps on
 * them. applyLinkify lets Linkify add URLSpans. ContactLinkMovementMethod then maps each finger-up
 * to a character offset. For tel:, mailto: and http(s) links it shows a toast and consumes the
 * tap; anything else goes to the normal LinkMovementMethod.
 */
package app.style2;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.widget.TextView;

import app.util.ToastUtils;

public class LinkifyHelper {

    private static class ContactLinkMovementMethod extends LinkMovementMethod {

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            try {
                int action=event.getAction();
                if (action==MotionEvent.ACTION_UP) {
                    // Converts view coordinates to layout coordinates: with a touch x of 120,
                    // total left padding of 20 and scrollX of 0, the layout x is 100.
                    int x=(int)event.getX();
                    int y=(int)event.getY();
                    x-=widget.getTotalPaddingLeft();
                    y-=widget.getTotalPaddingTop();
                    x+=widget.getScrollX();
                    y+=widget.getScrollY();
                    Layout layout=widget.getLayout();
                    int line=layout.getLineForVertical(y);
                    int off=layout.getOffsetForHorizontal(line, x);
                    URLSpan[] spans=buffer.getSpans(off, off, URLSpan.class);
                    if (spans.length>0) {
                        String url=spans[0].getURL().trim();
                        if (url.startsWith("tel:")) {
                            ToastUtils.showToast(widget.getContext(), "*** PHONE NUMBER ***");
                            // Returning true consumes the tap, so super never opens the link.
                            return true;
                        }
                        if (url.startsWith("mailto:")) {
                            ToastUtils.showToast(widget.getContext(), "*** EMAIL ***");
                            return true;
                        }
                        if (url.startsWith("http://") || url.startsWith("https://")) {
                            ToastUtils.showToast(widget.getContext(), "*** WEBSITE ***");
                            return true;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Reached for other schemes, for touches with no span, for events other than finger-up
            // and after any exception, for example a null layout.
            return super.onTouchEvent(widget, buffer, event);
        }
    }


    public static void applyLinkify(TextView textView, boolean isClickable) {
        if (textView==null)
            return;
        if (isClickable)
            textView.setMovementMethod(new ContactLinkMovementMethod());
        Linkify.addLinks(textView, Linkify.ALL);
    }

}
