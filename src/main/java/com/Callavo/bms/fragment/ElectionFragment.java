/*
 * Loads the society's election list from the server and shows it in a RecyclerView. onCreateView
 * binds the views and creates the preference store. Pull-to-refresh and every onResume call
 * initCode, which sends the stored society id and the "userType" preference. The response is then
 * applied on the UI thread. Each successful response replaces the list's adapter with a new
 * ElectionAdapter.
 */
package com.Callavo.bms.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.adapter.ElectionAdapter;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.ElectionResponce;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ElectionFragment extends Fragment {

    @BindView(R.id.Re_Election)
    RecyclerView ReVoting;

    @BindView(R.id.nodata)
    TextView Nodata;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    PreferenceManager preferenceManager;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Holds the adapter from the latest successful response; each success replaces it rather than
     * updating it.
     */
    ElectionAdapter electionAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_election, container, false);
        ButterKnife.bind(ElectionFragment.this, view);
        swipeRefreshLayout.findViewById(R.id.swipe);
        Nodata.findViewById(R.id.nodata);
        progressBar.findViewById(R.id.progress_bar);
        ReVoting.findViewById(R.id.Re_Election);
        ReVoting.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The preference store supplies the society id and user type for every request, so it must
        // exist before onResume runs initCode.
        preferenceManager = new PreferenceManager(getActivity());
        ReVoting.setLayoutManager(new LinearLayoutManager(getActivity()));

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner is turned off in onNext and in onError.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                initCode();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after the view is created.
        initCode();
    }

    private void initCode() {
        // A new service instance is built on every load instead of being kept in a field.
        RestCall restCall = RestClient.createService(RestCall.class);
        // Logs the stored user type at error level under the "##" tag; the request below then
        // sends the same value.
        Log.e("##", preferenceManager.getKeyValueString("userType"));
        restCall.GetElectionDetails(VariableBag.API_KEY,
                "getElectionList",
                preferenceManager.getSocietyId(),
                preferenceManager.getKeyValueString("userType")
        )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<ElectionResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Callbacks arrive on a background thread because of observeOn(newThread).
                        // They are ignored unless the fragment is visible, and visible ones move
                        // their view work to the UI thread.
                        if (isVisible()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("##", String.valueOf(e.getMessage()));
                                    // Errors are shown and the progress bar and refresh spinner
                                    // cleared; the request is not repeated.
                                    progressBar.setVisibility(View.GONE);
                                    swipeRefreshLayout.setRefreshing(false);
                                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(final ElectionResponce electionResponce) {
                        if (isVisible()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The progress bar and refresh indicator are cleared for every
                                    // response before the status is checked, so a non-success
                                    // status also ends the loading state.
                                    progressBar.setVisibility(View.GONE);
                                    swipeRefreshLayout.setRefreshing(false);
                                    if (electionResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                                        Nodata.setVisibility(View.GONE);
                                        ReVoting.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        // Each success builds a new adapter over the whole
                                        // response and sets it in place of any earlier one.
                                        electionAdapter = new ElectionAdapter(getActivity(), electionResponce);
                                        ReVoting.setAdapter(electionAdapter);
                                    } else {
                                        // On a non-success status only the no-data text changes.
                                        // The list's visibility and any adapter already set stay
                                        // as they were, and the toast appends the society id to
                                        // the server's message.
                                        Nodata.setVisibility(View.VISIBLE);
                                        Tools.toast(getActivity(), electionResponce.getMessage() + preferenceManager.getSocietyId(), 2);
                                    }
                                }
                            });
                        }

                    }
                });

    }
}
