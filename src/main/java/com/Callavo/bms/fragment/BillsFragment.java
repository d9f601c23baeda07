/*
 * Hosts two tabbed pages, fund and bill, for a year and month picked from two spinners. Each
 * selection in either spinner rebuilds the pager with a new adapter, whose pages are created for
 * the chosen year and month, then moves to the tab given as pos. The year list is filled in
 * onCreateView before the listeners set in onViewCreated fire, since those listeners read both
 * spinners' selected items. After re-creation, the adapter drops the pages restored by the child
 * fragment manager, so the pages shown are the ones built for the current selection.
 */
package com.Callavo.bms.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.utility.PreferenceManager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class BillsFragment extends Fragment {
    @BindView(R.id.tabs) TabLayout tabLayout;
    @BindView(R.id.viewpager) ViewPager viewPager;
    @BindView(R.id.sip_year) Spinner sip_year;
    @BindView(R.id.spi_month) Spinner spi_month;

    LayoutInflater inflater;
    PreferenceManager preferenceManager;
    RestCall call;

    View view;
    List<String> spinnerArrayYears;

    /**
     * Stays 0, the fund tab, when the empty constructor is used and no arguments exist.
     */
    int pos=0;

    public BillsFragment() {
    }

    /**
     * pos is the tab shown after each rebuild of the pager; it is kept in the arguments, so a
     * re-created fragment shows the same tab.
     */
    public BillsFragment(int pos) {
        this.pos=pos;
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_blank, container, false);
        // Arguments override the field, so a page re-created through the empty constructor still
        // opens the tab it was made with.
        if (getArguments() != null) pos = getArguments().getInt("pos");
        ButterKnife.bind(this,view);
        preferenceManager=new PreferenceManager(Objects.requireNonNull(getActivity()));
        spinnerArrayYears = new ArrayList<>();
        final Calendar c = Calendar.getInstance();
        // For current year Y, the loop runs from Y+2 down to Y-4, which gives seven entries,
        // newest first. Index 2 therefore selects Y itself.
        int year = c.get(Calendar.YEAR);
        int currentYear = year - 5;
        for (int i = year+2; i > currentYear; i--) {
            spinnerArrayYears.add(String.valueOf(i));
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerArrayYears);
        sip_year.setAdapter(spinnerArrayAdapter);
        sip_year.setSelection(2);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        call = RestClient.createService(RestCall.class);

        // Picking a month or a year reloads the pages for the month and year then shown. The
        // spinners also report their initial selections, and those reports give the first load.
        AdapterView.OnItemSelectedListener periodListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Both values are read from the spinners rather than from the event, so a change
                // in either one sends the pair currently shown. The month is passed as its display
                // text.
                Log.e("@@",spi_month.getSelectedItem().toString()+"  "+sip_year.getSelectedItem().toString());
                initCode(spi_month.getSelectedItem().toString(),sip_year.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        };
        spi_month.setOnItemSelectedListener(periodListener);
        sip_year.setOnItemSelectedListener(periodListener);
    }
    private void initCode(String month, String year) {
        Log.e("##", month+"="+year);

        // Old page views are cleared before a fresh adapter is set. The (month, year) order of
        // this method is swapped here to match the adapter's (year, month) parameters.
        viewPager.removeAllViews();
        BillsFragment.CustomPagerAdapter adapter = new BillsFragment.CustomPagerAdapter(getChildFragmentManager(), year,month);
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the new adapter's titles, and setCurrentItem
        // then returns to the pos tab on every rebuild.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(pos);

    }


    /**
     * Builds pages on request by position and gives both of them the year and month fixed at
     * construction, so a new selection needs a new adapter.
     */
    class CustomPagerAdapter extends FragmentStatePagerAdapter {
        String month,year;

        public CustomPagerAdapter(FragmentManager fm, String year,String month) {
            super(fm);
            this.month = month;
            this.year = year;
            Log.e("@@","111"+month+"  "+year);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;
            // Only positions 0 and 1 occur, because getCount is 2. Any other position would return
            // null.
            if (position == 0) {
                Log.e("@@","22"+month+"  "+year);
                fragment = new MaintenanceFragment(year,month);
            }
            else if (position == 1) {
                Log.e("@@","33"+month+"  "+year);
                fragment = new BillDetailFragment(year,month);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        public CharSequence getPageTitle(int position) {
            String title = null;
            if (position == 0)
                title = "Fund";
            else if (position == 1)
                title = "Bill";
            return title;
        }

        /**
         * Called once after a recreation: the pages the fragment manager restored are removed, as
         * getItem builds them again for the month and year shown.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            FragmentTransaction restored = getChildFragmentManager().beginTransaction();
            // Only children placed in the pager's container are removed, so other child fragments
            // stay. commitNow applies the removal before the pager asks getItem for pages. Since
            // super is not called, no saved page state is restored.
            for (Fragment page : getChildFragmentManager().getFragments()) {
                if (page.getId() == R.id.viewpager) restored.remove(page);
            }
            restored.commitNowAllowingStateLoss();
        }
    }

}
