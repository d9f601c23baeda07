// SKELETON: to be completed by the Staff (#10) issue
package com.Callavo.bms.fragment;

import androidx.fragment.app.Fragment;

public class StaffFragment extends Fragment {

    public StaffFragment() {
        // Required empty public constructor
    }
}
