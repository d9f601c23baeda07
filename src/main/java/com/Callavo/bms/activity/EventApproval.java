/*
 * Shows one event's name, dates, attendee count and notes from the launching intent and lets the
 * user act on the event. When goingPersion is "0" the edit panel shows; for any other value the
 * yes and no buttons show. Edit and yes both open EventDescription for the same event id and close
 * this screen. Edit also passes the current count and notes, so the form starts filled in; no just
 * closes the screen.
 */
package com.Callavo.bms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Callavo.bms.R;

import io.paperdb.Paper;

public class EventApproval extends AppCompatActivity {

    Button BtnEVentEdit,BtnEVentYes,BtnEVentNo;

    TextView TvNameOfEvent,TvEventDate,TvEventDescription,TvStatus,TvEventPersonAttend,TvEventNotes;
    String notes,attendPerson;
    int position;

    String eventTitel,everDate,eventDescription,eventEndDatee,goingPersion,eventId;
    LinearLayout linear_Edit,linear_yes_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_approval);

        linear_Edit=(LinearLayout)findViewById(R.id.linear_Edit);
        linear_yes_no=(LinearLayout)findViewById(R.id.linear_yes_no);

        BtnEVentEdit=(Button)findViewById(R.id.BtnEVentEdit);
        BtnEVentYes=(Button)findViewById(R.id.BtnEVentYes);
        TvEventNotes=(TextView)findViewById(R.id.TvEventNotes);
        BtnEVentNo=(Button)findViewById(R.id.BtnEVentNo);
        TvNameOfEvent=(TextView)findViewById(R.id.TvNameOfEvent);
        TvEventDate=(TextView)findViewById(R.id.TvEventDate);
        TvEventDescription=(TextView)findViewById(R.id.TvEventDescription);
        TvStatus=(TextView)findViewById(R.id.TvStatus);
        TvEventPersonAttend=(TextView)findViewById(R.id.TvEventPersonAttend);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Paper.init(this);

        // The extras use keys that differ from the fields. The TvEventDescription key holds the
        // text shown as the date, and TvEventDetail and TvEventDetailEnd fill the From and To
        // line.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // EventPosition must be a numeric string; a missing or non-numeric value makes
            // parseInt throw.
            position = Integer.parseInt(extras.getString("EventPosition"));
            eventTitel = extras.getString("TvEventName");
            everDate = extras.getString("TvEventDescription");
            eventDescription = extras.getString("TvEventDetail");
            eventEndDatee = extras.getString("TvEventDetailEnd");
            eventId = extras.getString("EventId");
            goingPersion = extras.getString("goingPersion");
            attendPerson = extras.getString("numberOfPerson");
            notes = extras.getString("notesPerson");

            TvNameOfEvent.setText(eventTitel);
            TvEventDate.setText(everDate);
            // Start 9 and end 11 give "From  9  To 11", keeping the double spaces.
            TvEventDescription.setText("From  "+eventDescription + "  To " + eventEndDatee);

            Log.d("##eventTitel ",eventTitel+"");
            Log.d("##everDate ",everDate+"");
            Log.d("##eventDescription ",eventDescription+"");
            TvEventPersonAttend.setText(attendPerson);
            TvEventNotes.setText(notes);


        }


        // goingPersion is read outside the extras check, so the launching intent must include it.
        if (goingPersion.equalsIgnoreCase("0")) {
            linear_yes_no.setVisibility(View.GONE);
            linear_Edit.setVisibility(View.VISIBLE);

        } else {
            linear_yes_no.setVisibility(View.VISIBLE);
            linear_Edit.setVisibility(View.GONE);

        }


        BtnEVentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Edit=new Intent(EventApproval.this,EventDescription.class);
                Edit.putExtra("EventId",eventId);
                Edit.putExtra("AttendPerson",attendPerson);
                Edit.putExtra("Notes",notes);
                // finish() right after starting the form closes this screen, so backing out of the
                // form returns past it.
                startActivityForResult(Edit,123);
                finish();
            }
        });


        BtnEVentYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Yes=new Intent(EventApproval.this,EventDescription.class);
                Yes.putExtra("EventId",eventId);
                // Only the event id is passed, so the form opens with an empty count and empty
                // notes.
                startActivityForResult(Yes,123);
                finish();
            }
        });
        BtnEVentNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });




    }

}
