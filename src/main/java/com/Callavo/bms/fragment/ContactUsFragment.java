/*
 * Inflates the contact layout, binds its views with ButterKnife and makes the button open the
 * phone dialer with the office number taken from string resources.
 */
package com.Callavo.bms.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;

/**
 * The society office's phone and e-mail rows; the button dials the office.
 */
public class ContactUsFragment extends Fragment {

    @BindView(R.id.LinContact)
    LinearLayout LinContact;
    @BindView(R.id.linContact1)
    LinearLayout linContact1;
    @BindView(R.id.BtnClick)
    Button btnClick;

    public ContactUsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        // Fills the @BindView fields from the inflated view, so it must run before btnClick is
        // used below.
        ButterKnife.bind(this, view);

        btnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // places the call and no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.contact_phone))));
            }
        });
        return view;
    }
}
