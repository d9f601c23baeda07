// SKELETON: to be completed by the Calls (#23) issue
package com.Callavo.bms.activity;

import androidx.appcompat.app.AppCompatActivity;

public class VideoCallActivity extends AppCompatActivity {

    public void endCall(String details) {
    }
}
