/*
 * Puts two tabs in a pager under a tab bar, using a FragmentPagerAdapter on the child fragment
 * manager so the tab pages belong to this fragment.
 */
package com.Callavo.bms.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Callavo.bms.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Hosts two tabs, "My Vehicles" (this unit's parking and vehicles) and "Other Vehicles" (the
 * residents' vehicles wing by wing).
 */
public class VehiclesFragment extends Fragment {

    public VehiclesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_host, container, false);
        ViewPager viewPager = view.findViewById(R.id.viewPager_host);
        // getChildFragmentManager ties the tab fragments to this fragment's lifecycle instead of
        // the activity's.
        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
        ((TabLayout) view.findViewById(R.id.tabs_host)).setupWithViewPager(viewPager);
        return view;
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the user's own vehicles and any other position the other vehicles,
            // which matches the count of 2.
            return position == 0 ? new MyVehiclesFragment() : new OtherVehiclesFragment();
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of cases getItem and getPageTitle handle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // setupWithViewPager reads these titles to label the tabs, using the same rule of 0
            // against any other position as getItem.
            return getString(position == 0 ? R.string.tab_my_vehicles : R.string.tab_other_vehicles);
        }
    }
}
