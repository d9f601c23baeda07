/*
 * Shows one poll and either takes the unit's vote or shows the tally. The poll id, question,
 * description and status come in as intent extras. onCreate reads them and, for status "0", calls
 * getOptions, which fetches the options and builds one radio button per option in a RadioGroup
 * added to lyt_option. Any other status calls getResult instead. The vote button runs vote, which
 * maps the checked button back to its option and hands the poll id and option id to VoteSubmite.
 * Each request runs on the io scheduler and reports on a new thread, so every onNext moves to
 * runOnUiThread before touching views.
 */
package com.Callavo.bms.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.R;
import com.Callavo.bms.adapter.ElectionResultAdapter;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.CommonResponce;
import com.Callavo.bms.networkResponce.ElectionResultResponse;
import com.Callavo.bms.networkResponce.VotingOptionResponce;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;

import rx.Observer;
import rx.schedulers.Schedulers;

public class VotingDetails extends AppCompatActivity {

    TextView tvtitle, tvDescription;
    RecyclerView ElectionResult;
    /**
     * Filled from the intent in onCreate: id is the poll id sent with every request, and status
     * picks between the voting branch and the results branch.
     */
    String id, desc, que, status;
    Button BtnVote;
    RestCall restCall;
    /**
     * radiogroup is looked up from the layout, while radioGroup is built in code; radioGroup is
     * the one that holds the option buttons and that vote reads.
     */
    RadioGroup radiogroup, radioGroup;
    PreferenceManager preferenceManager;
    LinearLayout lyt_thanku;
    /**
     * Assigned in getOptions before any option button is created, so by the time vote sees a
     * checked button this list is already in place.
     */
    VotingOptionResponce votingOptions;
    ProgressBar loading;
    LinearLayout votingDetails, lyt_close, lyt_open,lyt_option;
    RadioGroup.LayoutParams layoutParams;
    Tools tools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voting_details);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        ElectionResult = (RecyclerView) findViewById(R.id.result);
        BtnVote = (Button) findViewById(R.id.BtnVote);
        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        lyt_thanku = (LinearLayout) findViewById(R.id.lyt_thanku);
        loading=(ProgressBar)findViewById(R.id.loading);
        votingDetails=(LinearLayout)findViewById(R.id.votingDetails);
        lyt_close=(LinearLayout)findViewById(R.id.lyt_close);
        lyt_open=(LinearLayout)findViewById(R.id.lyt_open);
        lyt_option=(LinearLayout)findViewById(R.id.lyt_option);
        BtnVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vote();
            }
        });


        // Built in code rather than taken from the layout, and only shown once getOptions attaches
        // it to lyt_option.
        radioGroup = new RadioGroup(this);

        radioGroup.setOrientation(RadioGroup.VERTICAL);

        restCall = RestClient.createService(RestCall.class);
        tools = new Tools(this);
        ElectionResult.setLayoutManager(new LinearLayoutManager(this));
        id = getIntent().getStringExtra("id");
        desc = getIntent().getStringExtra("desc");
        que = getIntent().getStringExtra("que");
        status=getIntent().getStringExtra("status");
        preferenceManager = new PreferenceManager(this);

        tvtitle.setText(que);
        tvDescription.setText(desc);


        // Status "0" shows lyt_open and loads the options; any other value shows lyt_close and
        // loads the results. Both branches hide the progress bar at once, before any reply
        // arrives.
        if (status.equals("0")) {

            loading.setVisibility(View.GONE);
            votingDetails.setVisibility(View.VISIBLE);
            getOptions();
            lyt_open.setVisibility(View.VISIBLE);
            lyt_close.setVisibility(View.GONE);

        } else {
            loading.setVisibility(View.GONE);
            votingDetails.setVisibility(View.VISIBLE);

            lyt_open.setVisibility(View.GONE);
            lyt_close.setVisibility(View.VISIBLE);
            getResult(id);

        }

    }

    //get Election for vote
    public void getOptions() {
        // Sends the poll id together with the unit id stored in preferences, so the reply can say
        // whether this unit has already voted.
        restCall.getVotingOptions(VariableBag.API_KEY, "getVotingOptionList", id, preferenceManager.getUnitId()).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<VotingOptionResponce>() {

                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(Throwable e) {
                                   Tools.toast(VotingDetails.this, e.getMessage(), 1);
                               }

                               @Override
                               public void onNext(final VotingOptionResponce votingOptionResponse) {

                                   runOnUiThread(new Runnable() {
                                       @Override
                                       public void run() {
                                           if (votingOptionResponse.getStatus().equals(VariableBag.SUCCESS_CODE)) {
                                               votingOptions = votingOptionResponse;

                                               // Option buttons are built only when votingSubmitted
                                               // matches FAIL_CODE, ignoring case; any other value
                                               // hides the option area, shows lyt_thanku and toasts
                                               // that the vote is already in.
                                               if (votingOptionResponse.getVotingSubmitted().equalsIgnoreCase(VariableBag.FAIL_CODE)) {
                                                   for (int i = 0; i < votingOptionResponse.getOption().size(); i++) {
                                                       RadioButton rb = new RadioButton(VotingDetails.this);
                                                       // The button id is the option's list index, so
                                                       // getCheckedRadioButtonId in vote gives that index
                                                       // back; for example the third option gets id 2 and
                                                       // vote reads getOption().get(2).
                                                       rb.setId(i);                                               // here to get the id of element
                                                       rb.setText(votingOptionResponse.getOption().get(i).getOptionName());
                                                       layoutParams = new RadioGroup.LayoutParams(
                                                               RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
                                                       radioGroup.addView(rb, layoutParams);

                                                   }
                                                   // The group is attached only after all its buttons
                                                   // are in it; getOptions runs once, from onCreate.
                                                   lyt_option.addView(radioGroup);

                                               } else {

                                                   lyt_option.setVisibility(View.GONE);
                                                   lyt_thanku.setVisibility(View.VISIBLE);
                                                   Tools.toast(VotingDetails.this, "Your Vote is Already Submited", 2);
                                               }
                                           } else {
                                               // A non-success status is only logged, and the
                                               // screen keeps its current content.
                                               Log.e("##", votingOptionResponse.getMessage());
                                           }
                                       }
                                   });
                               }
                           }
                );
    }

    public void vote() {
        // This local id hides the poll id field, which is why the submit call below uses this.id.
        // A value of -1 is what RadioGroup returns when no button is checked.
        int id = radioGroup.getCheckedRadioButtonId();
        Log.e("##", String.valueOf(id));
        if (id != -1) {
            Log.e("##", votingOptions.getOption().get(id).getOptionName());
            // Sends the option's voting option id from the server reply, not the button index.
            VoteSubmite(this.id, votingOptions.getOption().get(id).getVotingOptionId());

        } else {
            Tools.toast(this, "Please Select any Option", 1);
        }
    }

    //For Sumbmit Vote
    public void VoteSubmite(String v_id, String v_o_id) {
        // The loading indicator is stopped in onNext before the status is checked, so it stops for
        // both success and failure replies, and in onError.
        tools.showLoading();
        // Sends the poll id, unit id, society id and chosen option id. On success the reply
        // message is toasted and finish closes the screen; on failure the message is toasted and
        // the user stays on the screen to try again.
        restCall.AddVoting(VariableBag.API_KEY, "addVote", v_id, preferenceManager.getUnitId(), preferenceManager.getSocietyId(), v_o_id).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<CommonResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        tools.stopLoading();
                        Tools.toast(VotingDetails.this, e.getMessage(), 1);
                    }

                    @Override
                    public void onNext(final CommonResponce commonResponce) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                tools.stopLoading();
                                if (commonResponce.getStatus().equals(VariableBag.SUCCESS_CODE)) {

                                    Tools.toast(VotingDetails.this, commonResponce.getMessage(), 2);
                                    finish();

                                } else {
                                    Tools.toast(VotingDetails.this, commonResponce.getMessage(), 1);
                                }

                            }
                        });
                    }
                });

    }

    public void getResult(String v_id) {

        // The result request needs only the poll id; no unit or society id is sent.
        restCall.GetPollRsult(VariableBag.API_KEY,"getVotingResult",v_id).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<ElectionResultResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("##",String.valueOf(e.getMessage()));
                        Tools.toast(VotingDetails.this, e.getMessage(), 1);
                    }

                    @Override
                    public void onNext(final ElectionResultResponse electionResultResponse) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // On success the whole response goes to a new
                                // ElectionResultAdapter, replacing any earlier one; otherwise only
                                // the server message is toasted.
                                if(electionResultResponse.getStatus().equals(VariableBag.SUCCESS_CODE)){
                                    loading.setVisibility(View.GONE);
                                    votingDetails.setVisibility(View.VISIBLE);
                                    lyt_close.setVisibility(View.VISIBLE);
                                    ElectionResultAdapter electionResultAdapter=new ElectionResultAdapter(VotingDetails.this,electionResultResponse);
                                    ElectionResult.setAdapter(electionResultAdapter);


                                }else {
                                    Tools.toast(VotingDetails.this,electionResultResponse.getMessage(),1);
                                }
                            }
                        });

                    }
                });
    }
}
