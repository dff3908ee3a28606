/*
 * Reads the store list once from Firebase and shows it in a ListView. onCreate builds the adapter
 * and starts the read before any view exists, so onCreateView only has to attach the adapter. Rows
 * appear when the read's callback hands the places to setPlaces. The same list is also written
 * into AppConfigManager.mAppConfigFields, which is static, app-wide state. Each row shows the one
 * pin image chosen at creation, with the place's name and address.
 */
package com.raltarel.mapplugin.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.raltarel.mapplugin.model.PlaceModel;
import com.raltarel.mapplugin.util.AppConfigManager;

import java.util.ArrayList;
import java.util.List;

import za.co.cyvivik.loyalty.R;

/**
 * Store locator: reads the stores once from firebaseEndpoint + storesLocation and lists each one
 * with the configured map pin, its name and its address. The list read is kept in the store
 * locator's config as its places list.
 */
public class StoreFragment extends Fragment {

    /**
     * Created in onCreate and kept for the fragment's life, so a view created again later gets the
     * same adapter and the places already loaded.
     */
    private PlacesAdapter mAdapter;

    public StoreFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter exists before loadPlaces starts, so the callback's mAdapter.setPlaces never
        // finds it null. The pin resource id is resolved once, against the activity.
        mAdapter = new PlacesAdapter(LayoutInflater.from(getActivity()),
                AppConfigManager.mAppConfigFields.getMapPinResourceId(getActivity()));
        // Started in onCreate rather than onCreateView, so the read runs once per fragment
        // instance, not once per view.
        loadPlaces();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false means the container only supplies layout params; the fragment manager adds
        // the returned view itself.
        View view = inflater.inflate(R.layout.fragment_store_locator, container, false);
        ListView list = (ListView) view.findViewById(R.id.store_list);
        // The adapter may still be empty here; rows appear once setPlaces calls
        // notifyDataSetChanged.
        list.setAdapter(mAdapter);
        return view;
    }

    private void loadPlaces() {
        Firebase stores = new Firebase(AppConfigManager.firebaseEndpoint).child(AppConfigManager.storesLocation);
        // A single-value listener fires once with the current data and is then removed, so later
        // database changes do not refresh the list.
        stores.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each child snapshot becomes one PlaceModel, in the order the snapshot gives
                // them. A location with no children yields an empty list, which still replaces
                // both the config's list and the adapter's contents.
                List<PlaceModel> places = new ArrayList<>();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    places.add(child.getValue(PlaceModel.class));
                }
                // The same list object goes to both calls. The adapter copies its elements into
                // its own list.
                AppConfigManager.mAppConfigFields.setPlacesListModel(places);
                mAdapter.setPlaces(places);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                // Read refused or failed: the list stays empty.
            }
        });
    }

    /**
     * Static, so it holds no reference to the fragment. Its list changes only through setPlaces.
     */
    private static class PlacesAdapter extends BaseAdapter {
        private final List<PlaceModel> mPlaces = new ArrayList<>();
        private final LayoutInflater mInflater;
        private final int mPinResourceId;

        PlacesAdapter(LayoutInflater inflater, int pinResourceId) {
            mInflater = inflater;
            mPinResourceId = pinResourceId;
        }

        void setPlaces(List<PlaceModel> places) {
            // Clearing first makes a repeated load replace the rows instead of appending
            // duplicates.
            mPlaces.clear();
            mPlaces.addAll(places);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mPlaces.size();
        }

        @Override
        public PlaceModel getItem(int position) {
            return mPlaces.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids are not stable across setPlaces calls.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when the ListView supplies one. All three fields are set
            // below, so nothing from the previous place stays visible.
            View row = convertView != null ? convertView : mInflater.inflate(R.layout.view_store_item, parent, false);
            PlaceModel place = getItem(position);
            ((ImageView) row.findViewById(R.id.store_pin)).setImageResource(mPinResourceId);
            ((TextView) row.findViewById(R.id.store_name)).setText(place.getName());
            ((TextView) row.findViewById(R.id.store_address)).setText(place.getAddress());
            return row;
        }
    }
}
