// SKELETON: to be completed by the SOS (#18) issue
package com.Callavo.bms.activity;

import androidx.appcompat.app.AppCompatActivity;

public class SOSAlertActivity extends AppCompatActivity {
}
