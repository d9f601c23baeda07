/*
 * Lets the user choose between two images that lead to registration. Either choice opens
 * RegistrationActivity with the societyId and mobileUser from the extras and a type code: "0" for
 * owner and "1" for rented. The activity closes when it receives no extras.
 */
package com.Callavo.bms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.Callavo.bms.R;
import com.Callavo.bms.utility.Tools;

public class ChooseUserTypeActivity extends AppCompatActivity {
    ImageView rented,owner;
    String mobileUser;
    String societyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_user_type);


        rented = (ImageView)findViewById(R.id.rented);
        owner = (ImageView)findViewById(R.id.owner);


        Bundle bundle = getIntent().getExtras();

        rented.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rented();
            }
        });

        owner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                owner();
            }
        });


        // This toast appears on every creation, before the extras are checked.
        Tools.toast(this," Verify ..",2);


        // The click listeners are already set, but finish() closes the screen before they can be
        // used when extras are missing.
        if(bundle!=null){
            mobileUser = bundle.getString("mobileUser");
            societyId = bundle.getString("societyId");

        }else finish();
    }

    /**
     * Type "0" marks the owner choice. rented() sends "1" with the same two extras.
     */
    public void owner() {
        Intent intent = new Intent(ChooseUserTypeActivity.this,RegistrationActivity.class);
        intent.putExtra("societyId",societyId);
        intent.putExtra("mobileUser",mobileUser);
        intent.putExtra("type","0");
        startActivity(intent);
    }

    public void rented() {
        Intent intent = new Intent(ChooseUserTypeActivity.this,RegistrationActivity.class);
        intent.putExtra("societyId",societyId);
        intent.putExtra("mobileUser",mobileUser);
        intent.putExtra("type","1");
        startActivity(intent);
    }
}
