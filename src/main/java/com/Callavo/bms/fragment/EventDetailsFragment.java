/*
 * Loads the society's events for the registered user and lists them. onCreateView binds the views,
 * creates the preference store and initializes Paper with the activity. onViewCreated wires
 * pull-to-refresh and sets the loading state, and each resume and each pull calls initCode. The
 * response is applied on the UI thread: a success shows a list built by a new EventAdapter, and
 * any other status shows the no-data text and toasts the server's message.
 */
package com.Callavo.bms.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.adapter.EventAdapter;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.EventResponse;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;

import io.paperdb.Paper;

import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class EventDetailsFragment extends Fragment {
    PreferenceManager preferenceManager;

    @BindView(R.id.Re_Event)
    RecyclerView ReEvent;

    @BindView(R.id.ps_bare)
    ProgressBar ps_bare;

    @BindView(R.id.tv_no_Event)
    TextView tv_no_Event;

    @BindView(R.id.Swipe)
    SwipeRefreshLayout Swipe;

    Tools tools;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_details, container, false);
        ButterKnife.bind(EventDetailsFragment.this, view);
        preferenceManager = new PreferenceManager(getActivity());
        Paper.init(getActivity());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Swipe.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Swipe.setRefreshing(true);
                        // The delayed task below clears the indicator 2500 ms later, since onNext
                        // never calls setRefreshing(false).
                        initCode();
                        (new Handler()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Swipe.setRefreshing(false);
                            }
                        }, 2500);

                    }
                }
        );
        // Loading state until the first response: the spinner is on and the list and no-data text
        // are hidden.
        ps_bare.setVisibility(View.VISIBLE);
        ReEvent.setVisibility(View.GONE);
        tv_no_Event.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads, so the initial load starts here after onViewCreated.
        initCode();
    }

    private void initCode() {
        RestCall restCall = RestClient.createService(RestCall.class);
        // Arguments are the API key, the action name, the society id and then the registered user
        // id, in that order.
        restCall.getEventDetail(VariableBag.API_KEY,
                "getEventList",
                preferenceManager.getSocietyId(),
                preferenceManager.getRegisteredUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<EventResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(final EventResponse eventResponse) {
                        // Responses are dropped unless the fragment is visible. Callbacks arrive
                        // on a background thread, so view changes go through runOnUiThread.
                        if (isVisible()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The list is shown first and the else branch reverses it, so
                                    // the final visibility depends only on the status.
                                    ReEvent.setVisibility(View.VISIBLE);
                                    ps_bare.setVisibility(View.GONE);
                                    tv_no_Event.setVisibility(View.GONE);
                                    if (eventResponse.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                                        List<EventResponse.Event> EventList = eventResponse.getEvent();
                                        ReEvent.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        // A new adapter is built over the response's event list
                                        // for each successful response, replacing the one set
                                        // before.
                                        EventAdapter eventAdapter = new EventAdapter(getActivity(), EventList);
                                        ReEvent.setAdapter(eventAdapter);
                                    } else {
                                        ps_bare.setVisibility(View.GONE);
                                        ReEvent.setVisibility(View.GONE);
                                        tv_no_Event.setVisibility(View.VISIBLE);
                                        Tools.toast(getActivity(), eventResponse.getMessage(), 2);
                                    }

                                }
                            });
                        }
                    }
                });

    }
}
