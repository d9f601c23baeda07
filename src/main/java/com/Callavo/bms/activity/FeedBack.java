/*
 * Collects a feedback subject and message and posts them with the society id and the registered
 * user id from preferences. sendFeedback checks both trimmed fields, shows a loading view while
 * the request runs, and closes the screen on a success status.
 */
package com.Callavo.bms.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.Callavo.bms.R;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.CommonResponce;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;
import com.google.android.material.textfield.TextInputLayout;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Screen for entering a feedback subject and message. Save sends both to the society's server;
 * each is required.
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

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        linFeedback =(LinearLayout)findViewById(R.id.linFeedback);
        inputFeedbackSubject=(TextInputLayout)findViewById(R.id.input_FeedbackSubject);
        etFeedbackSubject=(EditText)findViewById(R.id.etFeedbackSubject);
        BtnFeedBackSave=(Button)findViewById(R.id.BtnFeedBackSave);
        inputFeedbackMassage=(TextInputLayout)findViewById(R.id.input_FeedbackMassage);
        inputFeedbackSubject=(TextInputLayout)findViewById(R.id.input_FeedbackSubject);
        linFeedback=(LinearLayout)findViewById(R.id.linFeedback);
        etFeedbackMassage=(EditText)findViewById(R.id.etFeedbackMassage);
        BtnFeedBackSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFeedback();
            }
        });
    }

    private void sendFeedback() {
        String subject = etFeedbackSubject.getText().toString().trim();
        String message = etFeedbackMassage.getText().toString().trim();
        // Each field's error is set or cleared on every tap. A field that has been filled in loses
        // its old error even while the other field is still empty.
        inputFeedbackSubject.setError(subject.isEmpty() ? getString(R.string.feedback_subject_required) : null);
        inputFeedbackMassage.setError(message.isEmpty() ? getString(R.string.feedback_message_required) : null);
        // Text made only of spaces counts as empty because both values were trimmed.
        if (subject.isEmpty() || message.isEmpty()) {
            return;
        }
        // This Tools instance owns the loading view. Both onNext and onError stop it, so it never
        // stays up after a reply or a failure.
        final Tools tools = new Tools(this);
        tools.showLoading();
        PreferenceManager preferenceManager = new PreferenceManager(this);
        // Results are observed on a new background thread, not the main thread, which is why the
        // status handling below is posted through runOnUiThread.
        RestClient.createService(RestCall.class)
                .addFeedback(VariableBag.API_KEY, "addFeedback", preferenceManager.getSocietyId(),
                        preferenceManager.getRegisteredUserId(), subject, message)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<CommonResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        tools.stopLoading();
                        Tools.toast(FeedBack.this, e.getMessage(), 1);
                    }

                    @Override
                    public void onNext(final CommonResponce commonResponce) {
                        tools.stopLoading();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The status is compared to the success code ignoring case.
                                // Success closes the screen; any other status keeps the typed text
                                // so the user can try again.
                                if (commonResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                                    Tools.toast(FeedBack.this, commonResponce.getMessage(), 2);
                                    finish();
                                } else {
                                    Tools.toast(FeedBack.this, commonResponce.getMessage(), 1);
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
