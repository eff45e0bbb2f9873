/*
 * Adapts a caller-supplied list of ChooserTarget entries for an AdapterView and keeps that list
 * itself, not a copy. Each row is inflated from the share_app_cell layout and styled through Theme
 * once. A reused row only gets a new icon and label.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;

import java.util.ArrayList;

import app.marketing.ChooserTarget;
import app.style2.Theme;

/**
 * List-style adapter showing the icon and label of each app that can supply an image.
 */
public class ChooserAdapter extends BaseAdapter {

    private BaseActivity activity;
    private ArrayList<ChooserTarget> targets;

    public ChooserAdapter(BaseActivity activity, ArrayList<ChooserTarget> targets) {
        this.activity = activity;
        this.targets = targets;
    }

    @Override
    public int getCount() {
        return targets != null ? targets.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the list is null or the position is out of range.
        try {
            return targets.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart only by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Styling happens only when a row is first inflated, because a recycled convertView
        // already carries it.
        if (row == null) {
            row = View.inflate(activity, R.layout.share_app_cell, null);
            row.findViewById(R.id.rootVG).setBackgroundDrawable(Theme.createBackgroundDrawable());
            Theme.applyRegularTypeface((TextView) row.findViewById(R.id.nameTV));
            ((TextView) row.findViewById(R.id.nameTV)).setTextColor(Theme.getStrokeColor());
        }

        // A null list or a bad position is logged, and the row is returned without new content.
        try {
            ChooserTarget target = targets.get(position);
            ((ImageView) row.findViewById(R.id.iconIV)).setImageDrawable(target.getIcon());
            ((TextView) row.findViewById(R.id.nameTV)).setText(target.getLabel());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return row;
    }
}
