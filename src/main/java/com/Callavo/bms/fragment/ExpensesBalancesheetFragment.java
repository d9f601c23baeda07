/*
 * Shows one month's expense list for an id in a RecyclerView, with a progress bar while it loads
 * and a no-data text when nothing can be shown. The values come in through the constructor and are
 * copied into the arguments, so a fragment re-created by the system can read them back in
 * onCreateView. onCreateView looks up the views and builds the REST service. onViewCreated then
 * starts the request through initCode, which the pull-to-refresh gesture and the public refresh
 * method also call. Results arrive on a background thread and are moved to the UI thread before
 * any view is touched, and every request shares the retries counter.
 */
package com.Callavo.bms.fragment;

import android.os.Bundle;
import android.os.Handler;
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
import com.Callavo.bms.adapter.ExpensesAdapter;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.ExpensesResponce;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;

import java.util.Objects;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ExpensesBalancesheetFragment extends Fragment {

    ProgressBar ps_bar;

    SwipeRefreshLayout swipe;

    RecyclerView recy_expenses;

    TextView tv_no_data;

    RestCall call;
    PreferenceManager preferenceManager;
    String bId, currentAmount, month, year;
    /**
     * Number of failed requests in a row since the last response; initCode's callbacks read and
     * update it.
     */
    int retries;

    /**
     * Needed when the system re-creates the fragment; onCreateView then fills the values from the
     * arguments.
     */
    public ExpensesBalancesheetFragment() {
    }

    /**
     * The four values are stored as given (and in the arguments, for a re-created page) and sent
     * unchanged as the getExpenses request parameters.
     */
    public ExpensesBalancesheetFragment(String year, String month, String bId, String currentAmount) {
        this.bId = bId;
        this.currentAmount = currentAmount;
        this.month = month;
        this.year = year;
        Bundle args = new Bundle();
        args.putString("year", year);
        args.putString("month", month);
        args.putString("bId", bId);
        args.putString("currentAmount", currentAmount);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expenses_balancesheet, container, false);
        // A null bId is taken to mean the fragment came from the no-argument constructor, so the
        // values are read back from the arguments.
        if (bId == null && getArguments() != null) {
            year = getArguments().getString("year");
            month = getArguments().getString("month");
            bId = getArguments().getString("bId");
            currentAmount = getArguments().getString("currentAmount");
        }

        ps_bar = view.findViewById(R.id.ps_bar);
        swipe = view.findViewById(R.id.swipe);
        recy_expenses = view.findViewById(R.id.recy_expenses);
        tv_no_data = view.findViewById(R.id.tv_no_data);

        call = RestClient.createService(RestCall.class);
        // Throws if the fragment is not attached to an activity at this point.
        preferenceManager = new PreferenceManager(Objects.requireNonNull(getActivity()));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts in the loading state; initCode's callbacks later switch to either the list or the
        // no-data text.
        ps_bar.setVisibility(View.VISIBLE);
        recy_expenses.setVisibility(View.GONE);
        tv_no_data.setVisibility(View.GONE);

        initCode();

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared after a fixed 2.5 seconds rather than when the response
                // arrives, so it can stop before or after the list changes.
                swipe.setRefreshing(true);
                initCode();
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
     * Reloads without resetting the loading views or the retries count, and must only be called
     * after onCreateView has created the service.
     */
    public void refresh() {
        initCode();
    }

    private void initCode() {
        // subscribeOn runs the network call on the io scheduler and observeOn delivers the
        // callbacks on a new thread, which is why each callback hops to the UI thread before
        // touching views.
        call.getExpenses(VariableBag.API_KEY, "getExpenses", bId, month, year)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<ExpensesResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure a toast is shown and the request is sent again, up to
                        // RETRY_LIMIT times; then the no-data text is shown.
                        if (isVisible()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Tools.toast(getActivity(), " " + getResources().getString(R.string.server_responce_error), Toast.LENGTH_LONG);
                                            // The old count is compared before it grows. With a
                                            // limit of 3, failures at counts 0, 1 and 2 each send
                                            // another request, and the fourth failure in a row
                                            // gives up, making four requests in all.
                                            if (retries++ < VariableBag.RETRY_LIMIT) {
                                                initCode();
                                            } else {
                                                ps_bar.setVisibility(View.GONE);
                                                recy_expenses.setVisibility(View.GONE);
                                                tv_no_data.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(ExpensesResponce expensesResponce) {
                        // Any response resets the count, even one with a failing status, so a
                        // later failure gets the full number of retries again.
                        retries = 0;
                        // Results that come in while the fragment is not visible are dropped, so
                        // no view is changed then.
                        if (isVisible()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The status is compared with the success code ignoring case;
                                    // any other status shows the no-data text instead of the list.
                                    if (expensesResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                                        ps_bar.setVisibility(View.GONE);
                                        recy_expenses.setVisibility(View.VISIBLE);
                                        tv_no_data.setVisibility(View.GONE);

                                        // A new adapter and layout manager are set on every
                                        // successful load, so a refresh replaces the whole list.
                                        ExpensesAdapter expensesAdapter = new ExpensesAdapter(getActivity(), expensesResponce);
                                        recy_expenses.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        recy_expenses.setAdapter(expensesAdapter);

                                    }else{
                                        ps_bar.setVisibility(View.GONE);
                                        recy_expenses.setVisibility(View.GONE);
                                        tv_no_data.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    }
                });
    }
}
