// SKELETON: to be completed by the Fund & Bills (#5) issue
package com.Callavo.bms.fragment;

import androidx.fragment.app.Fragment;

public class InvoiceFragment extends Fragment {

    String url;

    public InvoiceFragment(String url) {
        this.url = url;
    }
}
