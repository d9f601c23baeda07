// SKELETON: to be completed by the Dashboard menu (#21) issue
package com.Callavo.bms.fragment;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

public class ContactUsFragment extends Fragment {

    LinearLayout LinContact;
    LinearLayout linContact1;
    Button btnClick;

    public ContactUsFragment() {
        // Required empty public constructor
    }
}
