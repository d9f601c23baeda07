/*
 * Shows a loading bar for 1.5 seconds and then reveals a two-tab pager of facility pages. Views
 * are bound through ButterKnife in onCreateView. onViewCreated posts initCode after the delay, and
 * initCode builds the pager adapter only if the fragment is still visible by then.
 */
package com.Callavo.bms.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.google.android.material.tabs.TabLayout;

public class FacilityFragment extends Fragment {
    @BindView(R.id.tabs_facility)
    TabLayout tabLayout;

    @BindView(R.id.viewPager_facility)
    ViewPager viewPager;

    @BindView(R.id.ps_bare)
    ProgressBar ps_bare;

    @BindView(R.id.lin_root)
    LinearLayout linearLayout;

    ViewPagerAdapter viewPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_facility, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ps_bare.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);

        // The Handler belongs to the main thread here, so initCode runs on the UI thread after the
        // delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initCode();
            }
        }, 1500);
    }

    private void initCode() {
        // The content is revealed even when the visibility check below fails and no adapter is
        // set.
        ps_bare.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);

        if (isVisible()) {
            // The child fragment manager is used because the two pages are nested inside this
            // fragment.
            viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(viewPagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
        }
    }


    /**
     * Maps position 0 to the my-facility page and position 1 to the all-facility page, with
     * matching tab titles. Because getCount returns 2, the pager asks only for these two
     * positions.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new MyFacilityFragment();
            } else if (position == 1) {
                return new AllFacilityFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "My Facility";
            } else if (position == 1) {
                return "All Facility";
            }
            return null;
        }
    }
}
