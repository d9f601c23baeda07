/*
 * Shows the visitor list from the "getNewVisitorList" request for the current society and user,
 * and lets the user accept, reject, hold or delete a visitor. onCreateView builds the preferences,
 * the Tools helper and the REST service. onResume loads the list, and so does a swipe refresh.
 * Each response arrives on a background thread and is passed to the UI thread with runOnUiThread.
 * A row's click sends one of four action requests, and any successful action reloads the list.
 * Hold and delete retry on failure through one shared counter; accept and reject do not retry.
 */
package com.Callavo.bms.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.adapter.ArrivedVisitorAdapter;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.CommonResponce;
import com.Callavo.bms.networkResponce.ExVisitorResponce;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;

import java.util.Objects;

import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ArrivedVisitorFragment extends Fragment {


    @BindView(R.id.ps_bar)
    ProgressBar ps_bar;
    @BindView(R.id.recy_arrived_list)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    /**
     * Replaced by a new adapter on every successful load, so it always belongs to the list
     * currently on screen.
     */
    ArrivedVisitorAdapter arrivedVisitorAdapter;
    /**
     * Kept in a field because the success callback of DeleteVisitors, not the click handler, is
     * what closes it.
     */
    AlertDialog deleteDialog;
    /**
     * Shared by HoldVisitors and DeleteVisitors. Each failed attempt of either one raises it, and
     * each response of either one resets it to zero.
     */
    int retries;

    PreferenceManager preferenceManager;


    RestCall call;

    Tools tools;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * Sets preferenceManager, tools and call here, before onResume runs, because the load started
     * in onResume needs all three. Objects.requireNonNull makes a detached fragment fail at this
     * point.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_arrived_visitor, container, false);
        ButterKnife.bind(this, view);
        preferenceManager = new PreferenceManager(Objects.requireNonNull(getActivity()));
        tools = new Tools(getActivity());

        call = RestClient.createService(RestCall.class);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A pull to refresh reloads the list the same way onResume does.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe.setRefreshing(true);
                callNetworkForGetExVisitorList();

                // The spinner is stopped after a fixed 2500 ms, not when the response arrives. A
                // slower request still ends on the progress bar that
                // callNetworkForGetExVisitorList shows.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipe.setRefreshing(false);
                    }
                }, 2500);
            }
        });

    }

    /**
     * Runs on every resume, so the list is fetched again each time the user comes back to this
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        callNetworkForGetExVisitorList();
    }


    /**
     * Hides the list and the empty message and shows only the progress bar. It then fetches the
     * visitors and, on a success status, attaches a new adapter whose clicks go to the four action
     * methods below.
     */
    public void callNetworkForGetExVisitorList() {
        ps_bar.setVisibility(View.VISIBLE);
        tv_no_data.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        // The request runs on the io scheduler, and the results are delivered on a new plain
        // thread. Views can't be touched there, which is why each callback switches with
        // runOnUiThread.
        call.getArrivedVisitorList(VariableBag.API_KEY, "getNewVisitorList", preferenceManager.getSocietyId(), preferenceManager.getRegisteredUserId())
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<ExVisitorResponce>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(final Throwable e) {

                        // Does nothing if the fragment is not visible when the response comes, so
                        // views are never updated for a screen the user has left.
                        if (isVisible())
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ps_bar.setVisibility(View.GONE);
                                    tv_no_data.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                    Tools.toast(getActivity(), "" + e.getMessage(), 1);
                                }
                            });

                    }

                    @Override
                    public void onNext(final ExVisitorResponce exVisitorResponce) {

                        if (isVisible())
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The status is compared without regard to case here. The
                                    // action callbacks below use equals, which is case-sensitive.
                                    if (exVisitorResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                                        ps_bar.setVisibility(View.GONE);
                                        tv_no_data.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);

                                        recyclerView.setHasFixedSize(true);
                                        // A new layout manager and a new adapter are set on every
                                        // load, so the old adapter and its listener are dropped.
                                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

                                        arrivedVisitorAdapter = new ArrivedVisitorAdapter(getActivity(), exVisitorResponce);
                                        recyclerView.setAdapter(arrivedVisitorAdapter);
                                        // The listener keeps this response. The position it gets
                                        // indexes getVisitor() of this load's list, which is the
                                        // list the adapter shows.
                                        arrivedVisitorAdapter.setUpInterFace(new ArrivedVisitorAdapter.VisitorArrivedInterFace() {
                                            @Override
                                            public void Click(String visitorName,int position, boolean accept, boolean reject, boolean hold, boolean delete) {

                                                // The flags are checked in order: delete, then
                                                // accept, then reject. When none of them is true the
                                                // click counts as hold, so delete wins if more than
                                                // one flag is set.
                                                if (delete) {
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
                                                    builder.setTitle("Are you sure to Delete?");
                                                    // Not cancelable, so only Ok or Cancel closes it. A
                                                    // delete that fails after all retries leaves the
                                                    // dialog open.
                                                    builder.setCancelable(false);
                                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // The position is read when Ok is pressed. It
                                                            // indexes the response this listener was created
                                                            // with.
                                                            DeleteVisitors(exVisitorResponce.getVisitor().get(position).getVisitorId(), preferenceManager.getRegisteredUserId(),visitorName);
                                                        }
                                                    });
                                                    builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    deleteDialog = builder.create();
                                                    deleteDialog.show();
                                                } else if (accept) {
                                                    Log.e("##", "Accept");
                                                    // Accept is the only action that gets the society id
                                                    // as an argument. The other three read it from
                                                    // preferences inside their own method.
                                                    AcceptVisitors(exVisitorResponce.getVisitor().get(position).getVisitorId(), preferenceManager.getRegisteredUserId(), preferenceManager.getSocietyId(),visitorName);
                                                } else if (reject) {
                                                    Log.e("##", "Reject");
                                                    RejectVisitors(exVisitorResponce.getVisitor().get(position).getVisitorId(), preferenceManager.getRegisteredUserId(),visitorName);

                                                } else {
                                                    Log.e("##", "Hold");
                                                    HoldVisitors(exVisitorResponce.getVisitor().get(position).getVisitorId(), preferenceManager.getRegisteredUserId(),visitorName);
                                                }
                                            }
                                        });

                                    } else {
                                        ps_bar.setVisibility(View.GONE);
                                        tv_no_data.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                        Tools.toast(getActivity(), "" + exVisitorResponce.getMessage(), 0);
                                    }

                                }
                            });

                    }
                });
    }


    /**
     * Shows the loading indicator and sends "acceptVisitor" with the visitor, the user, the
     * society, the stored user name and the visitor name. The indicator stops on either outcome. A
     * failure makes no retry.
     */
    public void AcceptVisitors(String visitorId, String userId, String societyId, String visitorName) {
        tools.showLoading();
        call.AcceptVisitors(VariableBag.API_KEY, "acceptVisitor", visitorId, userId, societyId,
                preferenceManager.getUserName(), visitorName).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread()).subscribe(new Observer<CommonResponce>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(final Throwable e) {
                if (isVisible())
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tools.stopLoading();
                            Tools.toast(getActivity(), e.getMessage(), 1);
                        }
                    });
            }

            @Override
            public void onNext(final CommonResponce commonResponce) {
                if (isVisible())
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tools.stopLoading();
                            // On success the list is reloaded, so the accepted visitor's new state
                            // comes from the server rather than from changing the local list.
                            if (commonResponce.getStatus().equals(VariableBag.SUCCESS_CODE)) {

                                callNetworkForGetExVisitorList();

                                Tools.toast(getActivity(), commonResponce.getMessage(), 2);
                            } else {
                                Tools.toast(getActivity(), commonResponce.getMessage(), 1);
                            }
                        }
                    });
            }
        });
    }

    /**
     * Same flow as AcceptVisitors, with the action "rejectVisitor". The society id comes from
     * preferences. A failure shows the error and makes no retry.
     */
    public void RejectVisitors(String visitorId, String userId, String visitorName) {
        tools.showLoading();
        call.RejectVisitors(VariableBag.API_KEY, "rejectVisitor", visitorId, userId, preferenceManager.getUserName(), visitorName, preferenceManager.getSocietyId()).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread()).subscribe(new Observer<CommonResponce>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(final Throwable e) {
                if (isVisible())
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tools.stopLoading();
                            Tools.toast(getActivity(), e.getMessage(), 1);
                        }
                    });
            }

            @Override
            public void onNext(final CommonResponce commonResponce) {
                if (isVisible())
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tools.stopLoading();
                            if (commonResponce.getStatus().equals(VariableBag.SUCCESS_CODE)) {

                                callNetworkForGetExVisitorList();

                                Tools.toast(getActivity(), commonResponce.getMessage(), 2);
                            } else {
                                Tools.toast(getActivity(), commonResponce.getMessage(), 1);
                            }
                        }
                    });
            }
        });
    }


    /**
     * Sends "holdVisitor". Unlike accept and reject, a failure calls this method again until the
     * shared retry limit is reached.
     */
    public void HoldVisitors(final String visitorid, final String UserId, final String visitorName) {
        tools.showLoading();
        call.HoldVisitors(VariableBag.API_KEY, "holdVisitor", visitorid, UserId, preferenceManager.getUserName(), visitorName, preferenceManager.getSocietyId()).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread()).subscribe(new Observer<CommonResponce>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(final Throwable e) {
                if (isVisible())
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The counter is compared before it is increased. Say RETRY_LIMIT is 3
                            // and retries starts at 0: retries 0, 1 and 2 each resend, and at 3 it
                            // stops, so the request goes out 4 times in all. The loading indicator
                            // stays up through every resend and stops only in the else branch.
                            if (retries++ < VariableBag.RETRY_LIMIT) {
                                HoldVisitors(visitorid, UserId, visitorName);
                            } else {
                                tools.stopLoading();
                                Tools.toast(getActivity(), e.getMessage(), 1);
                            }
                        }
                    });
            }

            @Override
            public void onNext(final CommonResponce commonResponce) {
                // Set back to zero on any response, success status or not, so the next failure of
                // hold or delete starts counting again.
                retries = 0;
                if (isVisible())
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tools.stopLoading();
                            if (commonResponce.getStatus().equals(VariableBag.SUCCESS_CODE)) {

                                callNetworkForGetExVisitorList();

                                Tools.toast(getActivity(), commonResponce.getMessage(), 2);
                            } else {
                                Tools.toast(getActivity(), commonResponce.getMessage(), 1);
                            }
                        }
                    });
            }
        });
    }


    /**
     * Sends "deleteVisitor" after the user presses Ok in the confirmation dialog. It retries like
     * HoldVisitors and uses the same retries counter.
     */
    public void DeleteVisitors(final String visitorid, final String UserId, final String visitorName) {
        tools.showLoading();
        call.DeleteVisitors(VariableBag.API_KEY, "deleteVisitor", visitorid, UserId, preferenceManager.getUserName(), visitorName, preferenceManager.getSocietyId()).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread()).subscribe(new Observer<CommonResponce>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(final Throwable e) {
                if (isVisible())
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same counting as in HoldVisitors. Failed holds that were not reset
                            // by a response reduce the resends left for a delete, because the
                            // counter is shared.
                            if (retries++ < VariableBag.RETRY_LIMIT) {
                                DeleteVisitors(visitorid, UserId, visitorName);
                            } else {
                                tools.stopLoading();
                                Tools.toast(getActivity(), e.getMessage(), 1);
                            }
                        }
                    });
            }

            @Override
            public void onNext(final CommonResponce commonResponce) {
                // A response ends the retry chain, whatever its status.
                retries = 0;
                if (isVisible())
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tools.stopLoading();
                            if (commonResponce.getStatus().equals(VariableBag.SUCCESS_CODE)) {

                                // The list is reloaded before the dialog is closed. Both steps run
                                // on the UI thread in this runnable.
                                callNetworkForGetExVisitorList();
                                Tools.toast(getActivity(), commonResponce.getMessage(), 2);
                                // deleteDialog is the dialog created by the delete branch of the click
                                // handler.
                                deleteDialog.dismiss();
                            } else {
                                // On a failure status the confirmation dialog stays open, so the
                                // user can press Ok again or cancel.
                                Tools.toast(getActivity(), commonResponce.getMessage(), 1);
                            }
                        }
                    });
            }
        });
    }


}
