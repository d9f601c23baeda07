package com.Callavo.bms.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.Callavo.bms.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Screen for entering a feedback subject and message. onCreate only binds the views from the
 * layout.
 */
public class FeedBack extends AppCompatActivity {

    EditText etFeedbackMassage,etFeedbackSubject;
    Button BtnFeedBackSave;
    TextInputLayout inputFeedbackMassage,inputFeedbackSubject;
    LinearLayout linFeedback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        // getSupportActionBar() returns null when the theme has no action bar, and this line would
        // then throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        linFeedback =(LinearLayout)findViewById(R.id.linFeedback);
        inputFeedbackSubject=(TextInputLayout)findViewById(R.id.input_FeedbackSubject);
        etFeedbackSubject=(EditText)findViewById(R.id.etFeedbackSubject);
        BtnFeedBackSave=(Button)findViewById(R.id.BtnFeedBackSave);
        inputFeedbackMassage=(TextInputLayout)findViewById(R.id.input_FeedbackMassage);
        inputFeedbackSubject=(TextInputLayout)findViewById(R.id.input_FeedbackSubject);
        linFeedback=(LinearLayout)findViewById(R.id.linFeedback);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this screen. Every other item is handed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
