// SKELETON: to be completed by the Visitors (#9) issue
package com.Callavo.bms.fragment;

import androidx.fragment.app.Fragment;

public class VisitorFragment extends Fragment {

    public VisitorFragment() {
        // Required empty public constructor
    }
}
