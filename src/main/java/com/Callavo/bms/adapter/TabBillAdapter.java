/*
 * Supplies a two-page pager for one billing period. Page 0 is a BillDetailFragment and page 1 a
 * MaintenanceFragment, both built from the constructor's year and month, with the titles "Bill"
 * and "Maintanence".
 */
package com.Callavo.bms.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.Callavo.bms.fragment.BillDetailFragment;
import com.Callavo.bms.fragment.MaintenanceFragment;

public class TabBillAdapter extends FragmentPagerAdapter {
    /**
     * Period passed unchanged into both fragments; it is set only once, so showing another month
     * needs a new adapter.
     */
    String month, year;

    public TabBillAdapter(FragmentManager fm, String year, String month) {
        super(fm);
        this.year = year;
        this.month = month;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new BillDetailFragment(year, month);
            case 1:
                return new MaintenanceFragment(year, month);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {


        switch (position) {
            case 0:
                return "Bill";
            default:
                return "Maintanence";
        }
    }
}
