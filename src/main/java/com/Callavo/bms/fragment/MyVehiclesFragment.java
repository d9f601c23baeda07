/*
 * Shows the current unit's parking and vehicles. When the view is created it requests parking
 * details with the stored unit id, then fills a two-column grid of parking entries and a list of
 * vehicle numbers, both from the same response. Results arrive on a background thread and are
 * applied on the main thread only while the fragment is visible. Failed requests are retried
 * through the retries counter until RETRY_LIMIT is passed; after that an empty message and the
 * error text appear. Each successful response builds new layout managers and adapters for both
 * lists.
 */
package com.Callavo.bms.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.adapter.ParkingBlockAdapter;
import com.Callavo.bms.adapter.VehiclesNoAdpter;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.ParkingResponse;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MyVehiclesFragment extends Fragment {

    PreferenceManager preferenceManager;
    RestCall call;
    /**
     * Counts failed requests in a row; reset to zero on every response, whether or not the
     * fragment is visible.
     */
    int retries;

    @BindView(R.id.recy_park_vehicles_list) RecyclerView recy_park_vehicles_list;
    @BindView(R.id.recy_my_vehicles_list) RecyclerView recy_my_vehicles_list;
    @BindView(R.id.root_linear) LinearLayout root_linear;
    @BindView(R.id.tv_my_park_count) TextView tv_my_park_count;
    @BindView(R.id.tv_my_vehicles_count) TextView tv_my_vehicles_count;
    @BindView(R.id.tv_no_data) TextView tv_no_data;
    @BindView(R.id.ps_barem) ProgressBar ps_barem;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_vehicles, container, false);
        ButterKnife.bind(this,view);
        preferenceManager = new PreferenceManager(getActivity());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        call = RestClient.createService(RestCall.class);
        // The content stays hidden behind the progress bar until a response or the last failed
        // retry decides what to show.
        root_linear.setVisibility(View.GONE);
        ps_barem.setVisibility(View.VISIBLE);
        callNetworkMyParking();
    }

    public void callNetworkMyParking(){
        Log.d("##UnitId",preferenceManager.getUnitId());
        // The results are delivered on a new background thread, so the callbacks below post their
        // view changes to the main thread.
        call.getParkigDetail(VariableBag.API_KEY,"getMyParking",preferenceManager.getUnitId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<ParkingResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is re-sent from the main thread, a few times, while the
                        // fragment is visible. When it is not visible the error is dropped.
                        if(MyVehiclesFragment.this.isVisible()){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Because of the post-increment, the first RETRY_LIMIT
                                    // failures each resend the request, and the next one ends the
                                    // loading and reports the error.
                                    if (retries++ < VariableBag.RETRY_LIMIT) {
                                        callNetworkMyParking();
                                    } else {
                                        // root_linear is not touched here, so it stays hidden as
                                        // set in onViewCreated.
                                        ps_barem.setVisibility(View.GONE);
                                        tv_no_data.setVisibility(View.VISIBLE);
                                        Tools.toast(getActivity(), "" + e.getMessage(), 1);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(final ParkingResponse parkingResponse) {
                        retries = 0;
                        if(MyVehiclesFragment.this.isVisible()){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Any status that does not match SUCCESS_CODE, ignoring case,
                                    // is treated as no data.
                                    if(parkingResponse.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)){
                                        root_linear.setVisibility(View.VISIBLE);
                                        ps_barem.setVisibility(View.GONE);
                                        tv_no_data.setVisibility(View.GONE);
                                        recy_park_vehicles_list.setVisibility(View.VISIBLE);
                                        recy_my_vehicles_list.setVisibility(View.VISIBLE);

                                        // Both lists get new layout managers and adapters on every
                                        // success, so each one shows only the latest response.
                                        recy_park_vehicles_list.setHasFixedSize(true);
                                        recy_park_vehicles_list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                                        ParkingBlockAdapter adapter = new ParkingBlockAdapter(getActivity(), parkingResponse);
                                        recy_park_vehicles_list.setAdapter(adapter);
                                        // Both counts are the size of getMyParking(); three
                                        // entries show "Vehicles :3" and "Parking :3".
                                        tv_my_vehicles_count.setText("Vehicles :"+parkingResponse.getMyParking().size());
                                        tv_my_park_count.setText("Parking :"+parkingResponse.getMyParking().size());

                                        recy_my_vehicles_list.setHasFixedSize(true);
                                        recy_my_vehicles_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        VehiclesNoAdpter adpter = new VehiclesNoAdpter(getActivity(),parkingResponse);
                                        recy_my_vehicles_list.setAdapter(adpter);
                                    }
                                    else{
                                        root_linear.setVisibility(View.GONE);
                                        ps_barem.setVisibility(View.GONE);
                                        tv_no_data.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    }
                });
    }
}
