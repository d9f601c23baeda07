// SKELETON: to be completed by the Fund & Bills (#5) issue
package com.Callavo.bms.fragment;

import androidx.fragment.app.Fragment;

public class MaintenanceFragment extends Fragment {

    String year, month;

    public MaintenanceFragment(String year, String month) {
        this.year = year;
        this.month = month;
    }

    public void SetAmount(Double due, Double paid) {
    }
}
