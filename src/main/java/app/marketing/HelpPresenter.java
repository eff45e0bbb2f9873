/*
 * Shows an activity's help bar and help popup for whichever help tip is currently active. The
 * active tip is a static field, so every presenter shares it and it carries over between
 * activities, while each presenter keeps its own bar and popup. showHelpOnLayout waits for the
 * next layout pass of the content view, shrinks or restores the content height to leave room for
 * the bar, rebuilds the bar and normally shows the tip's popup. The listeners passed to the tip
 * hand back the popup once it is ready and hide the bar while the popup shows. Closing or
 * dismissing a tip clears it and runs the layout step again.
 */
package app.marketing;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.help.tour.HelpTipProvider;

import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.help.BottomBarPopup;
import com.galtadex.owner.view.help.DialogPopup;
import com.galtadex.owner.view.help.HelpBottomBarView;

public class HelpPresenter {

    private BaseActivity activity;

    /**
     * Because this is static, a tip set on one screen is also the active tip for the next
     * presenter.
     */
    private static HelpTipProvider activeHelp;

    private BottomBarPopup helpPopup;

    private DialogPopup helpView;

    /**
     * One-shot flag: suppressNextShow sets it and the next layout pass resets it, so the popup is
     * skipped only once.
     */
    private boolean suppressShow = false;


    public HelpPresenter(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Clearing the field after dismissing makes a repeat call do nothing; exceptions from
     * dismissing are logged and swallowed.
     */
    private void dismissHelpPopup() {
        try {
            if (this.helpPopup != null) {
                this.helpPopup.dismiss();
                this.helpPopup = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void dismissHelpView() {
        try {
            if (this.helpView != null) {
                this.helpView.dismiss();
                this.helpView = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static HelpTipProvider getActiveHelp() {
        return activeHelp;
    }

    public static void setActiveHelp(HelpTipProvider activeHelp) {
        HelpPresenter.activeHelp = activeHelp;
    }

    /**
     * Passed to the tip when the bar is built. Help reopens the popup. Close drops the active tip,
     * and the layout pass that follows removes the bar and restores the content height.
     */
    private HelpBottomBarView.ClickListener bottomBarListener = new HelpBottomBarView.ClickListener() {

        @Override
        public void onHelpClick() {
            try {
                if (activeHelp != null) {
                    activeHelp.showHelp(activity, popupListener, panelListener);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onCloseClick() {
            if (activeHelp != null) {
                activeHelp = null;
                showHelpOnLayout();
            }
        }
    };

    /**
     * Hides the bar while the popup is visible and shows it again when the popup goes away.
     */
    private DialogPopup.VisibilityListener popupListener = new DialogPopup.VisibilityListener() {

        @Override
        public void onVisibilityChanged(boolean showing) {
            try {
                if (helpPopup != null) {
                    helpPopup.setBarVisible(!showing);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * The tip hands back its popup through this callback, which is how dismissHelpView can later
     * find and close it.
     */
    private DialogPopup.PopupCallback panelListener = new DialogPopup.PopupCallback() {

        @Override
        public void onPopupReady(DialogPopup panel) {
            helpView = panel;
        }
    };

    /**
     * Acts only when the active tip's class is exactly the given class; subclasses do not match.
     * The tip is marked dismissed and its success popup is shown, then the tip is cleared and the
     * layout pass removes the bar.
     */
    public void dismissHelpOfClass(Class clazz) {
        if (activeHelp != null) {
            if (activeHelp.getClass() == clazz) {
                activeHelp.setDismissed(true);
                activeHelp.showSuccess(activity, panelListener);
                activeHelp = null;
                showHelpOnLayout();
            }
        }
    }

    /**
     * After this call, showHelpOnLayout throws inside its try on the null activity and only logs
     * the exception.
     */
    public void clearActivity() {
        this.activity = null;
    }

    public void dismissAll() {
        dismissHelpPopup();
        dismissHelpView();
    }

    public void showHelpOnLayout() {
        try {
            final ViewGroup content = (ViewGroup) this.activity.findViewById(android.R.id.content);
            content.requestLayout();
            // The work waits for a layout pass so that heights are already measured; the listener
            // removes itself first, so it runs once per call.
            content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    try {
                        content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // Only a content view with exactly one child is adjusted; otherwise
                        // nothing happens.
                        if (content.getChildCount() == 1) {
                            View active = content.getChildAt(0);
                            // The bar is built only when a tip is set, has not been dismissed and
                            // is applicable to this activity.
                            if (activeHelp != null && !activeHelp.getDismissed() && activeHelp.isApplicable(HelpPresenter.this.activity)) {
                                // make room for the help bar below the content
                                if (content.getHeight() - active.getHeight() < (BottomBarPopup.BAR_HEIGHT / 2)) {
                                    // Example with BAR_HEIGHT 100: content 1000 high with a child
                                    // 1000 high leaves a gap of 0, which is under 50, so the child
                                    // is set to 900. A child already at 900 leaves a gap of 100
                                    // and is left alone.
                                    ViewGroup.LayoutParams params = active.getLayoutParams();
                                    params.height = active.getHeight() - BottomBarPopup.BAR_HEIGHT;
                                    active.setLayoutParams(params);
                                }
                                // The old bar and popup are dismissed before new ones are built,
                                // so repeated passes do not stack them.
                                dismissHelpPopup();
                                helpPopup = activeHelp.buildHelpView(activity, bottomBarListener);
                                dismissHelpView();
                                if (!suppressShow) {
                                    activeHelp.showHelp(activity, popupListener, panelListener);
                                }
                                suppressShow = false;
                            } else {
                                // Reverse case: a child more than half a bar shorter than the
                                // content, such as 900 inside 1000 with a 100-pixel bar, is
                                // stretched back to the full 1000 and the bar is removed.
                                if (content.getHeight() - active.getHeight() > (BottomBarPopup.BAR_HEIGHT / 2)) {
                                    ViewGroup.LayoutParams params = active.getLayoutParams();
                                    params.height = content.getHeight();
                                    active.setLayoutParams(params);
                                }
                                dismissHelpPopup();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Call before showHelpOnLayout to build the bar without opening the popup on that pass.
     */
    public void suppressNextShow() {
        this.suppressShow = true;
    }

}
