/*
 * Loads the society's balance sheet categories and shows them in a list, with a header and the
 * cash-on-hand total. onResume shows the progress bar and calls callNetWork. A swipe refresh calls
 * callNetWork directly and keeps the current list visible. The first success after the view is
 * created makes the adapter, and later successes give it the new data. Tapping a row opens
 * BalanceSheetTransactionActivity for that sheet.
 */
package com.Callavo.bms.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.activity.BalanceSheetTransactionActivity;
import com.Callavo.bms.adapter.BalancesheetAdapter;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.BalanceSheetCatResponce;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;

import io.paperdb.Paper;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class BalancesheetFragment extends Fragment {

    /**
     * The list of balance sheets.
     */
    @BindView(R.id.ListOfBill)
    RecyclerView balanceSheetList;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.ps_bar)
    ProgressBar ps_bar;
    @BindView(R.id.Header)
    LinearLayout Header;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_balancesheet, container, false);
        ButterKnife.bind(this, view);
        // A new view (back from the back stack) has a new list, which gets its own adapter.
        balancesheetAdapter = null;

        Paper.init(getActivity());
        preferenceManager = new PreferenceManager(getActivity());
        return view;
    }

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    @BindView(R.id.tv_balance_total)
    TextView tv_balance_total;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A refresh does not hide the list or show the progress bar; only the swipe spinner shows
        // while the request runs.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe.setRefreshing(true);
                callNetWork();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from the transaction screen fetches the balances
        // again.
        intCode();
    }

    /**
     * Sets the loading state (progress bar only, with the list, the header and the empty message
     * hidden) and then starts the request.
     */
    private void intCode() {

        ps_bar.setVisibility(View.VISIBLE);
        tv_no_data.setVisibility(View.GONE);
        balanceSheetList.setVisibility(View.GONE);
        Header.setVisibility(View.GONE);

        callNetWork();


    }

    PreferenceManager preferenceManager;

    /**
     * Makes a new service object on every call and asks for "balancesheet_master" for the stored
     * society id. Results arrive on a background thread and are moved to the UI thread.
     */
    private void callNetWork() {
        call = RestClient.createService(RestCall.class);

        call.getBalanceCategory(VariableBag.API_KEY, "balancesheet_master", preferenceManager.getSocietyId())
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<BalanceSheetCatResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Responses that arrive while the fragment is not visible are ignored.
                        if (isVisible())
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The swipe spinner is stopped here and in onNext, so it ends
                                    // when the request finishes, success or failure.
                                    swipe.setRefreshing(false);
                                    ps_bar.setVisibility(View.GONE);
                                    tv_no_data.setVisibility(View.VISIBLE);
                                    balanceSheetList.setVisibility(View.GONE);
                                    Tools.toast(getActivity(), "Getting BalanceSheet Faild ! " + e.getMessage(), 1);
                                }
                            });

                    }

                    @Override
                    public void onNext(final BalanceSheetCatResponce balanceSheetCatResponce) {
                        if (isVisible())
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    swipe.setRefreshing(false);
                                    if (balanceSheetCatResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                                        ps_bar.setVisibility(View.GONE);
                                        tv_no_data.setVisibility(View.GONE);
                                        balanceSheetList.setVisibility(View.VISIBLE);
                                        Header.setVisibility(View.VISIBLE);

                                        balanceSheetList.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        balanceSheetList.setHasFixedSize(true);
                                        // The total shown is the cash on hand from the response,
                                        // turned into text by joining it to an empty string.
                                        tv_balance_total.setText("" + balanceSheetCatResponce.getCashOnHand());

                                        // The first successful response for this view creates the
                                        // adapter; later ones hand the new data to the same adapter.
                                        if (balancesheetAdapter != null) {
                                            balancesheetAdapter.UpDateData(balanceSheetCatResponce);
                                        } else {
                                            balancesheetAdapter = new BalancesheetAdapter(getActivity(), balanceSheetCatResponce);
                                            balanceSheetList.setAdapter(balancesheetAdapter);
                                        }
                                        // A row opens that sheet's income and expenses.
                                        balancesheetAdapter.setUpInterFace(new BalancesheetAdapter.BalanceSheetInterFace() {
                                            @Override
                                            public void Click(String balName, int pos, String balId) {
                                                Intent intent = new Intent(getActivity(), BalanceSheetTransactionActivity.class);
                                                // The activity gets the sheet id as "bId" and that
                                                // sheet's current balance as "currentAmount".
                                                intent.putExtra("bId", balId);
                                                intent.putExtra("currentAmount", balanceSheetCatResponce.getBalancesheet().get(pos).getCurrentBalance());
                                                startActivity(intent);
                                            }
                                        });

                                    } else {
                                        // A non-success status shows the empty message with no
                                        // toast. The header stays in whatever state it was in
                                        // before.
                                        ps_bar.setVisibility(View.GONE);
                                        tv_no_data.setVisibility(View.VISIBLE);
                                        balanceSheetList.setVisibility(View.GONE);
                                    }
                                }
                            });

                    }
                });
    }

    /**
     * Set to null in onCreateView, so each new view hierarchy gets a fresh adapter on its first
     * load.
     */
    BalancesheetAdapter balancesheetAdapter;
    RestCall call;
}
