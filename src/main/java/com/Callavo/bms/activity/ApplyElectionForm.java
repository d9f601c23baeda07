/*
 * Runs one election for the signed-in user. Depending on the launch extras, it shows results,
 * checks and submits a nomination, or lists vote options and records a vote. onCreate reads id,
 * name, desc and status, then calls getResult or getStatus. getStatus can go on to getOptions,
 * whose reply fills the shared votingOptions and builds the radio buttons that Evote reads.
 * BtnVote leads to a nomination submit and BtnElectionVote to a vote post. Every reply is observed
 * on a new thread, and view work is posted back with runOnUiThread.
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

/**
 * Election screen driven by the "status" extra. "2" and "3" load results; every other value first
 * checks the user's nomination status.
 */
public class ApplyElectionForm extends AppCompatActivity  {

    /**
     * Rebuilt in code during onCreate, filled by getOptions and attached to lyt_option. Evote
     * reads its checked id.
     */
    RadioGroup radioGroup;
    RestCall restCall;
    ProgressBar loading;
    /**
     * Set only by a successful getOptions reply. Evote indexes its option list with the checked
     * radio id.
     */
    VotingOptionResponce votingOptions;
    Button BtnVote, BtnElectionVote;
    /**
     * Panels switched on by reply outcomes: lyt_option for choices, lyt_thanku after a vote,
     * lyt_close with results, lyt_open when the status check is not successful, and
     * lyt_result_wait when results are not ready.
     */
    LinearLayout lyt_option, lyt_thanku, lyt_close, lyt_open, lyt_result_wait, votingDetails;
    RadioGroup.LayoutParams layoutParams;
    PreferenceManager preferenceManager;
    Tools tools;
    /**
     * Election id, name, description and status from the launch extras. status also steers how the
     * getStatus and getResult replies are handled.
     */
    String que, desc, status, id;
    TextView tvDescription, tvtitle;
    RadioGroup radiogroup;
    RecyclerView ElectionResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_election_form);
        loading = findViewById(R.id.loading);
        votingDetails = findViewById(R.id.votingDetails);
        lyt_result_wait = findViewById(R.id.lyt_result_wait);
        lyt_close = findViewById(R.id.lyt_close);
        lyt_open = findViewById(R.id.lyt_open);
        BtnVote = findViewById(R.id.BtnVote);
        radioGroup = findViewById(R.id.radiogroup);
        lyt_thanku = findViewById(R.id.lyt_thanku);
        lyt_option = findViewById(R.id.lyt_option);
        tvDescription = findViewById(R.id.tvDescription);
        tvtitle = findViewById(R.id.tvtitle);
        BtnElectionVote = findViewById(R.id.BtnElectionVote);
        ElectionResult = findViewById(R.id.result);

        BtnElectionVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Evote();
            }
        });
        BtnVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vote();
            }
        });

        // Replaces the view found by R.id.radiogroup with a fresh vertical group. This group
        // exists only in code until getOptions adds it to lyt_option.
        radioGroup = new RadioGroup(ApplyElectionForm.this);
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        // One service instance serves every request on this screen.
        restCall = RestClient.createService(RestCall.class);

        ElectionResult.setLayoutManager(new LinearLayoutManager(this));
        tools = new Tools(this);
        // All four extras are read as strings. The election id is sent with every request.
        id = getIntent().getStringExtra("id");
        desc = getIntent().getStringExtra("desc");
        que = getIntent().getStringExtra("name");
        status = getIntent().getStringExtra("status");
        preferenceManager = new PreferenceManager(this);
        tvtitle.setText(que);
        tvDescription.setText(desc);
        // The "status" extra is required, since equals is called on it directly. "2" and "3" fetch
        // results. "0" shows the details panel at once and then checks status. Any other value
        // checks status without showing the panel first.
        if (status.equals("2") || status.equals("3")) {
            loading.setVisibility(View.VISIBLE);
            getResult(id);

        } else if (status.equals("0")) {
            loading.setVisibility(View.GONE);
            votingDetails.setVisibility(View.VISIBLE);
            getStatus(id, preferenceManager.getRegisteredUserId());
        } else {
            getStatus(id, preferenceManager.getRegisteredUserId());
        }

    }

    /**
     * Submits a nomination rather than a vote. It passes the registered user, society and unit ids
     * to VoteSubmite, which adds the stored user name.
     */
    public void vote() {
        VoteSubmite(id, preferenceManager.getRegisteredUserId(), preferenceManager.getSocietyId(), preferenceManager.getUnitId());
    }

    /**
     * Radio ids were set to list positions in getOptions, so the checked id is also an index into
     * votingOptions. For example, the third option has id 2 and maps to getOption().get(2). An id
     * of -1 means nothing is checked.
     */
    public void Evote() {
        int id = radioGroup.getCheckedRadioButtonId();
        if (id == -1) {

            Tools.toast(ApplyElectionForm.this, "Please Select any Option", 1);

        } else {
            Tools.toast(ApplyElectionForm.this, "Your Vote going to :" + votingOptions.getOption().get(id).getOptionName(), 2);
            // this.id is the election id; the local id here is the checked radio id used only as
            // the option index.
            AddVote(this.id, preferenceManager.getRegisteredUserId(),preferenceManager.getSocietyId(), votingOptions.getOption().get(id).getVotingOptionId());
        }
    }



    /**
     * Called for status "2" and "3". On SUCCESS_CODE the result list is shown; otherwise the
     * waiting panel appears only when status equals "3".
     */
    public void getResult(String electionId) {

        // The election id alone selects the result set, under the "getElectionResult" action.
        restCall.getElectionResult(VariableBag.API_KEY, "getElectionResult", electionId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<ElectionResultResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {
                        // String.valueOf keeps a null message from reaching Log.e, which needs a
                        // non-null message.
                        Log.e("##", String.valueOf(e.getMessage()));
                        ApplyElectionForm.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loading.setVisibility(View.GONE);
                                Tools.toast(ApplyElectionForm.this, e.getMessage(), 1);
                            }
                        });
                    }

                    @Override
                    public void onNext(final ElectionResultResponse electionResultResponse) {
                        ApplyElectionForm.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The comparison with SUCCESS_CODE here is case-sensitive.
                                if (electionResultResponse.getStatus().equals(VariableBag.SUCCESS_CODE)) {

                                    loading.setVisibility(View.GONE);
                                    votingDetails.setVisibility(View.VISIBLE);
                                    lyt_close.setVisibility(View.VISIBLE);
                                    // The adapter receives the whole response and renders its
                                    // result rows in the ElectionResult list.
                                    ElectionResultAdapter electionResultAdapter = new ElectionResultAdapter(ApplyElectionForm.this, electionResultResponse);
                                    ElectionResult.setAdapter(electionResultAdapter);

                                } else {
                                    if (status.equalsIgnoreCase("3")) {

                                        loading.setVisibility(View.GONE);
                                        lyt_result_wait.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
                    }

                });


    }

    public void getStatus(String electionId, String UserId) {

        // Asks the server for this user's nomination status under the "ApplyStatus" action.
        restCall.GetElectionStatus(VariableBag.API_KEY, "ApplyStatus", electionId, UserId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<CommonResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {
                        ApplyElectionForm.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loading.setVisibility(View.GONE);
                                Tools.toast(ApplyElectionForm.this, e.getMessage(), 1);
                            }
                        });
                    }


                    @Override
                    public void onNext(final CommonResponce commonResponce) {
                        ApplyElectionForm.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Success with status "1" moves on to loading the vote options.
                                // Success with any other status only shows a waiting toast. A
                                // non-success reply reveals lyt_open inside the details panel.
                                if (commonResponce.getStatus().equals(VariableBag.SUCCESS_CODE)) {
                                    if (status.equals("1")) {
                                        loading.setVisibility(View.VISIBLE);
                                        getOptions();
                                    } else {

                                        Tools.toast(ApplyElectionForm.this, "Waiting For Nomination Approval", 2);
                                    }

                                } else {

                                    loading.setVisibility(View.GONE);
                                    votingDetails.setVisibility(View.VISIBLE);
                                    lyt_open.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * The loading indicator shown here is cleared in onNext and onError. The screen closes only
     * when the reply status equals SUCCESS_CODE.
     */
    public void AddVote(String electionId, String UserId, String SocityId, String optionId) {
        tools.showLoading();
        // Posts the chosen option's VotingOptionId under "addElectionVote", together with the
        // election, user and society ids.
        restCall.AddElectionvote(VariableBag.API_KEY, "addElectionVote", electionId, UserId, SocityId, optionId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<CommonResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        tools.stopLoading();
                        Tools.toast(ApplyElectionForm.this, e.getMessage(), 1);
                    }



                    @Override
                    public void onNext(final CommonResponce commonResponce) {
                        ApplyElectionForm.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tools.stopLoading();
                                if (commonResponce.getStatus().equals(VariableBag.SUCCESS_CODE)) {
                                    Tools.toast(ApplyElectionForm.this, commonResponce.getMessage(), 2);
                                    finish();
                                } else {

                                    Tools.toast(ApplyElectionForm.this, commonResponce.getMessage(), 1);
                                }

                            }
                        });

                    }
                });
    }


    public void getOptions() {
        // Fetches the option list for this election and user under "getElectionOptionList".
        restCall.getElectionOptions(VariableBag.API_KEY, "getElectionOptionList", id, preferenceManager.getRegisteredUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<VotingOptionResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {
                        ApplyElectionForm.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loading.setVisibility(View.GONE);
                                Tools.toast(ApplyElectionForm.this, e.getMessage(), 1);
                            }
                        });
                    }



                    @Override
                    public void onNext(final VotingOptionResponce votingOptionResponse) {
                        ApplyElectionForm.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Loading is hidden and the details panel is shown on every reply,
                                // before the status is checked.
                                loading.setVisibility(View.GONE);
                                votingDetails.setVisibility(View.VISIBLE);
                                if (votingOptionResponse.getStatus().equals(VariableBag.SUCCESS_CODE)) {
                                    // Stored before any buttons are built, so Evote can resolve a
                                    // checked id to an option.
                                    votingOptions = votingOptionResponse;
                                    if (votingOptionResponse.getStatus().equals(VariableBag.SUCCESS_CODE)) {
                                        // A VotingSubmitted value equal to FAIL_CODE
                                        // (case-insensitive) means no vote is recorded yet, so the
                                        // options are offered. Any other value shows the thank-you
                                        // panel and a toast instead.
                                        if (votingOptionResponse.getVotingSubmitted().equalsIgnoreCase(VariableBag.FAIL_CODE)) {
                                            for (int i = 0; i < votingOptionResponse.getOption().size(); i++) {
                                                RadioButton rowRadioButton = new RadioButton(ApplyElectionForm.this);
                                                // The id is the list position i, which lets Evote
                                                // use the checked id as an index into the option
                                                // list.
                                                rowRadioButton.setId(i);
                                                rowRadioButton.setText(votingOptionResponse.getOption().get(i).getOptionName());
                                                layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);

                                                radioGroup.addView(rowRadioButton, layoutParams);
                                            }
                                            // The group is attached only after all its buttons
                                            // have been added, then the options panel is made
                                            // visible.
                                            lyt_option.addView(radioGroup);
                                            lyt_option.setVisibility(View.VISIBLE);

                                        } else {
                                            lyt_thanku.setVisibility(View.VISIBLE);
                                            Tools.toast(ApplyElectionForm.this, "Your Vote is Already Submitted....", 3);
                                        }
                                    } else {

                                        Log.e("##", votingOptionResponse.getMessage());
                                    }
                                } else {
                                    Tools.toast(ApplyElectionForm.this, votingOptionResponse.getMessage(), 1);
                                }

                            }
                        });

                    }
                });
    }

    /**
     * Sends the nomination under "ApplyForNomination" with the stored user name appended. On
     * SUCCESS_CODE the screen closes; otherwise the server message is shown and the screen stays
     * open.
     */
    public void VoteSubmite(String electionId, String UserId, String SocityId, String UnitId) {
        // The loading indicator started here is cleared in both onNext and onError.
        tools.showLoading();
        restCall.SubmitNomination(VariableBag.API_KEY, "ApplyForNomination", electionId, UserId, SocityId, UnitId, preferenceManager.getUserName())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<CommonResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        tools.stopLoading();
                        Tools.toast(ApplyElectionForm.this, e.getMessage(), 1);
                    }


                    @Override
                    public void onNext(final CommonResponce commonResponce) {
                        ApplyElectionForm.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tools.stopLoading();
                                if (commonResponce.getStatus().equals(VariableBag.SUCCESS_CODE)) {
                                    Tools.toast(ApplyElectionForm.this, commonResponce.getMessage(), 2);

                                    finish();
                                } else {
                                    Tools.toast(ApplyElectionForm.this, commonResponce.getMessage(), 1);
                                }
                            }
                        });

                    }

                });
    }

}
