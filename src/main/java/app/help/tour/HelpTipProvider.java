/*
 * Base for help tips. Each subclass decides where it applies, shows its own help and success
 * popups, and supplies a title. This class only stores a dismissed flag and builds a bottom bar
 * from that title. The flag is plain state with a getter and setter and does not change what the
 * other methods here do.
 */
package app.help.tour;

import android.content.Context;

import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.help.BottomBarPopup;
import com.galtadex.owner.view.help.DialogPopup;
import com.galtadex.owner.view.help.HelpBottomBarView;

public abstract class HelpTipProvider {
    private boolean dismissed = false;

    public boolean getDismissed() {
        return dismissed;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public abstract boolean isApplicable(BaseActivity baseActivity);

    public abstract void showHelp(BaseActivity baseActivity, final DialogPopup.VisibilityListener visibilityListener, final DialogPopup.PopupCallback callback);

    public abstract void showSuccess(BaseActivity baseActivity, final DialogPopup.PopupCallback callback);

    public abstract String getTitle(Context context);

    /**
     * Passes the same context to the subclass's getTitle before building the bar.
     */
    public BottomBarPopup buildHelpView(Context ctx, HelpBottomBarView.ClickListener listener) {
        return BottomBarPopup.show(ctx, getTitle(ctx), listener);
    }
}
