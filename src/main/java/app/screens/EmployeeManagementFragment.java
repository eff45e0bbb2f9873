/*
 * Shows the store's employee list, reloaded from the server each time the fragment is shown, with
 * taps opening the employee editor or the send-login-link screen. onCreateView only builds the
 * views and the add button; the first load happens in onFragmentShown, which skips loading until
 * the view exists. Each successful reply replaces the adapter's employees and toggles the
 * empty-state message.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.activity.EmployeeActivity;
import com.galtadex.owner.activity.SendLoginLinkActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.EmployeeCell;
import com.galtadex.owner.view.PermanentMessageView;

import java.util.ArrayList;

import org.json.JSONObject;

import app.adapter.EmployeeAdapter;
import app.checkout.StoreUser;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.style2.BaseFragment;
import app.util.StringUtils;

public class EmployeeManagementFragment extends BaseFragment implements Refreshable {
    private static final String TAG = EmployeeManagementFragment.class.getSimpleName();


    private RecyclerView recyclerView;
    private PermanentMessageView emptyMessageView;
    private BMButton addButton;

    private EmployeeAdapter adapter;


    /**
     * One listener handles both actions of a row: tapping the employee opens the editor, and the
     * login-link action opens the link screen for that employee without a further prompt.
     */
    private EmployeeCell.OnEmployeeClickListener cellListener = new EmployeeCell.OnEmployeeClickListener() {
        @Override
        public void onEmployeeClick(StoreUser employee) {
            EmployeeActivity.launchEdit(getBaseActivity(), employee);
        }

        @Override
        public void onSendLoginLinkClick(StoreUser employee) {
            SendLoginLinkActivity.start(getBaseActivity(), employee, false);
        }
    };



    /**
     * Fetches the employee list; on success the "UserInfoList" array is parsed and handed to the
     * adapter, and a missing or empty array shows the no-employees message.
     */
    private void loadEmployees() {
        ApiRequests.getEmployeeList(new ErrorHandler(getBaseActivity()) {
            @Override
            protected void handleSuccess(JSONObject payload, BmCall<ResponseHandler> call) {
                try {
                    ArrayList<StoreUser> employees = StoreUser.fromJsonArray(payload.optJSONArray("UserInfoList"));

                    // Creates an adapter when none exists yet, so setEmployees below never runs on
                    // null.
                    if (adapter == null) adapter = new EmployeeAdapter(getContext(), cellListener);

                    adapter.setEmployees(employees);

                    if (employees != null && employees.size() > 0) {
                        emptyMessageView.setVisibility(View.GONE);
                    } else {
                        emptyMessageView.setVisibility(View.VISIBLE);
                        // The message text is set only in this branch, so the view shows it only
                        // when there are no employees.
                        emptyMessageView.setMessage(StringUtils.getStringResource(getContext(), R.string.no_employees_yet));
                    }

                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the screen title and refreshes the list each time the fragment is shown, so returning
     * from the employee screens shows the latest data.
     */
    @Override
    public void onFragmentShown() {
        super.onFragmentShown();

        getBaseActivity().setActionBarTitle(StringUtils.getStringResource(getContext(), R.string.screen_employee_management));

        // Without a view the list and message views are not bound yet, so loading waits for a
        // later show.
        if (getView() != null) {
            loadEmployees();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_employee_management, container, false);


        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        emptyMessageView = (PermanentMessageView) v.findViewById(R.id.permanentMessageView);
        addButton = (BMButton) v.findViewById(R.id.addEmployeeBTN);


        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        adapter = new EmployeeAdapter(getBaseActivity(), cellListener);
        recyclerView.setAdapter(adapter);


        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmployeeActivity.launchAdd(getBaseActivity());
            }
        });




        // No load is started here; the list stays empty until onFragmentShown runs with the view
        // created.
        return v;
    }
}
