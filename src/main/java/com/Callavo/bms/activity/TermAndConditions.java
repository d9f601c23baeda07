/*
 * Shows a fixed layout under the terms title with an up arrow; up is routed to Back, so it returns
 * to whichever screen opened this one.
 */
package com.Callavo.bms.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.Callavo.bms.R;

/**
 * The terms and conditions page, opened from the login screen.
 */
public class TermAndConditions extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_and_conditions);
        getSupportActionBar().setTitle(R.string.title_terms);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
