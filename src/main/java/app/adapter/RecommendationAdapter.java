/*
 * Turns a list of recommendations into RecyclerView rows filtered to a set of dates.
 * applyDateFilter counts each recommendation for the given dates, keeps those with a positive
 * count, writes that count into the row's value, sorts by it from highest to lowest and puts a
 * summary row with the total on top. The remaining methods only serve the rows built there, so
 * nothing shows until applyDateFilter has run.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.reports.RecommendationCell;

import app.report.Recommendation;
import app.report.RecommendationRow;
import app.report.RecommendationSummary;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class RecommendationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Source data; setRecommendations replaces it without rebuilding rows, so the shown rows
     * change only on the next applyDateFilter.
     */
    private ArrayList<Recommendation> recommendations;
    /**
     * What the list shows: the summary row first, then the matching recommendations; null before
     * the first filter, which gives zero items.
     */
    private ArrayList<RecommendationRow> rows;
    private Context context;
    private RecommendationCell.OnRecommendationClickListener listener;

    public RecommendationAdapter(Context context, ArrayList<Recommendation> recos, RecommendationCell.OnRecommendationClickListener listener) {
        this.context = context;
        this.recommendations = recos;
        this.listener = listener;
    }

    public void setRecommendations(ArrayList<Recommendation> recos) {
        recommendations = recos;
    }

    public void applyDateFilter(ArrayList<Date> dates) {
        // Stays an empty list if anything below throws, so a failure clears the list, summary row
        // included.
        ArrayList<RecommendationRow> rows = new ArrayList<>();
        try {
            int total = 0;
            ArrayList<RecommendationRow> filteredRows = new ArrayList<>();
            if (recommendations != null) {
                for (Recommendation reco : recommendations) {
                    int count = reco.countForDates(dates);
                    if (count > 0) {
                        // Writes title and count onto the recommendation object itself, so the
                        // shown value is always the count from the latest filter.
                        reco.setTitle(reco.getName());
                        reco.setValue(String.format(Locale.US, "%d", count));
                        filteredRows.add(reco);
                        total += count;
                    }
                }
            }

            // Sorts by parsing each row's value text as an integer, descending: counts 3, 7 and 5
            // come out as 7, 5, 3. A value that fails to parse makes that pair compare equal.
            Collections.sort(filteredRows, new Comparator<RecommendationRow>() {
                @Override
                public int compare(RecommendationRow o1, RecommendationRow o2) {

                    try {
                        int row2Total = Integer.parseInt(o2.getValue());
                        int row1Total = Integer.parseInt(o1.getValue());
                        return row2Total - row1Total;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                }
            });

            RecommendationRow totalRow = new RecommendationSummary();
            totalRow.setTitle(StringUtils.getStringResource(context, R.string.total_recommendations));
            totalRow.setValue(String.format(Locale.US, "%d", total));
            // Inserted after sorting so the total stays at index 0; with counts 3, 7 and 5 it
            // shows 15.
            filteredRows.add(0, totalRow);

            rows = filteredRows;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        this.rows = rows;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (rows != null) {
            return rows.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try {
            RecommendationRow recommendationRow = rows.get(position);
            ((RecommendationCell.RecommendationViewHolder)holder).bind(recommendationRow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row, the summary included, uses the same cell type, and the cell decides how to
        // show each row.
        return RecommendationCell.RecommendationViewHolder.create(context, listener);
    }
}
