/*
 * Embeds the inbox list in this screen. Each time the screen is shown it sets the action bar
 * title. On view creation it inflates a wrapper layout and places a new InboxListFragment, whose
 * arguments carry the empty-state title and body, into contentFrame through the child fragment
 * manager.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galtadex.owner.R;

import app.style2.BaseFragment;
import app.util.StringUtils;
import inbox.InboxListFragment;

public class InboxFragment extends BaseFragment implements Refreshable {

    private static final String TAG = InboxFragment.class.getSimpleName();

    @Override
    public void onFragmentShown() {
        super.onFragmentShown();

        getBaseActivity().setActionBarTitle(StringUtils.getStringResource(getContext(), R.string.dashboard_inbox));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_iterable_inbox_custom_wrapper, container, false);

        try {
            Fragment inboxFragment = InboxListFragment.newInstance();
            Bundle args = new Bundle();
            args.putString("noMessagesTitle", "No messages");
            args.putString("noMessagesBody", "Check again later!");
            inboxFragment.setArguments(args);
            // replace rather than add, so a recreated view gets one fresh list in contentFrame
            // instead of a second one stacked on top.
            getChildFragmentManager().beginTransaction().replace(R.id.contentFrame, inboxFragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
}
