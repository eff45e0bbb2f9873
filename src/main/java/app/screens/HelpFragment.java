/*
 * Lists the available help tips and, when one is chosen, marks it as the active tip and returns to
 * the dashboard, clearing the activities above it so the tip is shown there. The empty message is
 * decided once, from the adapter's item count when the view is created, and is not recomputed
 * later.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.activity.DashboardActivity;
import com.galtadex.owner.view.PermanentMessageView;
import com.galtadex.owner.view.help.HelpCell;

import app.adapter.HelpTipsAdapter;
import app.help.tour.HelpTipProvider;
import app.marketing.HelpPresenter;
import app.style2.BaseFragment;
import app.util.StringUtils;

public class HelpFragment extends BaseFragment implements Refreshable {
    private static final String TAG = HelpFragment.class.getSimpleName();


    private RecyclerView recyclerView;
    private PermanentMessageView emptyMessageView;


    private HelpTipsAdapter adapter;


    /**
     * Sets the active tip before starting the dashboard so the dashboard finds it when it opens.
     */
    private HelpCell.OnHelpSelectedListener itemListener = new HelpCell.OnHelpSelectedListener() {
        @Override
        public void onHelpSelected(HelpTipProvider helpTip) {
            HelpPresenter.setActiveHelp(helpTip);
            getBaseActivity().startActivityClearTop(DashboardActivity.class);
        }
    };


    @Override
    public void onFragmentShown() {
        super.onFragmentShown();

        getBaseActivity().setActionBarTitle(StringUtils.getStringResource(getContext(), R.string.dashboard_help_center));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_help, container, false);

        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        emptyMessageView = (PermanentMessageView) v.findViewById(R.id.permanentMessageView);

        adapter = new HelpTipsAdapter(getContext(), itemListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        emptyMessageView.setMessage("Nothing to see here");
        // Visible only if the adapter had no tips when created; hidden whenever at least one tip
        // exists.
        emptyMessageView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);

        return v;
    }
}
