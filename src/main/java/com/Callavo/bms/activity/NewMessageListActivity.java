/*
 * Fetches the gatekeeper list for the stored society and user once, when the activity is created,
 * and shows it through a ChatHistoryListAdapter. When the call fails or the server reports
 * non-success, it shows an empty label with a toast instead. initCode subscribes on an io thread
 * but observes on a fresh thread, so each callback that touches views switches to the main thread
 * with runOnUiThread first. The progress bar is hidden in every outcome, and the list view is
 * shown only on success.
 */
package com.Callavo.bms.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.R;
import com.Callavo.bms.adapter.ChatHistoryListAdapter;
import com.Callavo.bms.helper.ContactHelper;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.GatekeeperListResponse;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;

import java.util.List;

import rx.Observer;
import rx.schedulers.Schedulers;

public class NewMessageListActivity extends AppCompatActivity {
    RecyclerView recy_chat_list;
    ProgressBar ps_bar;
    RestCall restCall;
    TextView tv_no_chat;
    PreferenceManager preferenceManager;
    ChatHistoryListAdapter chatHistoryListAdapter;

    List<ContactHelper> newList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message_list);
        recy_chat_list = findViewById(R.id.recy_chat_list);
        tv_no_chat = findViewById(R.id.tv_no_chat);
        ps_bar = findViewById(R.id.ps_bar);
        // The service and preferences must exist before initCode, which takes its request
        // parameters from both.
        restCall = RestClient.createService(RestCall.class);
        preferenceManager = new PreferenceManager(this);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        recy_chat_list.setHasFixedSize(true);
        recy_chat_list.setLayoutManager(new LinearLayoutManager(this));

        initCode();
    }

    private void initCode() {
        // The request carries the API key, the action name as written, and the society id and
        // registered user id from preferences.
        restCall.GetSecurityList(VariableBag.API_KEY, "getekeeperList", preferenceManager.getSocietyId(), preferenceManager.getRegisteredUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<GatekeeperListResponse>() {
                    // Nothing happens on completion; every view change is made in onNext or
                    // onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is logged and shown; the progress bar gives way to the empty
                        // label, and no retry is made.
                        Log.e("##", String.valueOf(e.getMessage()));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ps_bar.setVisibility(View.GONE);
                                recy_chat_list.setVisibility(View.GONE);
                                tv_no_chat.setVisibility(View.VISIBLE);
                                // String.valueOf turns a null error message into the text "null",
                                // both in the log and in the toast.
                                Tools.toast(NewMessageListActivity.this, String.valueOf(e.getMessage()), 1);
                            }
                        });
                    }

                    @Override
                    public void onNext(final GatekeeperListResponse gatekeeperListResponse) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The status is matched case-sensitively against SUCCESS_CODE, and
                                // a null status would throw inside this runnable.
                                if (gatekeeperListResponse.getStatus().equals(VariableBag.SUCCESS_CODE)) {
                                    ps_bar.setVisibility(View.GONE);
                                    recy_chat_list.setVisibility(View.VISIBLE);
                                    tv_no_chat.setVisibility(View.GONE);
                                    // This local list, not the newList field, feeds the adapter. A
                                    // fresh adapter is built and attached each time a response
                                    // succeeds.
                                    List<GatekeeperListResponse.Gatekeeper> newList = gatekeeperListResponse.getGatekeeper();
                                    chatHistoryListAdapter = new ChatHistoryListAdapter(NewMessageListActivity.this, newList);
                                    recy_chat_list.setAdapter(chatHistoryListAdapter);
                                    // Picture taps reach an empty handler; a row tap opens the
                                    // chat (ChatHistoryListAdapter).
                                    chatHistoryListAdapter.setUpInterface(new ChatHistoryListAdapter.MyChatHistoryInterface() {
                                        @Override
                                        public void Click(String id, int item) {

                                        }
                                    });

                                } else {
                                    // A non-success status ends in the same screen state as an
                                    // error but toasts the server's message.
                                    ps_bar.setVisibility(View.GONE);
                                    recy_chat_list.setVisibility(View.GONE);
                                    tv_no_chat.setVisibility(View.VISIBLE);
                                    Tools.toast(NewMessageListActivity.this, gatekeeperListResponse.getMessage(), 2);
                                }
                            }
                        });
                    }
                });
    }
}
