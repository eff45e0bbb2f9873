/*
 * A styled search field combining an EditText, a clear button and an optional magnifying glass
 * button. A text watcher toggles the two buttons as the text changes. Clear shows only when there
 * is text, and the magnifying glass only when the field is empty and showMagnifyingGlass is set.
 * Clearing empties the text, which runs the watcher, before the external clear listener is called.
 * The keyboard's search, done or Enter action hides the keyboard without consuming the event.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;

import app.style2.Theme;

import app.util.DeviceInfo;
import app.util.DrawableUtils;
import app.util.KeyboardUtils;

import app.text.SimpleTextWatcher;

public class SearchBox extends LinearLayout {
    private static final String TAG = SearchBox.class.getSimpleName();
    private EditTextWithBackListener searchEditText;
    private ImageButton magnifyingGlassButton;
    private ImageButton clearButton;
    private ViewGroup rootView;
    /**
     * False by default, so the magnifying glass stays hidden after the first text change until
     * setShouldEverShowMagnifyingGlassIcon(true) is called.
     */
    private boolean showMagnifyingGlass = false;
    private SearchBox.ClearListener clearListener;

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.search_box, this);

        rootView = (ViewGroup) findViewById(R.id.rootVG);

        searchEditText = (EditTextWithBackListener) findViewById(R.id.searchET);
        clearButton = (ImageButton) findViewById(R.id.clearBTN);
        magnifyingGlassButton = (ImageButton) findViewById(R.id.magnifyingGlassBTN);

        KeyboardUtils.setImportantForAutofill(searchEditText, 2);

        // resize and style components
        int padding = DeviceInfo.scaleByDensity(7);
        searchEditText.setPadding(padding, padding, padding, padding);
        searchEditText.setTextColor(Theme.getStrokeColor());
        Theme.applyRegularTypeface(searchEditText);
        searchEditText.setTextSize(18);
        searchEditText.setHintTextColor(Theme.getStoneColor());

        searchEditText.setBackgroundColor(Color.TRANSPARENT);
        // The field's own background is made transparent so the white box on the root shows behind
        // it.
        rootView.setBackgroundDrawable(Theme.createWhiteBox());

        magnifyingGlassButton.setImageDrawable(DrawableUtils.tintDrawable(magnifyingGlassButton.getDrawable(), Theme.getStoneColor()));
        magnifyingGlassButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focuses the field before showing the keyboard, so typed input lands in it.
                try {
                    searchEditText.requestFocus();

                    KeyboardUtils.showKeyboard(getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        clearButton.setImageDrawable(DrawableUtils.tintDrawable(clearButton.getDrawable(), Theme.getStoneColor()));
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text runs the watcher, which hides the clear button and, if
                // enabled, shows the magnifying glass.
                searchEditText.setText("");

                if (clearListener != null) {
                    clearListener.onClear();
                }
            }
        });

        searchEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            protected void onTextChanged(String textString) {
                // Show/hide clear button when something is typed in edittext
                clearButton.setVisibility((textString != null && textString.length() > 0) ? View.VISIBLE : View.GONE);

                // Show/hide magnifying glass when something is typed in edittext, unless it should never be shown
                if (showMagnifyingGlass) {
                    magnifyingGlassButton.setVisibility((textString != null && textString.length() > 0) ? View.GONE : View.VISIBLE);
                } else {
                    magnifyingGlassButton.setVisibility(View.GONE);
                }
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                try {
                    // event is null for plain IME actions, so the Enter key check guards against
                    // it.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        // Requires the view's context to be a BaseActivity; any other context
                        // fails the cast, and the exception is printed.
                        KeyboardUtils.hideKeyboard((BaseActivity) context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Returning false marks the action as not handled, so the system's default
                // handling for it still runs.
                return false;
            }
        });
    }

    public EditTextWithBackListener getSearchEditText() {
        return searchEditText;
    }

    public void setClearButtonClickListener(SearchBox.ClearListener listener) {
        clearListener = listener;
    }

    /**
     * Stores the flag and applies the same visibility rules as the text watcher right away, so the
     * buttons match the current text without waiting for an edit.
     */
    public void setShouldEverShowMagnifyingGlassIcon(boolean shouldEverShow) {
        showMagnifyingGlass = shouldEverShow;

        // Show/hide clear button when something is typed in edittext
        try {
            clearButton.setVisibility((searchEditText.getText() != null && searchEditText.getText().length() > 0) ? View.VISIBLE : View.GONE);

            // Show/hide magnifying glass when something is typed in edittext, unless it should never be shown
            if (shouldEverShow) {
                magnifyingGlassButton.setVisibility((searchEditText.getText() != null && searchEditText.getText().length() > 0) ? View.GONE : View.VISIBLE);
            } else {
                magnifyingGlassButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ClearListener {
        void onClear();
    }
}
