/*
 * Shows one unit's bills for one year and month in a pull-to-refresh list, with paid and due
 * totals above it. The year and month come from the constructor or, after re-creation, from the
 * arguments. onCreateView must run before init, because it creates the request service and the
 * preference store that init reads. Every fetch goes through init, which runs on each resume, on
 * each swipe and on reFresh. Its answer arrives off the main thread and is moved onto it before
 * any view changes. A tap on a bill opens a pay dialog that is handed this fragment.
 */
package com.Callavo.bms.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.adapter.BillsAdapter;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.BillResponce;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.VariableBag;

import java.util.Objects;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class BillDetailFragment extends Fragment {

    @BindView(R.id.ListOfBill)
    RecyclerView ListOfBill;
    @BindView(R.id.BillDue)
    TextView Tvdue;
    @BindView(R.id.BillPaid)
    TextView Tvpaid;
    @BindView(R.id.referesh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.txt_NoData)
    TextView Nodata;
    @BindView(R.id.ps_bar)
    ProgressBar progressBar;

    /**
     * Both are created in onCreateView, so init hits a null reference if it is called earlier.
     */
    RestCall call;
    PreferenceManager preferenceManager;
    String year, month;

    public BillDetailFragment() {
    }

    /**
     * Year and month are kept as given (and in the arguments, for a re-created page) and sent
     * unchanged with every bill request from this page.
     */
    public BillDetailFragment(String year, String month) {
        this.year = year;
        this.month = month;
        Bundle args = new Bundle();
        args.putString("year", year);
        args.putString("month", month);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View Rootview = inflater.inflate(R.layout.fragment_bill_detail, container, false);
        ButterKnife.bind(this, Rootview);
        // The year == null test tells two cases apart. A page built with the two-argument
        // constructor already has its fields set. A page re-created through the empty constructor
        // has its values only in the arguments.
        if (year == null && getArguments() != null) {
            year = getArguments().getString("year");
            month = getArguments().getString("month");
        }
        call = RestClient.createService(RestCall.class);
        // requireNonNull throws at once when no activity is attached, so the failure does not
        // surface later inside PreferenceManager.
        preferenceManager = new PreferenceManager(Objects.requireNonNull(getActivity()));
        return Rootview;
    }

    @Override
    public void onResume() {
        // Fetching here, rather than once at creation, reloads the list each time the page returns
        // to the foreground.
        super.onResume();
        init();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                init();
            }
        });
        Log.e("##", preferenceManager.getUnitId());
    }

    /**
     * Lets code holding a reference to this fragment re-run the same fetch.
     */
    public void reFresh() {
        init();
    }

    public void init() {

        // The unit id is read from preferences on each call, while month and year stay fixed for
        // this page. Callbacks are delivered on a new background thread, so each one posts its
        // view changes through runOnUiThread.
        call.getBillList(VariableBag.API_KEY, "getBill", preferenceManager.getUnitId(), month, year)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<BillResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // When isVisible is false, as after the page is removed, the error is
                        // dropped without calling getActivity() on the fragment.
                        if (isVisible()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A failed request ends the same way as an unsuccessful
                                    // status: the spinner and refresh indicator stop, and the
                                    // empty-state text replaces the list.
                                    progressBar.setVisibility(View.GONE);
                                    swipeRefreshLayout.setRefreshing(false);
                                    ListOfBill.setVisibility(View.GONE);
                                    Nodata.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(BillResponce billResponce) {
                        if (isVisible()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The refresh indicator stops for any status. The status text
                                    // is compared case-insensitively with
                                    // VariableBag.SUCCESS_CODE.
                                    swipeRefreshLayout.setRefreshing(false);
                                    if (billResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                                        progressBar.setVisibility(View.GONE);
                                        ListOfBill.setVisibility(View.VISIBLE);
                                        // A new layout manager and adapter are set on every
                                        // successful answer, so a refresh rebuilds the whole list
                                        // from the new response instead of updating rows.
                                        ListOfBill.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        Nodata.setVisibility(View.GONE);
                                        BillsAdapter billsAdapter = new BillsAdapter(getActivity(), billResponce, BillDetailFragment.this);
                                        ListOfBill.setAdapter(billsAdapter);
                                        // The callback gets the chosen bill's id, unit count, unit
                                        // price, balance sheet id and name. It passes them
                                        // unchanged, together with this fragment, to a new
                                        // PayBillDialogFragment shown through the activity's
                                        // fragment manager.
                                        billsAdapter.ClickIt(new BillsAdapter.RecyclerOnclick() {
                                            @Override
                                            public void ClickNext(String billId, String noOfUnits, String unitPrice, String balacesheetId, String billName) {
                                                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                                PayBillDialogFragment dialogFragment = new PayBillDialogFragment(billId, noOfUnits, unitPrice, balacesheetId, BillDetailFragment.this, billName);
                                                dialogFragment.show(ft, "PayBillDialogFragment");
                                            }
                                        });

                                    } else {
                                        progressBar.setVisibility(View.GONE);
                                        ListOfBill.setVisibility(View.GONE);
                                        Nodata.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Totals are joined to the labels as Java's default Double text. A paid value of 1500 shows
     * "Paid: ₹1500.0", a due value of 250.5 shows "Due : ₹250.5", and a null shows "null".
     */
    public void SetAmount(Double due, Double paid) {
        Tvpaid.setText("Paid: ₹" + paid);
        Tvdue.setText("Due : ₹" + due);
    }
}
