// Stand-in for the marketing SDK's inbox list (Iterable's IterableInboxFragment, com.iterable:iterableapi-ui, not served), which InboxFragment uses under the renamed package inbox: no marketing service, so it holds no messages and shows its empty state.
package inbox;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.style2.Theme;
import app.util.DeviceInfo;

/**
 * The marketing inbox list. The marketing service delivers no inbox messages here, so the list
 * shows its empty state: the "noMessagesTitle" and "noMessagesBody" arguments.
 */
public class InboxListFragment extends Fragment {

    public static InboxListFragment newInstance() {
        return new InboxListFragment();
    }

    /** The unread messages the list holds: none, as the marketing service delivers none here. */
    public static int getUnreadInboxMessagesCount() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout emptyView = new LinearLayout(getContext());
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER);
        int padding = DeviceInfo.scaleByDensity(20);
        emptyView.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        Theme.applyMediumTypeface(titleView);
        titleView.setTextColor(Theme.getStrokeColor());

        TextView bodyView = new TextView(getContext());
        bodyView.setGravity(Gravity.CENTER);
        Theme.applyRegularTypeface(bodyView);
        bodyView.setTextColor(Theme.getTaupeColor());

        // Missing arguments leave the texts empty.
        Bundle args = getArguments();
        if (args != null) {
            titleView.setText(args.getString("noMessagesTitle"));
            bodyView.setText(args.getString("noMessagesBody"));
        }

        emptyView.addView(titleView);
        emptyView.addView(bodyView);
        return emptyView;
    }
}
