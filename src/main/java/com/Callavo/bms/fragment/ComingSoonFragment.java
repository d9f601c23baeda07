/*
 * Shows a static placeholder screen: onCreateView inflates fragment_coming_soon without attaching
 * it to the container. The fragment holds no state and makes no calls.
 */
package com.Callavo.bms.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.Callavo.bms.R;

public class ComingSoonFragment extends Fragment {


    public ComingSoonFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_coming_soon, container, false);
    }


}
