/*
 * Builds the top dashboard row with the logo, a business account picker, a language picker and a
 * logged-in-as line. The holder's create routes taps on the language and account pickers to a
 * HeaderDashboardListener. bind calls refresh, which reloads the selected account, the app
 * language code and the logged-in text each time the row is bound.
 */
package com.galtadex.owner.view.dashboard;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.BMDropDownPicker;
import com.galtadex.owner.view.businessaccount.BusinessAccountPicker;

import java.util.Locale;

import app.util.UserPermissions;
import app.util.DeviceInfo;
import app.util.LanguageUtils;

public class HeaderDashboardCell extends LinearLayout
{
    private static final String TAG = HeaderDashboardCell.class.getSimpleName();

    private BusinessAccountPicker businessAccountPicker;
    private BMDropDownPicker languagePicker;
    private BMDropDownPicker dummyPicker;
    private ImageView logoView;
    private TextView loggedInAsView;

    public HeaderDashboardCell(Context context)
    {
        super(context);

        inflate(context,R.layout.header_dashboard_cell,this);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

        // The dummy picker is looked up next to the real language picker and gets the same value
        // in refresh.
        dummyPicker = findViewById(R.id.dummyPicker);
        languagePicker = findViewById(R.id.languagePicker);

        logoView = findViewById(R.id.logoIV);
        loggedInAsView = findViewById(R.id.loggedInAsTV);
        businessAccountPicker = findViewById(R.id.businessAccountPicker);

        logoView.setImageResource(R.drawable.bm_logo_small_after_rebranding);

        // On tablets, INVISIBLE keeps the dummy picker's space in the layout; on other devices,
        // GONE removes that space entirely.
        if(DeviceInfo.isTablet())
        {
            dummyPicker.setVisibility(View.INVISIBLE);
        }
        else
        {
            dummyPicker.setVisibility(View.GONE);
        }
    }

    public void refresh()
    {
        try
        {
            // All four updates share one try, so a failure in an early step skips the later ones,
            // and those keep their earlier values.
            businessAccountPicker.updateSelectedAccount();
            // The language code is upper-cased with Locale.US so its letters map the same way on
            // every device locale, e.g. "en" becomes "EN".
            dummyPicker.setValue(LanguageUtils.getAppLanguage().toUpperCase(Locale.US));
            languagePicker.setValue(LanguageUtils.getAppLanguage().toUpperCase(Locale.US));
            loggedInAsView.setText(UserPermissions.getLoggedInAsText(getContext()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static class HeaderDashboardHolder extends RecyclerView.ViewHolder
    {
        private HeaderDashboardCell cell;

        private HeaderDashboardHolder(View itemView)
        {
            super(itemView);

            cell = (HeaderDashboardCell) itemView;
        }

        public static HeaderDashboardHolder create(Context context,HeaderDashboardListener listener)
        {
            HeaderDashboardHolder holder = new HeaderDashboardHolder(new HeaderDashboardCell(context));

            // Only the two pickers get click handlers, so taps on the dummy picker or elsewhere in
            // the row reach no listener.
            holder.cell.languagePicker.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(listener != null)
                    {
                        listener.onLanguageClick();
                    }
                }
            });

            holder.cell.businessAccountPicker.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(listener != null)
                    {
                        listener.onBusinessAccountClick();
                    }
                }
            });

            return holder;
        }

        public void bind()
        {
            cell.refresh();
        }
    }

    public interface HeaderDashboardListener
    {
        void onLanguageClick();
        void onBusinessAccountClick();
    }
}
