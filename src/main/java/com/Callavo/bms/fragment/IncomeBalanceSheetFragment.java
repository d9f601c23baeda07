/*
 * Loads one balance sheet's records for a month and year from the REST service and shows them as a
 * list, with a spinner and a no-data text as the other states. Year, month and sheet id come in
 * through the constructor and are mirrored into the arguments bundle so onCreateView can read them
 * back. onViewCreated sets the loading state and calls initCode, and a swipe refresh calls it
 * again. Responses arrive on a background thread and are posted to the UI thread before any view
 * is touched.
 */
package com.Callavo.bms.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Callavo.bms.R;
import com.Callavo.bms.adapter.TranscationAdapter;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.BalanceSheetRecodeResponce;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;

import java.util.Objects;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Lists the income of one balance sheet (bill, maintenance and facility payments) for a given
 * month and year; pull to refresh reloads it.
 */
public class IncomeBalanceSheetFragment extends Fragment {

    ProgressBar ps_bar;

    SwipeRefreshLayout swipe;

    RecyclerView recy_income;

    TextView tv_no_data;

    RestCall call;
    PreferenceManager preferenceManager;
    TranscationAdapter transcationAdapter;
    /**
     * Request parameters; when the fragment is rebuilt through the empty constructor they start
     * null and are read back from the arguments.
     */
    String year, month, bId;

    public IncomeBalanceSheetFragment() {
    }

    /**
     * Android recreates fragments with the no-argument constructor, which leaves these fields
     * unset, so the same values are also stored in the arguments bundle, which is kept across
     * recreation.
     */
    public IncomeBalanceSheetFragment(String year, String month, String bId) {
        this.year = year;
        this.month = month;
        this.bId = bId;
        Bundle args = new Bundle();
        args.putString("year", year);
        args.putString("month", month);
        args.putString("bId", bId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expenses_balancesheet, container, false);
        // A null bId marks a rebuilt fragment whose fields were lost, and the bundle then supplies
        // all three values.
        if (bId == null && getArguments() != null) {
            year = getArguments().getString("year");
            month = getArguments().getString("month");
            bId = getArguments().getString("bId");
        }

        ps_bar = view.findViewById(R.id.ps_bar);
        swipe = view.findViewById(R.id.swipe);
        // The layout is the expenses one, so this list sits under the recy_expenses id.
        recy_income = view.findViewById(R.id.recy_expenses);
        tv_no_data = view.findViewById(R.id.tv_no_data);

        call = RestClient.createService(RestCall.class);
        // requireNonNull fails at once if the fragment has no activity yet.
        preferenceManager = new PreferenceManager(Objects.requireNonNull(getActivity()));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the spinner shows until the first response chooses between the list and the no-data
        // text.
        ps_bar.setVisibility(View.VISIBLE);
        recy_income.setVisibility(View.GONE);
        tv_no_data.setVisibility(View.GONE);
        recy_income.setLayoutManager(new LinearLayoutManager(getActivity()));

        initCode();

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe.setRefreshing(true);
                initCode();
            }
        });
    }

    private void initCode() {
        // The request runs on the io scheduler and its callbacks on a fresh background thread,
        // which is why each callback posts its view work through runOnUiThread.
        call.getBalanceSheetRecode(VariableBag.API_KEY, "balancesheet_recode", bId, month, year, preferenceManager.getSocietyId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<BalanceSheetRecodeResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A result that arrives after the fragment is hidden or detached is
                        // dropped.
                        if (isVisible()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    swipe.setRefreshing(false);
                                    ps_bar.setVisibility(View.GONE);
                                    recy_income.setVisibility(View.GONE);
                                    tv_no_data.setVisibility(View.VISIBLE);
                                    // On failure the refresh spinner stops, the list hides and a
                                    // long toast shows the server error text after a leading
                                    // space.
                                    Tools.toast(getActivity(), " " + getResources().getString(R.string.server_responce_error), Toast.LENGTH_LONG);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(BalanceSheetRecodeResponce balanceSheetRecodeResponce) {
                        if (isVisible()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    swipe.setRefreshing(false);
                                    ps_bar.setVisibility(View.GONE);
                                    // Any status other than SUCCESS_CODE, compared ignoring case,
                                    // shows the no-data text and no toast.
                                    if (balanceSheetRecodeResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                                        recy_income.setVisibility(View.VISIBLE);
                                        tv_no_data.setVisibility(View.GONE);
                                        // The adapter is built and attached once; later refreshes
                                        // pass the new response to upDateData on that same
                                        // adapter.
                                        if (transcationAdapter != null) {
                                            transcationAdapter.upDateData(balanceSheetRecodeResponce);
                                        } else {
                                            transcationAdapter = new TranscationAdapter(getActivity(), balanceSheetRecodeResponce);
                                            recy_income.setAdapter(transcationAdapter);
                                        }
                                    } else {
                                        recy_income.setVisibility(View.GONE);
                                        tv_no_data.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    }
                });
    }
}
