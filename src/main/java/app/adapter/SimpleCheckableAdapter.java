/*
 * Feeds a ListView-style widget from a caller-supplied list of SelectableItem objects. Each item
 * is shown in a SimpleCheckableCell, and the cell is reused when the widget passes one back.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galtadex.owner.view.SimpleCheckableCell;

import app.marketing.SelectableItem;

import java.util.ArrayList;

public class SimpleCheckableAdapter extends BaseAdapter {
    private static final String TAG = SimpleCheckableAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<SelectableItem> items;

    public SimpleCheckableAdapter(Context context, ArrayList<SelectableItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        try {
            if (items != null) {
                return items.get(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns null when the list is null or the position is out of range.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectableItem item = (SelectableItem) getItem(position);

        SimpleCheckableCell v;
        if (convertView == null) {
            v = new SimpleCheckableCell(context);
        } else {
            // The cast assumes every recycled view came from this adapter.
            v = (SimpleCheckableCell) convertView;
        }

        // The item may be null if getItem failed; it is passed to the cell as is.
        v.setSimpleCheckable(item);
        return v;
    }
}
