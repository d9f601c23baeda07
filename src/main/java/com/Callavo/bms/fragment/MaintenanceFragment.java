/*
 * Fetches the maintenance entries of the user's unit for a given month and year and shows them in
 * a list with paid and due labels above it. Year and month come in through the constructor and are
 * mirrored into the arguments bundle so they can be read back when the fragment is recreated. The
 * request is made in init, which onResume calls each time the fragment comes to the front and the
 * swipe refresh calls on demand. Callbacks arrive on a background thread and move their view
 * updates onto the UI thread.
 */
package com.Callavo.bms.fragment;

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

import com.Callavo.bms.R;
import com.Callavo.bms.adapter.MaintanenceAdapter;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.MaintanenceResponse;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.VariableBag;

import java.util.Objects;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Shows one month's maintenance dues and payments for the user's unit as a pull-to-refresh list,
 * with paid and due totals above it (the Fund tab).
 */
public class MaintenanceFragment extends Fragment {

    RecyclerView ListOfBill;
    TextView Tvdue;
    TextView Tvpaid;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView Nodata;
    ProgressBar progressBar;

    RestCall call;
    PreferenceManager preferenceManager;
    /**
     * Request period; it stays null in a fragment built with the empty constructor until
     * onCreateView reads it from the arguments.
     */
    String year, month;

    public MaintenanceFragment() {
    }

    /**
     * The bundle keeps year and month when Android rebuilds the fragment through the no-argument
     * constructor.
     */
    public MaintenanceFragment(String year, String month) {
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
        // A null year marks a rebuilt fragment, so both values are taken from the arguments.
        if (year == null && getArguments() != null) {
            year = getArguments().getString("year");
            month = getArguments().getString("month");
        }
        ListOfBill = Rootview.findViewById(R.id.ListOfBill);
        Tvdue = Rootview.findViewById(R.id.BillDue);
        Tvpaid = Rootview.findViewById(R.id.BillPaid);
        swipeRefreshLayout = Rootview.findViewById(R.id.referesh);
        Nodata = Rootview.findViewById(R.id.txt_NoData);
        progressBar = Rootview.findViewById(R.id.ps_bar);
        call = RestClient.createService(RestCall.class);
        // requireNonNull fails at once if no activity is attached.
        preferenceManager = new PreferenceManager(Objects.requireNonNull(getActivity()));
        return Rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here instead of in onViewCreated refetches the month each time the user comes
        // back to this screen.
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
    }

    public void init() {
        // The unit id comes from preferences, and the month and year are sent as stored, so a null
        // value goes out as null.
        call.getMaintanenceList(VariableBag.API_KEY, "getMaintenance", preferenceManager.getUnitId(), month, year)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<MaintanenceResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Results are dropped unless the fragment is visible, and any error shows
                        // the no-data text without a message.
                        if (isVisible()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    swipeRefreshLayout.setRefreshing(false);
                                    ListOfBill.setVisibility(View.GONE);
                                    Nodata.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(MaintanenceResponse maintanenceResponse) {
                        if (isVisible()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    swipeRefreshLayout.setRefreshing(false);
                                    progressBar.setVisibility(View.GONE);
                                    // On success a new layout manager and a new adapter are set on
                                    // every load, so a refresh replaces the whole list.
                                    if (maintanenceResponse.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                                        ListOfBill.setVisibility(View.VISIBLE);
                                        ListOfBill.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        Nodata.setVisibility(View.GONE);
                                        // The adapter is given this fragment as well as the
                                        // response.
                                        ListOfBill.setAdapter(new MaintanenceAdapter(getActivity(), maintanenceResponse, MaintenanceFragment.this));
                                    } else {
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
     * The first argument is the due amount and the second the paid amount.
     */
    public void SetAmount(Double due, Double paid) {
        // Doubles are joined as text, so due 1500.0 and paid 250.5 show "Due : ₹1500.0" and "Paid:
        // ₹250.5", and a null amount shows as "null".
        Tvpaid.setText("Paid: ₹" + paid);
        Tvdue.setText("Due : ₹" + due);
    }
}
