// SKELETON: to be completed by the Poll (#15) issue
package com.Callavo.bms.fragment;

import androidx.fragment.app.Fragment;

public class VotingFragment extends Fragment {

    public VotingFragment() {
        // Required empty public constructor
    }
}
