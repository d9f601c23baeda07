/*
 * Fetches the society's emergency numbers, lists them and opens the phone dialer when an entry is
 * tapped. The list and refresh layout come from findViewById, and the no-data text and progress
 * bar from ButterKnife. Each resume and each pull-to-refresh calls initCode, and its response is
 * applied on the UI thread. A success builds a new adapter and attaches a click callback that
 * turns the tapped number into a dial intent.
 */
package com.Callavo.bms.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.Callavo.bms.adapter.EmergencyNumberAdapter;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.EmergencyNumber;
import com.Callavo.bms.networkResponce.EmergencyResponse;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;

import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class EmergencyNumberFragment extends Fragment {
    PreferenceManager preferenceManager;
    EmergencyNumberAdapter emergencyNumberAdapter;
    /**
     * This field and pullToRefresh are looked up with findViewById in onCreateView rather than
     * bound by ButterKnife, so the generated binding class neither sets nor clears them.
     */
    RecyclerView recyclerView;
    SwipeRefreshLayout pullToRefresh;
    /**
     * Holds the number list from the latest successful response; the adapter is built over this
     * list.
     */
    List<EmergencyNumber> emergencyNumberGetterList;

    @BindView(R.id.txtxNoData)
    TextView NoData;
    @BindView(R.id.ps_bar)
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emergency_number, container, false);
        // Found here because onViewCreated registers the refresh listener on it as soon as the
        // view is returned.
        pullToRefresh = (SwipeRefreshLayout) view.findViewById(R.id.pullToRefresh);
        ButterKnife.bind(EmergencyNumberFragment.this, view);
        preferenceManager = new PreferenceManager(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_EmergencyNumber);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullToRefresh.setRefreshing(true);
                initCode();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume; the first load after view creation starts here.
        initCode();
    }

    private void initCode() {
        // A fresh service is built for each load and sends only the society id with the API key.
        RestCall restCall = RestClient.createService(RestCall.class);
        restCall.getEmergencyList(
                VariableBag.API_KEY,
                "getEmergencyNumber",
                preferenceManager.getSocietyId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<EmergencyResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failure stops the progress bar and refresh spinner and is shown in a toast.
                    @Override
                    public void onError(final Throwable e) {
                        // Ignored unless the fragment is visible. Callbacks come on a background
                        // thread from observeOn(newThread), so view changes are posted to the UI
                        // thread.
                        if (isVisible()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    pullToRefresh.setRefreshing(false);
                                    Tools.toast(getActivity(), "" + e.getMessage(), 1);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(final EmergencyResponse emergencyResponse) {
                        if (isVisible()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A success ends the loading state and shows the list; any
                                    // other status hides the list and shows the no-data text. Both
                                    // paths stop the refresh indicator.
                                    if (emergencyResponse.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                                        progressBar.setVisibility(View.GONE);
                                        NoData.setVisibility(View.GONE);
                                        pullToRefresh.setRefreshing(false);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        emergencyNumberGetterList = emergencyResponse.getEmergencyNumber();
                                        // A new adapter is built for every successful response, so
                                        // the click callback has to be attached again each time,
                                        // as the lines below do.
                                        emergencyNumberAdapter = new EmergencyNumberAdapter(emergencyNumberGetterList, getActivity());
                                        recyclerView.setAdapter(emergencyNumberAdapter);
                                        recyclerView.setHasFixedSize(true);
                                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        recyclerView.setAdapter(emergencyNumberAdapter);
                                        // The adapter reports the tapped entry's number through
                                        // this callback.
                                        emergencyNumberAdapter.setUpInterFace(new EmergencyNumberAdapter.RecyclerOnclickInterFace() {
                                            @Override
                                            public void ClickNext(String mobileNumber) {
                                                // ACTION_DIAL opens the dialer with the number
                                                // filled in from a "tel:" URI. The user still places
                                                // the call, and no call permission is requested
                                                // here.
                                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                                intent.setData(Uri.parse("tel:" + mobileNumber));
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        progressBar.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.GONE);
                                        NoData.setVisibility(View.VISIBLE);
                                        pullToRefresh.setRefreshing(false);

                                    }
                                }
                            });
                        }
                    }
                });
    }
}
