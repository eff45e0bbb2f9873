/*
 * Shows the restaurant's settings as a list, using a section-aware LayoutManager and an adapter
 * built from the current account's restaurant.
 */
package com.galtadex.owner.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.tonicartos.superslim.LayoutManager;

import app.adapter.RestaurantSettingsAdapter;

import app.style2.BaseFragment;

public class RestaurantInfoFragment extends BaseFragment {
    private static final String TAG = RestaurantInfoFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    private RestaurantSettingsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_restaurant_info, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);
        // The LayoutManager comes from the superslim library, not the RecyclerView package, and
        // lays out the adapter's sections.
        recyclerView.setLayoutManager(new LayoutManager(getBaseActivity()));

        // With no account, no adapter is set and the list stays empty.
        if (App.getInstance().account != null) {
            adapter = new RestaurantSettingsAdapter(getBaseActivity(), App.getInstance().account.getRestaurant());
            recyclerView.setAdapter(adapter);
        }
        return view;
    }
}
