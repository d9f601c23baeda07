/*
 * Shows one conversation with the partner named in the launching Intent extras. getChats loads the
 * thread through getPrvChat: the first successful response creates a ChatViewAdapter, and later
 * responses update it. chatSend posts a message and reloads the whole thread when it succeeds.
 * Network callbacks arrive on a new background thread, so every view change is wrapped in
 * runOnUiThread. The activity stores itself in Delegate.chatViewActivity so other code can call
 * refreshFcm. The audio and video buttons pass the partner's details on to CallScreen or
 * VideoCallActivity.
 */
package com.Callavo.bms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Callavo.bms.R;
import com.Callavo.bms.adapter.ChatViewAdapter;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.ChatResponse;
import com.Callavo.bms.networkResponce.CommonResponce;
import com.Callavo.bms.utility.Delegate;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ChatViewActivity extends AppCompatActivity {
    TextView user_name;
    ImageView cir_user_pic;
    ProgressBar progressBar;
    RelativeLayout root;
    AppCompatEditText et_msg_chat;
    /**
     * Filled from the Intent extras in onCreate. userId is the partner, and sentTo goes with both
     * the load and the send requests.
     */
    String userName,userId,userType,userProfile,sentTo;
    ImageView iv_btn_send;
    RestCall call;
    RecyclerView recy_chat_quotation;
    ChatViewAdapter chatViewAdapter;
    TextView tv_stat_chat;
    LinearLayout linLayMessage;
    SwipeRefreshLayout swipeRefreshChat;
    PreferenceManager preferenceManager;
    ImageView imgArrow, btn_video, btn_Audio_call;
    String Userrole;
    String CarOwnerId;
    String block_name;
    String MechanicId;
    String SendBy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_view);

        user_name = (TextView)findViewById(R.id.user_name);
        cir_user_pic = (ImageView)findViewById(R.id.cir_user_pic);
        linLayMessage = (LinearLayout) findViewById(R.id.linLayMessage);
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        root = (RelativeLayout) findViewById(R.id.rel_chat);
        et_msg_chat = (AppCompatEditText) findViewById(R.id.et_msg_chat);
        imgArrow = (ImageView) findViewById(R.id.back);
        iv_btn_send = (ImageView)findViewById(R.id.iv_btn_send);
        tv_stat_chat = (TextView)findViewById(R.id.tv_stat_chat);
        recy_chat_quotation = (RecyclerView)findViewById(R.id.recy_chat_quotation);
        swipeRefreshChat = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshChat);
        btn_video = (ImageView)findViewById(R.id.btn_video);
        btn_Audio_call = (ImageView)findViewById(R.id.btn_audio_call);



        iv_btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chatSend();
            }
        });


        btn_Audio_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AudioCall();
            }
        });



        btn_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_video();
            }
        });

        // Stores this instance in a static slot so that code outside the activity can reach
        // refreshFcm while the screen exists.
        Delegate.chatViewActivity=this;//page Connection



        preferenceManager = new PreferenceManager(this);
        recy_chat_quotation .setHasFixedSize(true);
        recy_chat_quotation .setLayoutManager(new LinearLayoutManager(this));

        // Gives the REST interface whose calls return Observables. getChats, chatSend and the
        // delete callback all use this one instance.
        call = RestClient.createService(RestCall.class);

        Bundle bundle = getIntent().getExtras();
        // Without extras the activity closes at once, so the refresh and back listeners are only
        // set when extras are present.
        if(bundle!=null){
            userName = bundle.getString("userName");
            userType = bundle.getString("userType");
            userId=bundle.getString("userId");
            userProfile=bundle.getString("userProfile");
            sentTo=bundle.getString("sentTo");
            block_name = bundle.getString("block_name");

            Log.e("@@",userProfile);

            // Loading state: the spinner is shown and both the list and the empty message are
            // hidden until the first getChats response replaces them.
            progressBar.setVisibility(View.VISIBLE);
            recy_chat_quotation.setVisibility(View.GONE);
            tv_stat_chat.setVisibility(View.GONE);

            getChats();

            user_name.setText(userName);
            Tools.displayImageRoundUrl(this, cir_user_pic, userProfile);

            swipeRefreshChat.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The refresh indicator is cleared after a fixed 2500 ms, however long
                    // getChats actually takes.
                    swipeRefreshChat.setRefreshing(true);
                    getChats();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshChat.setRefreshing(false);
                        }
                    }, 2500);
                }
            });

            imgArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

        }else finish();


    }

    /**
     * Moves the reload onto the main thread, because callers reaching this activity through
     * Delegate may be on another thread.
     */
    public void refreshFcm() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getChats();
            }
        });
    }

    public void getChats() {

        // Arguments are the API key, the action "getPrvChat", the signed-in user id, the partner
        // userId, the society id and sentTo. observeOn(newThread) delivers the callbacks off the
        // main thread.
        call.getPrvChat(VariableBag.API_KEY, "getPrvChat", preferenceManager.getRegisteredUserId(), userId, preferenceManager.getSocietyId(), sentTo).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(new Subscriber<ChatResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // String.valueOf turns a null message into the text "null", so both the log and
                // the toast still get a string.
                Log.e("@@", String.valueOf(e.getMessage()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        Tools.toast(ChatViewActivity.this, String.valueOf(e.getMessage()), 1);
                    }
                });
            }

            @Override
            public void onNext(ChatResponse chatResponse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The status is compared to SUCCESS_CODE without regard to case. Any other
                        // status hides the list and shows tv_stat_chat instead.
                        if (chatResponse.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {

                            progressBar.setVisibility(View.GONE);
                            recy_chat_quotation.setVisibility(View.VISIBLE);
                            tv_stat_chat.setVisibility(View.GONE);


                            // The first successful load creates and attaches the adapter. Later
                            // loads, including those started by refreshFcm and chatSend, pass new
                            // data to the same adapter.
                            if (chatViewAdapter != null) {
                                chatViewAdapter.UpdateData(chatResponse);
                            } else {
                                chatViewAdapter = new ChatViewAdapter(ChatViewActivity.this, chatResponse);
                                recy_chat_quotation.setAdapter(chatViewAdapter);
                            }

                            // Jumps to the newest message. For example, a thread of 5 messages
                            // scrolls to index 4.
                            recy_chat_quotation.scrollToPosition(chatResponse.getChat().size() - 1);


                            // The delete callback is set again on every load, so it always holds
                            // the latest chatResponse. The pos it receives indexes into that list.
                            chatViewAdapter.setUpInterface(new ChatViewAdapter.ChatDelete() {
                                @Override
                                public void chatDel(int pos, String chatId) {
                                    // Sends the "getdelChat" action with the message id. When a
                                    // response arrives, the item at pos is removed from the local
                                    // list and the adapter is refreshed, without looking at the
                                    // response status.
                                    call.chat_delete(VariableBag.API_KEY, "getdelChat", chatId).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(new Subscriber<CommonResponce>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        // On failure nothing is removed, so the list still shows
                                        // the message.
                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onNext(CommonResponce commonResponce) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    chatResponse.getChat().remove(pos);
                                                    chatViewAdapter.UpdateData(chatResponse);
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        } else {
                            progressBar.setVisibility(View.GONE);
                            recy_chat_quotation.setVisibility(View.GONE);
                            tv_stat_chat.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }
        });
    }

    /**
     * Only a completely empty field is skipped, so whitespace such as " " is still sent.
     */
    public void chatSend() {
        final String msg = et_msg_chat.getText().toString();
        if (msg.length() > 0) {
            // The field is cleared before the request goes out. If sending fails, the text is not
            // put back.
            et_msg_chat.setText("");
            // The last argument is the sender label, the user name followed by the unit in
            // brackets. For example, name N and unit B-12 give "N(B-12)".
            call.addChatMsg(VariableBag.API_KEY, "addChat", preferenceManager.getSocietyId(), preferenceManager.getRegisteredUserId(), userId, msg, sentTo, preferenceManager.getUserName() + "(" + preferenceManager.getBlockUnitName() + ")").subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(new Subscriber<CommonResponce>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("@@", String.valueOf(e.getMessage()));
                            Tools.toast(ChatViewActivity.this, String.valueOf(e.getMessage()), 1);
                        }
                    });
                }

                @Override
                public void onNext(CommonResponce commonResponce) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success the whole thread is fetched again rather than the new
                            // message being appended locally. Any other status leaves the screen
                            // unchanged.
                            if (commonResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                                getChats();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Passes the partner details from the extras to CallScreen, with "from" set to "1".
     */
    public void AudioCall() {
        Intent intent = new Intent(ChatViewActivity.this, CallScreen.class);
        intent.putExtra("userType", userType);
        intent.putExtra("userId", userId);
        intent.putExtra("userProfile",userProfile);
        intent.putExtra("userName",userName);
        intent.putExtra("block_name",block_name);
        intent.putExtra("from","1");
        startActivity(intent);
    }

    /**
     * Same extras as AudioCall, including "from" = "1", but opens VideoCallActivity.
     */
    public void btn_video() {
        Intent intent = new Intent(ChatViewActivity.this, VideoCallActivity.class);
        intent.putExtra("userType", userType);
        intent.putExtra("userId", userId);
        intent.putExtra("userProfile",userProfile);
        intent.putExtra("userName",userName);
        intent.putExtra("block_name",block_name);
        intent.putExtra("from","1");
        startActivity(intent);
    }
}
