// SKELETON: to be completed by the Balance sheet (#6) issue
package com.Callavo.bms.fragment;

import androidx.fragment.app.Fragment;

public class IncomeBalanceSheetFragment extends Fragment {

    String year, month, bId;

    public IncomeBalanceSheetFragment(String year, String month, String bId) {
        this.year = year;
        this.month = month;
        this.bId = bId;
    }
}
