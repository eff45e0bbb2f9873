/*
 * Renders a row with previous and next category buttons and a RecyclerView holder that turns their
 * clicks into navigation callbacks. bind records which directions are disabled and restyles the
 * buttons. Clicks on a disabled button still reach the listener, but through its own callback, so
 * the listener can react instead of moving.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

/** This class is intended to render previous or next category button UI */
public class PrevNextCategoryView extends LinearLayout {
    /**
     * Holds the cell and the disabled flags from the last bind, which the click handlers read at
     * click time.
     */
    public static class PrevNextCategoryViewHolder extends RecyclerView.ViewHolder {
        private PrevNextCategoryView cell;

        /**
         * Both flags start false, so before any bind clicks go to onPreviousClick and onNextClick.
         */
        private boolean previousDisabled;
        private boolean nextDisabled;

        private PrevNextCategoryViewHolder(View view) {
            super(view);

            this.cell = (PrevNextCategoryView) view;
        }

        /**
         * Attaches one handler per button. Each handler checks the holder's current flag to choose
         * between the normal and the disabled callback, and prints any exception the listener
         * throws; a null listener makes clicks do nothing.
         */
        public static PrevNextCategoryViewHolder create(Context context, CategoryNavigationListener listener) {
            PrevNextCategoryViewHolder holder = new PrevNextCategoryViewHolder(new PrevNextCategoryView(context));

            holder.cell.previousButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(listener != null) {
                            // A disabled button is not made unclickable; its click is routed to
                            // the disabled callback instead.
                            if (holder.previousDisabled) {
                                listener.onPreviousDisabledClick();
                            } else {
                                listener.onPreviousClick();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Mirrors the previous button's handler, using the next flag and callbacks.
            holder.cell.nextButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(listener != null) {
                            if (holder.nextDisabled) {
                                listener.onNextDisabledClick();
                            } else {
                                listener.onNextClick();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return holder;
        }

        /**
         * The flags must be stored as well as drawn, because the click handlers use the stored
         * values, not the button styles.
         */
        public void bind(boolean previousDisabled, boolean nextDisabled) {
            this.previousDisabled = previousDisabled;
            this.nextDisabled = nextDisabled;

            cell.set(previousDisabled, nextDisabled);
        }
    }

    /**
     * TAG to be used for logging purposes
     */
    private final static String TAG = PrevNextCategoryView.class.getSimpleName();

    /**
     * Views
     */
    private BMButton previousButton;
    private BMButton nextButton;

    /**
     * Public constructor
     *
     * @param context  context with which the view is currently associated
     */
    public PrevNextCategoryView(Context context) {
        super(context);

        // Get view from XML
        inflate(context, R.layout.prev_next_category_view, this);

        // Apply layout params
        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        // Get views
        this.previousButton = (BMButton) this.findViewById(R.id.previousBTN);
        this.nextButton = (BMButton) this.findViewById(R.id.nextBTN);

        // Apply styling
        this.previousButton.setIconWithAutoTint(R.drawable.category_previous, true);

        this.nextButton.setIconWithAutoTint(R.drawable.category_next, false);
    }

    // Public methods
    public void set(boolean previousDisabled, boolean nextDisabled) {
        // Each button is set to one of two styles on every call, so a recycled row never keeps a
        // stale style.
        if(previousDisabled) {
            this.previousButton.setInactive();
        } else {
            this.previousButton.setPositiveSecondary();
        }

        if(nextDisabled) {
            this.nextButton.setInactive();
        } else {
            this.nextButton.setPositiveSecondary();
        }
    }

    /**
     * For each button, exactly one of its two callbacks fires per click, chosen by the flag from
     * the last bind.
     */
    public interface CategoryNavigationListener {
        void onPreviousClick();
        void onNextClick();

        void onPreviousDisabledClick();
        void onNextDisabledClick();
    }
}
