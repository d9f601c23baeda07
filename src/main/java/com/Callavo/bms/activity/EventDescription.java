/*
 * Collects an attendee count and notes for an event and sends them to the server as an attend-list
 * entry. The save button runs the Saripaar validator, and onValidationFailed marks the fields that
 * fail. onValidationSucceeded posts the event id from the intent with the society, user, unit and
 * user name held in preferences. A reply whose status matches SUCCESS_CODE closes the form, while
 * any other status or a network error leaves it open with a toast.
 */
package com.Callavo.bms.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Callavo.bms.R;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.EventResponse;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;
import com.google.android.material.textfield.TextInputLayout;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class EventDescription extends AppCompatActivity implements Validator.ValidationListener {
    Button BtnSave;
    Validator validator;
    Tools tools;
    PreferenceManager preferenceManager;
    String eventId,attendPerson,notes;

    TextInputLayout inputNotes,inputPersoneDetails;
    EditText etNotes;
    /**
     * The validator checks only annotated fields, so the person count must be non-empty while the
     * notes may be left blank.
     */
    @NotEmpty
    EditText etPersonDetails;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_description);

        BtnSave=(Button)findViewById(R.id.BtnSave);
        etNotes=(EditText)findViewById(R.id.etNotes);
        inputNotes=(TextInputLayout)findViewById(R.id.input_Notes);
        etPersonDetails=(EditText) findViewById(R.id.etPersonDetails);
        inputPersoneDetails=(TextInputLayout)findViewById(R.id.input_PersoneDetails);

        // The validator inspects this activity's annotated fields when validate runs, and reports
        // the outcome to this activity.
        validator = new Validator(this);
        validator.setValidationListener(this);
        tools = new Tools(this);
        preferenceManager = new PreferenceManager(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            eventId = extras.getString("EventId");
            attendPerson = extras.getString("AttendPerson");
            notes = extras.getString("Notes");

            // Values from the edit path prefill the form; when a key is absent, the field is set
            // to null and shows empty.
            etPersonDetails.setText(attendPerson);
            etNotes.setText(notes);


        }



        BtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BtnSave();
            }
        });

    }

    public void BtnSave() {
        // Validation reports back through onValidationSucceeded or onValidationFailed; each tap
        // that passes sends its own request.
        validator.validate();
    }
    @Override
    public void onValidationSucceeded() {
        // The loading indicator is stopped in both onNext and onError, since onCompleted does
        // nothing.
        tools.showLoading();
        RestCall call = RestClient.createService(RestCall.class);
        // Both text fields are sent as typed, without trimming. Callbacks arrive on a new thread,
        // so UI work is posted with runOnUiThread.
        call.setAttendList(VariableBag.API_KEY,"addEventAttendList",
                preferenceManager.getSocietyId(),eventId, preferenceManager.getRegisteredUserId(),
                preferenceManager.getUnitId(),etPersonDetails.getText().toString(),etNotes.getText().toString(),
                preferenceManager.getUserName()).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread()).subscribe(new Subscriber<EventResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(final Throwable e) {
                EventDescription.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tools.stopLoading();
                        Tools.toast(EventDescription.this,e.getMessage(), 2);
                    }
                });

            }

            @Override
            public void onNext(final EventResponse eventResponse) {

                EventDescription.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tools.stopLoading();
                        // On success the server message is shown and the form closes; otherwise
                        // the form stays open so the user can save again.
                        if (eventResponse.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                            Tools.toast(EventDescription.this, eventResponse.getMessage(), 2);
                            finish();
                        } else {
                            Tools.toast(EventDescription.this, eventResponse.getMessage(), 1);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // getCollatedErrorMessage joins the messages of every failed rule for a view. EditTexts
        // show the message inline, and any other view falls back to a long toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
