/*
 * A plus/minus stepper that keeps an integer quantity inside an inclusive minValue..maxValue range
 * and shows it in a text view between two buttons. Button clicks and outside callers both go
 * through setQuantity. That method clamps the value, redraws the text and recolors each button,
 * red while a step in its direction is still possible and stone once the bound is reached. It then
 * notifies the listener.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import java.util.Locale;

import app.style2.Theme;

public class QuantityPickerView extends LinearLayout {
    private static final String TAG = QuantityPickerView.class.getSimpleName();
    private int minValue = 1;
    private int maxValue = 10;
    private int quantity = 1;
    private BMButton minusButton;
    private TextView quantityText;
    private BMButton plusButton;
    private QuantityChangeListener listener;

    public QuantityPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.quantity_picker_view, this);
        minusButton = (BMButton) findViewById(R.id.minusBTN);
        quantityText = (TextView) findViewById(R.id.quantityTV);
        plusButton = (BMButton) findViewById(R.id.plusBTN);

        Theme.applyRegularTypeface(quantityText);
        quantityText.setTextColor(Theme.getStrokeColor());

        // Steps down only while above the minimum, so a click at the bound does nothing.
        minusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quantity > minValue) {
                    setQuantity(quantity - 1);
                }
            }
        });

        plusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quantity < maxValue) {
                    setQuantity(quantity + 1);
                }
            }
        });

        // Runs before any listener can be set, so this initial setQuantity(1) notifies no one.
        setMinMax(1, 10);
        setQuantity(1);
    }

    public int getQuantity() {
        return quantity;
    }

    public void setListener(QuantityChangeListener listener) {
        this.listener = listener;
    }

    /**
     * If min exceeds max, min is lowered to max, e.g. (5, 3) gives the range 3..3. The stored
     * quantity is not re-clamped here; the new range applies from the next setQuantity.
     */
    public void setMinMax(int minValue, int maxValue) {
        this.minValue = minValue > maxValue ? maxValue : minValue;
        this.maxValue = maxValue;
    }

    public void setQuantity(int quantity) {
        // Clamps into the range: with 1..10, 0 becomes 1, 12 becomes 10 and 4 stays 4.
        this.quantity = quantity >= minValue ? quantity > maxValue ? maxValue : quantity : minValue;

        quantityText.setText(String.format(Locale.US, "%d", this.quantity));

        if (this.quantity > minValue) {
            minusButton.setSecondaryButtonMode(Color.WHITE, Theme.getRedColor());
        } else {
            minusButton.setSecondaryButtonMode(Color.WHITE, Theme.getStoneColor());
        }

        if (this.quantity < maxValue) {
            plusButton.setSecondaryButtonMode(Color.WHITE, Theme.getRedColor());
        } else {
            plusButton.setSecondaryButtonMode(Color.WHITE, Theme.getStoneColor());
        }

        // Fires on every call, even when the clamped value equals the previous one.
        if (listener != null) {
            listener.onQuantityChanged(this.quantity);
        }
    }

    public interface QuantityChangeListener {
        void onQuantityChanged(int newQuantity);
    }
}
