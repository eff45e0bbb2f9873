package dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BMDialog;

import app.style2.Theme;
import app.util.DeviceInfo;
import app.util.StringUtils;

/**
 * Asks the owner to accept the terms of service, with a link to the terms page. It can't be
 * dismissed without accepting; Accept reports to the listener and closes the dialog.
 */
public class TermsDialog extends BMDialog {

    public TermsDialog(Context ctx, String tosUrl, final TermsAcceptListener listener) {
        super(ctx);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setTitle(StringUtils.getStringResource(ctx, R.string.terms_of_service));

        TextView messageView = new TextView(ctx);
        int padding = DeviceInfo.scaleByDensity(16);
        messageView.setPadding(padding, padding, padding, padding);
        Theme.applyRegularTypeface(messageView);
        messageView.setTextColor(Theme.getStrokeColor());
        messageView.setText(StringUtils.getStringResource(ctx, R.string.terms_of_service_message)
                + (tosUrl != null ? "\n\n" + tosUrl : ""));
        // The address becomes a link that opens the terms page in the browser.
        Linkify.addLinks(messageView, Linkify.WEB_URLS);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        setCustomView(messageView);

        setPositiveButton(StringUtils.getStringResource(ctx, R.string.button_accept), new PositiveListener() {
            @Override
            public void onPositiveClick() {
                if (listener != null)
                    listener.onAccepted();
            }
        });
    }
}
