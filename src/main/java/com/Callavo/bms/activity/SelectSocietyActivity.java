// SKELETON: to be completed by the Sign up (#3) issue
package com.Callavo.bms.activity;

import androidx.appcompat.app.AppCompatActivity;

public class SelectSocietyActivity extends AppCompatActivity {
}
