/*
 * Supplies ShareTarget entries to an AdapterView, one ShareAppCell per entry. getView reuses a
 * recycled cell when one is passed in and fills it with the target at that position.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galtadex.owner.view.ShareAppCell;

import app.marketing.ShareTarget;

import java.util.ArrayList;

public class ShareAppAdapter extends BaseAdapter {

    private static final String TAG = ShareAppAdapter.class.getSimpleName();

    private ArrayList<ShareTarget> shareApps;
    private Context context;

    public ShareAppAdapter(Context context, ArrayList<ShareTarget> shareApps) {
        this.context = context;
        this.shareApps = shareApps;
    }

    @Override
    public int getCount() {
        if (shareApps != null) {
            return shareApps.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        try {
            // Returns null after logging when the list is null or the position is out of range.
            return shareApps.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled view is cast to ShareAppCell, which holds when this adapter made it.
        ShareAppCell cell = (convertView == null) ? new ShareAppCell(context) : (ShareAppCell) convertView;

        try {
            ShareTarget app = shareApps.get(position);
            cell.setShareApp(app);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cell is returned even if filling it failed, so it may still show the content it held
        // before.
        return cell;
    }
}
