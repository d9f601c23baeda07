/*
 * Loads the user's notifications for the stored society into a list and reloads them on pull. It
 * also deletes a notification on request and forwards a tapped notification's action to the
 * dashboard. initCode issues the load; on error it calls itself again until the shared retries
 * counter passes RETRY_LIMIT, and any response resets that counter. The first successful load
 * creates and attaches the adapter, and later loads hand the new response to updateData. Delete
 * requests reuse the RestCall built by the load that registered their listener, and callbacks that
 * touch views run through runOnUiThread.
 */
package com.Callavo.bms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Callavo.bms.R;
import com.Callavo.bms.adapter.NotificationAdapter;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.CommonResponce;
import com.Callavo.bms.networkResponce.NotificationResponce;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class NotificationActivity extends AppCompatActivity {
    TextView tv_no_data;
    RecyclerView recyclerView;
    ProgressBar ps_bar;
    PreferenceManager preferenceManager;
    SwipeRefreshLayout swipe;
    NotificationAdapter notificationAdapter;
    /**
     * Counts errors since the last response and is compared before being incremented. If
     * RETRY_LIMIT were 3, errors seen at 0, 1 and 2 would reissue the load, four requests in all.
     * The fourth error, seen at 3, would show the empty label and leave the counter at 4, so a
     * later failed refresh skips retrying until a response arrives.
     */
    int retries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // getSupportActionBar is used without a null check, so a theme without an action bar
        // throws here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tv_no_data = findViewById(R.id.tv_no_data);
        recyclerView = findViewById(R.id.recycler_notification);
        ps_bar = findViewById(R.id.ps_bar);
        swipe = findViewById(R.id.swipe);
        preferenceManager = new PreferenceManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // A fixed 2500 ms timer clears the spinner, not the response, so it can stop before or
        // after the list updates. The progress bar is not shown again on refresh.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe.setRefreshing(true);
                initCode();
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        swipe.setRefreshing(false);
                    }
                }, 2500);
            }
        });

        initCode();
    }

    private void initCode() {
        // A new RestCall is built for each load and kept final so that the delete callbacks
        // registered by this load can use it.
        final RestCall call = RestClient.createService(RestCall.class);
        // Sends the registered user id, the literal "1" and the society id with the action
        // getNotification.
        call.getNotificationList(VariableBag.API_KEY, "getNotification", preferenceManager.getRegisteredUserId(), "1", preferenceManager.getSocietyId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<NotificationResponce>() {
                    @Override public void onCompleted() {

                    }

                    // An error reissues the request at once, up to RETRY_LIMIT times, then shows
                    // the empty label; each error toasts the message. A null message shows as the
                    // text "null" because of the string concatenation.
                    @Override public void onError(Throwable e) {
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                if (retries++ < VariableBag.RETRY_LIMIT) {
                                    initCode();
                                } else {
                                    tv_no_data.setVisibility(View.VISIBLE);
                                    ps_bar.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                                Toast.makeText(NotificationActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onNext(final NotificationResponce notificationResponce) {
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                // Any response, successful or not, resets the retry counter.
                                retries = 0;
                                if (notificationResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                                    tv_no_data.setVisibility(View.GONE);
                                    ps_bar.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);

                                    // Only the first successful load builds the adapter; later
                                    // loads pass the whole response to updateData on the existing
                                    // one.
                                    if (notificationAdapter != null) {
                                        notificationAdapter.updateData(notificationResponce);
                                    } else {
                                        notificationAdapter = new NotificationAdapter(notificationResponce, NotificationActivity.this);
                                        recyclerView.setAdapter(notificationAdapter);
                                    }

                                    // The click listener is registered again on every successful
                                    // load.
                                    notificationAdapter.setUpInterFace(new NotificationAdapter.RecyclerOnclickInterFace() {
                                        @Override
                                        public void ClickNext(final int position, String id) {
                                            // Deletes by the id from the tapped row. The position
                                            // given at click time is used to remove the row, and
                                            // only when the server reports success; otherwise the
                                            // server's message is toasted.
                                            call.getDeleteNotification(VariableBag.API_KEY, "DeleteUserNotification", id)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(Schedulers.newThread())
                                                    .subscribe(new Subscriber<CommonResponce>() {
                                                        @Override
                                                        public void onCompleted() {

                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    Toast.makeText(NotificationActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void onNext(final CommonResponce commonResponce) {
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (commonResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                                                                        notificationAdapter.deleteNotification(position);
                                                                    } else {
                                                                        Tools.toast(NotificationActivity.this, commonResponce.getMessage(), 3);
                                                                    }
                                                                }
                                                            });
                                                        }

                                                    });

                                        }

                                        @Override
                                        public void ClickAction(int position, String clickAction) {
                                            // A null or empty action is ignored. Otherwise
                                            // DashBoardActivity opens with checkNoti "1" and the
                                            // action, and this activity is not finished, so back
                                            // returns here.
                                            if (clickAction != null && !clickAction.isEmpty()) {
                                                Intent intent = new Intent(NotificationActivity.this, DashBoardActivity.class);
                                                intent.putExtra("checkNoti", "1");
                                                intent.putExtra("clickAction", clickAction);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                    // These lines run on every successful load, replacing the
                                    // layout manager and setting the same adapter again after the
                                    // branch above.
                                    recyclerView.setHasFixedSize(true);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(NotificationActivity.this));
                                    recyclerView.setAdapter(notificationAdapter);

                                } else {
                                    // On a non-success status the adapter is kept, but the list is
                                    // hidden behind the empty label.
                                    Tools.toast(NotificationActivity.this, notificationResponce.getMessage(), 3);
                                    tv_no_data.setVisibility(View.VISIBLE);
                                    ps_bar.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }
                        });

                    }
                });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar home arrow finishes the activity, and the item still goes to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
