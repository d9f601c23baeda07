/*
 * Fetches the society's poll list and shows it in a RecyclerView, with a no-data label for failure
 * replies. onCreateView binds the views and the PreferenceManager, onViewCreated attaches the
 * refresh listener, and initCode sends the request. Replies are delivered on a new thread, so each
 * callback posts its view work to the UI thread through the activity, and only while the fragment
 * is visible. The adapter is created on the first successful reply and updated on later ones.
 */
package com.Callavo.bms.fragment;

import android.os.Bundle;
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

import com.Callavo.bms.R;
import com.Callavo.bms.adapter.VotingAdapter;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.VotingListResponse;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Lists the society's polls. It reloads on resume and on pull-to-refresh; a row opens
 * VotingDetails.
 */
public class VotingFragment extends Fragment {

    RecyclerView ReVoting;
    TextView Nodata;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressBar;
    /**
     * Created in onCreateView, which runs before onResume, so it is ready when initCode first
     * reads the society id.
     */
    PreferenceManager preferenceManager;
    /**
     * Null until the first successful reply; later replies update this same adapter rather than
     * installing a new one.
     */
    VotingAdapter votingAdapter;

    public VotingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voting, container, false);
        ReVoting = view.findViewById(R.id.Re_Voting);
        Nodata = view.findViewById(R.id.nodata);
        swipeRefreshLayout = view.findViewById(R.id.swipe);
        progressBar = view.findViewById(R.id.progress_bar);
        // Without a layout manager the RecyclerView lays out no rows.
        ReVoting.setLayoutManager(new LinearLayoutManager(getActivity()));
        preferenceManager = new PreferenceManager(getActivity());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the spinner showing until onNext or onError clears it.
                swipeRefreshLayout.setRefreshing(true);
                initCode();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on every resume, including the first one, so no separate initial load is needed.
        initCode();
    }

    private void initCode() {
        RestCall restCall = RestClient.createService(RestCall.class);
        restCall.getVotingList(VariableBag.API_KEY, "getVotingList", preferenceManager.getSocietyId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<VotingListResponse>() {
                    // Left empty because onNext and onError already reset the spinner and the
                    // progress bar.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {
                        // A visible fragment is also added, so getActivity() returns an activity
                        // here; replies that arrive after the view is gone are dropped.
                        if (isVisible()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    swipeRefreshLayout.setRefreshing(false);
                                    // String concatenation turns a null message into the text
                                    // "null" instead of passing null to makeText.
                                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(final VotingListResponse votingListResponse) {
                        if (isVisible()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    swipeRefreshLayout.setRefreshing(false);
                                    // Any status other than VariableBag.SUCCESS_CODE counts as
                                    // failure: the no-data label appears and the server message is
                                    // shown, while rows already in the adapter stay as they are.
                                    if (votingListResponse.getStatus().equals(VariableBag.SUCCESS_CODE)) {
                                        Nodata.setVisibility(View.GONE);
                                        if (votingAdapter != null) {
                                            votingAdapter.UpDtaeData(votingListResponse);
                                        } else {
                                            votingAdapter = new VotingAdapter(getActivity(), votingListResponse);
                                            ReVoting.setAdapter(votingAdapter);
                                        }
                                    } else {
                                        Nodata.setVisibility(View.VISIBLE);
                                        Tools.toast(getActivity(), votingListResponse.getMessage(), 3);
                                    }
                                }
                            });
                        }
                    }
                });
    }
}
