/*
 * Shows the announcement details layout and nothing else; it reads no extras and loads no data.
 */
package com.Callavo.bms.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.Callavo.bms.R;

public class AnnounceDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announce_details);
    }
}
