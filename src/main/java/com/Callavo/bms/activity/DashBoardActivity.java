package com.Callavo.bms.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.Callavo.bms.R;
import com.Callavo.bms.fragment.HomeFragment;
import com.Callavo.bms.utility.PreferenceManager;

/**
 * The dashboard: HomeFragment's menu, and the screen of each tile shown over it under the
 * tile's title. A user with no login session is sent to the login screen.
 */
public class DashBoardActivity extends AppCompatActivity {

    PreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = new PreferenceManager(this);
        if (!preferenceManager.isLoginSession()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_dash_board);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                showTitle();
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, new HomeFragment())
                    .commit();
        }
        showTitle();
        showCallVid();
    }

    /**
     * A call or SOS push that found no live screen (FirebaseDataReceiver) arrives here with
     * callVid: "1" voice and "2" video calls ring on the incoming screen, "3" is a missed call,
     * "4" an SOS alert; each keeps the push's extras.
     */
    private void showCallVid() {
        String callVid = getIntent().getStringExtra("callVid");
        if ("1".equals(callVid) || "2".equals(callVid)) {
            startActivity(new Intent(this, IncommingCallActivity.class).putExtras(getIntent()));
        } else if ("3".equals(callVid)) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.call_missed, getIntent().getStringExtra("userName"),
                            getIntent().getStringExtra("block_name"), getIntent().getStringExtra("time")))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } else if ("4".equals(callVid)) {
            startActivity(new Intent(this, SOSAlertActivity.class).putExtras(getIntent()));
        }
    }

    /**
     * Shows fragment in place of the current screen under title; Back returns to the screen
     * before it. id names the screen (its fragment tag).
     */
    public void addFrag(Fragment fragment, String title, int id) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment, String.valueOf(id))
                .addToBackStack(title)
                .commit();
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void showTitle() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        if (count == 0) {
            getSupportActionBar().setTitle(R.string.title_home);
        } else {
            getSupportActionBar().setTitle(fragmentManager.getBackStackEntryAt(count - 1).getName());
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(count > 0);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
