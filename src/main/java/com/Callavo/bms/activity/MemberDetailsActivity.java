/*
 * Shows one resident's name, picture, type and family count, taken from the launching intent's
 * extras. It also offers buttons that open a voice call, video call or chat screen for that
 * resident. onCreate binds the views and wires the three buttons, then reads the extras into
 * fields. It calls initCode only when extras exist; initCode fills the header and, 1.5 seconds
 * later, swaps the progress bar for the details container through initView. The button handlers
 * read the same fields at click time, so without extras they pass null values on.
 */
package com.Callavo.bms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.R;
import com.Callavo.bms.utility.Tools;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.Objects;

public class MemberDetailsActivity extends AppCompatActivity {
    FloatingActionButton fab_call, fab_msg, fab_vid_call;
    LinearLayout lin_root_member_details;
    TextView user_name, tv_member_count, tv_member_type;
    RecyclerView recy_vehicel_no;
    ProgressBar ps_bar;
    CircularImageView member_profile;
    /**
     * Copies of the launching extras under the same key names. Each stays null when the bundle or
     * its key is absent, and all of them are forwarded by the button handlers.
     */
    String recidentName, recidentProfile, recidentId, recidentFamilyCount, recidentType, block_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_details);
        fab_call = findViewById(R.id.fab_call);
        fab_msg = findViewById(R.id.fab_msg);
        fab_vid_call = findViewById(R.id.fab_vid_call);
        lin_root_member_details = findViewById(R.id.lin_root_member_details);
        user_name = findViewById(R.id.user_name);
        tv_member_count = findViewById(R.id.tv_member_count);
        recy_vehicel_no = findViewById(R.id.recy_vehicel_no);
        ps_bar = findViewById(R.id.ps_bar);
        member_profile = findViewById(R.id.member_profile);
        tv_member_type = findViewById(R.id.tv_member_type);

        fab_vid_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fab_vid_call();
            }
        });

        fab_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fab_call();
            }
        });

        fab_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fab_msg();
            }
        });

        // requireNonNull makes onCreate throw NullPointerException at this point if the theme
        // gives no action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            recidentName = bundle.getString("recidentName");
            recidentProfile = bundle.getString("recidentProfile");
            recidentId = bundle.getString("recidentId");
            recidentFamilyCount = bundle.getString("recidentFamilyCount");
            recidentType = bundle.getString("recidentType");
            block_name = bundle.getString("block_name");
            initCode();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar home arrow finishes the activity, and the item is still passed to the
        // superclass.
        if (menuItem.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(menuItem);
    }


    private void initCode() {
        // The content stays hidden behind the progress bar until the delayed initView call below
        // reveals it.
        lin_root_member_details.setVisibility(View.GONE);
        ps_bar.setVisibility(View.VISIBLE);
        Tools.displayImageURL(this, member_profile, recidentProfile);
        user_name.setText(recidentName);

        // recidentType must be non-null here or equalsIgnoreCase throws. "1" shows Owner, "3"
        // shows Tenant, and any other value leaves the layout's text in place.
        if (recidentType.equalsIgnoreCase("1"))
            tv_member_type.setText("Owner");

        if (recidentType.equalsIgnoreCase("3"))
            tv_member_type.setText("Tenant");

        // The no-argument Handler posts to the looper of the calling thread, here the main thread,
        // so initView runs there 1500 ms later. The text is set at once and only revealed then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initView();
            }
        }, 1500);

        tv_member_count.setText(recidentFamilyCount);
    }

    private void initView() {
        lin_root_member_details.setVisibility(View.VISIBLE);
        ps_bar.setVisibility(View.GONE);
    }

    /**
     * Opens CallScreen with the resident's id, picture, name and block, tagged with userType
     * "Resident" and from "1". The video and chat handlers below send the same keys.
     */
    public void fab_call() {
        Intent dialogIntent = new Intent(MemberDetailsActivity.this, CallScreen.class);
        dialogIntent.putExtra("userType", "Resident");
        dialogIntent.putExtra("userId", recidentId);
        dialogIntent.putExtra("userProfile", recidentProfile);
        dialogIntent.putExtra("userName", recidentName);
        dialogIntent.putExtra("block_name", block_name);
        dialogIntent.putExtra("from", "1");
        startActivity(dialogIntent);
    }

    public void fab_vid_call() {
        Intent dialogIntent = new Intent(MemberDetailsActivity.this, VideoCallActivity.class);
        dialogIntent.putExtra("userType", "Resident");
        dialogIntent.putExtra("userId", recidentId);
        dialogIntent.putExtra("userProfile", recidentProfile);
        dialogIntent.putExtra("userName", recidentName);
        dialogIntent.putExtra("block_name", block_name);
        dialogIntent.putExtra("from", "1");
        startActivity(dialogIntent);
    }


    /**
     * The chat screen gets the same extras as the call screens plus sentTo "0".
     */
    public void fab_msg() {
        Intent dialogIntent = new Intent(MemberDetailsActivity.this, ChatViewActivity.class);
        dialogIntent.putExtra("userType", "Resident");
        dialogIntent.putExtra("userId", recidentId);
        dialogIntent.putExtra("userProfile", recidentProfile);
        dialogIntent.putExtra("userName", recidentName);
        dialogIntent.putExtra("from", "1");
        dialogIntent.putExtra("block_name", block_name);
        dialogIntent.putExtra("sentTo", "0");
        startActivity(dialogIntent);
    }
}
