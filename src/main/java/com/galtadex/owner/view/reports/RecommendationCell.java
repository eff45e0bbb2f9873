/*
 * Shows one row of a recommendations list, using the title-and-value layout from StatisticsCell.
 * Rows that are RecommendationSummary instances get the larger major styling. A tap reaches the
 * listener only when the bound row is a Recommendation.
 */
package com.galtadex.owner.view.reports;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.report.Recommendation;
import app.report.RecommendationRow;
import app.report.RecommendationSummary;

public class RecommendationCell extends StatisticsCell {

    private final static String TAG = RecommendationCell.class.getSimpleName();

    public RecommendationCell(Context context) {
        super(context);
    }

    public void setRecommendationRow(RecommendationRow row) {
        // A null row leaves the cell's text as it was.
        if (row != null) {
            // The instanceof test picks the styling: a summary row gets 20sp text and any other
            // row gets 16sp.
            setContent(row.getTitle(), row.getValue(), row instanceof RecommendationSummary);
        }
    }

    public interface OnRecommendationClickListener {
        public void onRecommendationClick(Recommendation row);
    }

    public static class RecommendationViewHolder extends RecyclerView.ViewHolder {
        
        private RecommendationCell cell;
        
        private RecommendationRow row;
        
        private RecommendationViewHolder(View itemView) {
            super(itemView);
            cell = (RecommendationCell) itemView;
        }
        
        public static RecommendationViewHolder create(Context context, final OnRecommendationClickListener listener) {
            
            final RecommendationViewHolder holder = new RecommendationViewHolder(new RecommendationCell(context));
            
            holder.cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is checked at tap time; a null row or one that is not a
                    // Recommendation is ignored, so the cast below cannot fail.
                    if (listener != null && holder.row != null && (holder.row instanceof Recommendation)) {
                        listener.onRecommendationClick((Recommendation) holder.row);
                    }
                }
            });
            
            return holder;
            
        }
        
        public void bind(RecommendationRow row) {
            this.row = row;
            cell.setRecommendationRow(row);
        }
        
    }

}
