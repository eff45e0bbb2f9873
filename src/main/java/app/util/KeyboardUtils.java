/*
 * Hides and shows the soft keyboard through InputMethodManager. setTouchToHideKeyboard attaches a
 * hide-on-touch listener to every non-EditText view in a tree, and each touch goes through
 * hideKeyboardThen; hideKeyboardOnTouch starts that walk at the activity's content view. The alpha
 * and autofill helpers are separate small view wrappers.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galtadex.owner.core.BaseActivity;

public class KeyboardUtils {

    public interface KeyboardHideCallback {

        void onKeyboardHidden();
    }

    public interface KeyboardShowCallback {

        void onKeyboardShown();
    }

    // keyboard helper

    public static void hideKeyboard(BaseActivity activity) {
        hideKeyboardThen(activity, null);
    }

    /**
     * The decor view's token identifies the activity window. The callback runs right after the
     * hide request, not when the keyboard has finished closing.
     */
    public static void hideKeyboardThen(BaseActivity activity, KeyboardHideCallback callback) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);

            if (callback != null) {
                callback.onKeyboardHidden();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // helper that automatically hides the keyboard when the activities content view is touched.

    public static void hideKeyboardOnTouch(BaseActivity baseActivity) {
        try {
            View view = baseActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            KeyboardUtils.setTouchToHideKeyboard(baseActivity, view, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // helper that automatically hides the soft-keyboard when any view is touched (other than EditTexts).

    public static void setTouchToHideKeyboard(final BaseActivity a, View v, final KeyboardHideCallback callback) {
        try {
            InputMethodManager inputManager = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (!(v instanceof EditText)) {
                v.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        KeyboardUtils.hideKeyboardThen(a, callback);
                        // Returning false leaves the event unconsumed, so the view's normal click
                        // and scroll handling still runs.
                        return false;
                    }
                });
            }

            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View innerView = ((ViewGroup) v).getChildAt(i);
                    KeyboardUtils.setTouchToHideKeyboard(a, innerView, callback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A zero-length animation with fillAfter keeps the view drawn at the given alpha but leaves
     * the View alpha property unchanged. A later animation on the view replaces it.
     */
    public static void setViewAlpha(View view, float alpha) {
        try {
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(0);
            animation.setFillAfter(true);
            view.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Autofill APIs exist from API 26; on older versions, or for a null view, this does nothing.
     */
    public static void setAutofillHints(View view, String... hints) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (view != null) {
                    view.setAutofillHints(hints);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImportantForAutofill(View view, int mode) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (view != null) {
                    view.setImportantForAutofill(mode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showKeyboard(Context context) {
        showKeyboardThen(context, null);
    }

    /**
     * toggleSoftInput flips the current state, so it may hide a keyboard that is already shown.
     * The callback runs right after the request.
     */
    public static void showKeyboardThen(Context context, KeyboardShowCallback callback) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);

            if (callback != null) {
                callback.onKeyboardShown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
