/*
 * Shows the static reward_none layout with no data, state or listeners. newInstance returns a
 * fresh instance, and the empty public constructor lets the framework recreate the fragment.
 */
package za.co.cyvivik.loyalty.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import za.co.cyvivik.loyalty.R;

public class RewardsNoneFragment extends Fragment {

    public RewardsNoneFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reward_none,container,false);
    }

    public static Fragment newInstance() {
        return new RewardsNoneFragment();
    }
}
