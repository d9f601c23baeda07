/*
 * A dialog that loads the floor and unit list for one society and block, shows it in a
 * RecyclerView, and passes a tapped unit back to its host activity. The two ids come in through
 * the constructor and are kept in the arguments, so a re-created dialog can read them back in
 * onViewCreated. onViewCreated creates the REST service and starts initCode. Each failure calls
 * initCode again until the retry limit is reached, and any response resets that count. Callbacks
 * arrive off the main thread and are moved to the UI thread before any view is touched.
 */
package com.Callavo.bms.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.activity.SelectBlockActivity;
import com.Callavo.bms.adapter.FilterFoolUnitAdapter;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.FloorUnitResponce;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;

import java.util.Objects;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class FliterFloorUnitFragment extends DialogFragment {
    @BindView(R.id.recyclerview_filterblock)
    RecyclerView recyclerView;

    @BindView(R.id.lin_root)
    LinearLayout lin_root;

    @BindView(R.id.ps_bar)
    ProgressBar ps_bar;


    String societyId, blockId;
    RestCall call;
    PreferenceManager preferenceManager;
    FilterFoolUnitAdapter filterBlockAdapter;
    /**
     * Number of failed requests in a row since the last response.
     */
    int retries;

    /** Used when the system re-creates the dialog; the ids come back from its arguments. */
    public FliterFloorUnitFragment() { }

    /**
     * Both ids are sent as the getFloorandUnit request parameters, society id first.
     */
    public FliterFloorUnitFragment(String blockId, String societyId) {
        this.blockId=blockId;
        this.societyId=societyId;
        Bundle args = new Bundle();
        args.putString("blockId", blockId);
        args.putString("societyId", societyId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fliter_floor_unit, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        call = RestClient.createService(RestCall.class);
        preferenceManager = new PreferenceManager(Objects.requireNonNull(getActivity()));
        // A null blockId marks a dialog built by the no-argument constructor, so the ids are read
        // back from the arguments.
        if (blockId == null && getArguments() != null) {
            blockId = getArguments().getString("blockId");
            societyId = getArguments().getString("societyId");
        }
        initCode();
    }

    private void initCode() {
        // Each call, including every retry, starts from the loading state with the list hidden.
        ps_bar.setVisibility(View.VISIBLE);
        lin_root.setVisibility(View.GONE);

        call.getFloorUnitList(VariableBag.API_KEY, "getFloorandUnit", societyId,blockId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<FloorUnitResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the request is sent again at once, up to
                        // VariableBag.RETRY_LIMIT times, while the dialog is added.
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The old count is compared before it grows. With a limit of
                                    // 3, the request is repeated after each of the first three
                                    // failures in a row, and the fourth shows the error message as
                                    // a toast while the list stays hidden.
                                    if (retries++ < VariableBag.RETRY_LIMIT) {
                                        initCode();
                                    } else {
                                        ps_bar.setVisibility(View.GONE);
                                        Tools.toast(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG);
                                    }
                                }
                            });
                        }
                    }


                    @Override
                    public void onNext(FloorUnitResponce floorUnitResponce) {
                        // Reset on any response, even one with a failing status, so later failures
                        // get the full number of retries again.
                        retries = 0;
                        // The callbacks are applied only while the dialog is attached to its
                        // activity.
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (floorUnitResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                                        ps_bar.setVisibility(View.GONE);
                                        lin_root.setVisibility(View.VISIBLE);
                                        // The layout manager, animator and a new adapter are set
                                        // again on each successful load, replacing the previous
                                        // list.
                                        recyclerView.setHasFixedSize(true);
                                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                                        filterBlockAdapter = new FilterFoolUnitAdapter(getActivity(), floorUnitResponce);
                                        recyclerView.setAdapter(filterBlockAdapter);

                                        // A tap hands the block id, flat id and block name to
                                        // SelectBlockActivity.setUpData, and unitFloorFlag is not
                                        // passed on. Because of the cast, the host activity must
                                        // be a SelectBlockActivity.
                                        filterBlockAdapter.setUpInterface(new FilterFoolUnitAdapter.FilterBlockInterface() {
                                            @Override
                                            public void clickBlock(String block_id, String flat_id, String block, int unitFloorFlag) {
                                                ((SelectBlockActivity) getActivity()).setUpData(block_id, flat_id, block);
                                            }
                                        });

                                    } else {
                                        // A non-success status makes no retry; it keeps the
                                        // progress bar visible and the list hidden, and shows the
                                        // server message.
                                        ps_bar.setVisibility(View.VISIBLE);
                                        lin_root.setVisibility(View.GONE);
                                        Tools.toast(getActivity(), "" + floorUnitResponce.getMessage(), Toast.LENGTH_LONG);
                                    }
                                }
                            });
                        }
                    }
                });

    }
}
