/*
 * Shows one customer feedback entry for an order: the user name, the date, an optional trimmed
 * note, and a star rating that appears only when the rating is above zero. The holder stores the
 * bound feedback and passes it to the listener when the row is tapped. Colors and typefaces are
 * set once in the constructor. setOrderFeedback rewrites the content and visibility on each bind.
 */
package com.galtadex.owner.view.reports;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.RatingView;

import app.feedback.OrderFeedbackItem;

import app.style2.Theme;

public class OrderFeedbackCell extends LinearLayout {

    private final static String TAG = OrderFeedbackCell.class.getSimpleName();
    
    private ViewGroup root;
    private TextView userNameView;
    private RatingView ratingView;
    private TextView dateView;
    private TextView noteView;
    
    public OrderFeedbackCell(final Context context) {
        super(context);
        View.inflate(context, R.layout.order_feedback_cell, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        root = findViewById(R.id.rootVG);
        userNameView = findViewById(R.id.userNameTV);
        ratingView = findViewById(R.id.ratingView);
        dateView = findViewById(R.id.dateTV);
        noteView = findViewById(R.id.noteTV);
        
        root.setBackgroundDrawable(Theme.createBackgroundDrawable());
        
        Theme.applyMediumTypeface(userNameView);
        userNameView.setTextColor(Theme.getStrokeColor());
        
        Theme.applyRegularTypeface(dateView);
        dateView.setTextColor(Theme.getTaupeColor());
        
        Theme.applyItalicTypeface(noteView);
        noteView.setTextColor(Theme.getTaupeColor());
    }

    public void setOrderFeedback(OrderFeedbackItem feedback) {
        // A null feedback changes nothing, so the views keep whatever they showed before.
        if (feedback != null) {
            try {

                userNameView.setText(feedback.getUserName());
                dateView.setText(feedback.getDate());

                // A note that is null or only spaces is cleared and hidden with GONE; otherwise
                // the trimmed note is shown.
                if (feedback.getNote() != null && feedback.getNote().trim().length() > 0) {
                    noteView.setText(feedback.getNote().trim());
                    noteView.setVisibility(VISIBLE);
                } else {
                    noteView.setText("");
                    noteView.setVisibility(GONE);
                }

                // A rating of zero or less hides the stars, so 0 gives GONE and 3 gives VISIBLE;
                // the rating is passed to the view in both cases.
                ratingView.setVisibility((feedback.getRating() > 0) ? VISIBLE : GONE);
                ratingView.setRating(feedback.getRating());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnFeedbackClickListener {
        public void onFeedbackClick(OrderFeedbackItem feedback);
    }

    public static class OrderFeedbackViewHolder extends RecyclerView.ViewHolder {

        private OrderFeedbackCell cell;

        /**
         * Updated on each bind and read when the tap happens, so the listener gets the feedback
         * the row shows now.
         */
        private OrderFeedbackItem feedback;

        private OrderFeedbackViewHolder(View itemView) {
            super(itemView);
            cell = (OrderFeedbackCell) itemView;
        }

        public static OrderFeedbackViewHolder create(Context context, final OnFeedbackClickListener listener) {

            final OrderFeedbackViewHolder holder = new OrderFeedbackViewHolder(new OrderFeedbackCell(context));

            // The whole row is the tap target; with a null listener taps are ignored.
            holder.cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFeedbackClick(holder.feedback);
                    }
                }
            });

            return holder;

        }

        public void bind(OrderFeedbackItem feedback) {
            this.feedback = feedback;
            cell.setOrderFeedback(feedback);
        }

    }

}
