/*
 * Shows the alert over the lock screen, fills four labels from the push extras, and ties the sound
 * to the activity's lifetime. The service starts in onCreate and stops in onDestroy, so the
 * dismiss button, Back or the system closing the screen all stop the ringing.
 */
package com.Callavo.bms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Callavo.bms.R;
import com.Callavo.bms.service.BackgroundSoundService;

/**
 * Full-screen SOS alert from a push (FirebaseDataReceiver, or the dashboard for an older one):
 * shows what, from whom, for whom and when, and rings through BackgroundSoundService until
 * dismissed.
 */
public class SOSAlertActivity extends AppCompatActivity {

    TextView tv_sos_title, tv_sos_by, tv_sos_for, tv_sos_time;
    Button btn_sos_dismiss;
    /**
     * Kept so onDestroy can stop the same service. It stays null when the screen closes early for
     * lack of extras, which the null check in onDestroy relies on.
     */
    Intent svc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the screen wakes up and shows over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_sos_alert);
        tv_sos_title = findViewById(R.id.tv_sos_title);
        tv_sos_by = findViewById(R.id.tv_sos_by);
        tv_sos_for = findViewById(R.id.tv_sos_for);
        tv_sos_time = findViewById(R.id.tv_sos_time);
        btn_sos_dismiss = findViewById(R.id.btn_sos_dismiss);

        Bundle extras = getIntent().getExtras();
        // An intent without extras has nothing to show, so the screen closes before any sound
        // starts.
        if (extras == null) {
            finish();
            return;
        }
        tv_sos_title.setText(extras.getString("sos_title"));
        tv_sos_by.setText(getString(R.string.sos_by, extras.getString("sos_by")));
        tv_sos_for.setText(getString(R.string.sos_for, extras.getString("sos_for")));
        tv_sos_time.setText(getString(R.string.sos_time, extras.getString("otime")));

        svc = new Intent(this, BackgroundSoundService.class);
        startService(svc);
        btn_sos_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (svc != null) {
            stopService(svc);
        }
    }
}
