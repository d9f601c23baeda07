// SKELETON: to be completed by the Vehicles (#8) issue
package com.Callavo.bms.fragment;

import androidx.fragment.app.Fragment;

public class VehiclesFragment extends Fragment {

    public VehiclesFragment() {
        // Required empty public constructor
    }
}
